/*
 * Lets a location source be started with a per-fix callback, then stopped.
 */
package net.ixdavel.telemetry.location

import android.location.Location

interface LocationProvider {

    fun start(callback: (Location) -> Unit)

    fun stop()
}
