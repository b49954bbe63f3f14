/*
 * Sends log messages to every logger in the shared loggers list, chosen by a level letter.
 */
package net.ixdavel.multiplatform.core.logging

import java.util.ArrayList

object GMLog {

    val loggers: ArrayList<GMLogger> = ArrayList()

    fun d(message: String) {
        doLog("d", message)
    }

    fun w(message: String) {
        doLog("w", message)
    }

    fun e(message: String) {
        doLog("e", message)
    }

    fun e(e: Exception) {
        // Logger exceptions are not caught here, so one failure skips the remaining loggers.
        loggers.toList().forEach {
            it.error(e)
        }
    }

    fun doLog(level: String, message: String) {
        // Iterates over a copy, so changes to loggers during dispatch don't affect the loop; a
        // level string with no matching branch logs nothing.
        loggers.toList().forEach {
            try {
                when (level) {
                    "v" -> it.v(message)
                    "d" -> it.d(message)
                    "i" -> it.i(message)
                    "w" -> it.w(message)
                    "e" -> it.e(message)
                    "o" -> it.o(message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
