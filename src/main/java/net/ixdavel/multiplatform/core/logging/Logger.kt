/*
 * Declares a logging contract of six parameterless methods that return nothing.
 */
package net.ixdavel.multiplatform.core.logging

interface Logger {
    fun e()
    fun w()
    fun d()
    fun v()
    fun i()
    fun errorAlt()
}
