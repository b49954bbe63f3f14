package net.ixdavel.telemetry.location

import net.ixdavel.telemetry.TaggingTelemetryController

/**
 * Starts and stops the location updates passed to a telemetry controller.
 */
interface LocationProvider {

    fun start(callback: TaggingTelemetryController.Start)

    fun stop()
}
