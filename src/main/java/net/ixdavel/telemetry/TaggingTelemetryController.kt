package net.ixdavel.telemetry

import java.util.UUID
import java.util.concurrent.ThreadPoolExecutor

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.communication.grpc.GrpcProbeSender
import net.ixdavel.telemetry.infrastructure.TelemetryConfig
import net.ixdavel.telemetry.location.ScheduledLocationProvider

internal class TaggingTelemetryController(
    val executor: ThreadPoolExecutor,
    val probeSender: GrpcProbeSender,
    val telemetryConfig: TelemetryConfig,
    val locationProvider: ScheduledLocationProvider,
    val tagProviders: ArrayList<TagProvider>
) {

    var active = false

    var sessionId: String? = null

    fun start() {
        // A repeated start only issues a new session id; the sender and location updates keep
        // running untouched.
        if (active) {
            GMLog.doLog("w", "Telemetry already started")
            sessionId = UUID.randomUUID().toString()
            return
        }
        active = true
        sessionId = UUID.randomUUID().toString()
        probeSender.start()
        locationProvider.start(::onLocationUpdated)
        GMLog.d("Telemetry started")
    }

    /**
     * Not guarded by active: stopping twice calls stop on the sender and provider again.
     */
    fun stop() {
        active = false
        sessionId = null
        probeSender.stop()
        locationProvider.stop()
        GMLog.d("Telemetry stopped")
    }

    private fun onLocationUpdated(locationUpdate: LocationUpdate) {
    }
}
