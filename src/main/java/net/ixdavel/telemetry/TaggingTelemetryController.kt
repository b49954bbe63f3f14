/*
 * Runs a telemetry session: start() opens the probe sender and subscribes to location updates.
 * Each update becomes a Probe queued on the executor as a RetryingProbeSendJob. The active flag
 * and sessionId are shared state, and updates are dropped unless both show a running session.
 * stop() clears that state before shutting down the sender and the location provider.
 */
package net.ixdavel.telemetry

import android.location.Location

import java.util.UUID
import java.util.concurrent.ThreadPoolExecutor

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.communication.grpc.GrpcProbeSender
import net.ixdavel.telemetry.infrastructure.TelemetryConfig
import net.ixdavel.telemetry.location.ScheduledLocationProvider
import net.ixdavel.telemetry.model.Length
import net.ixdavel.telemetry.model.Probe
import net.ixdavel.telemetry.model.Speed

class TaggingTelemetryController(
    val executor: ThreadPoolExecutor,
    val probeSender: GrpcProbeSender,
    val telemetryConfig: TelemetryConfig,
    val locationProvider: ScheduledLocationProvider,
    val tagProviders: ArrayList<TagProvider>
) {

    var active = false

    var sessionId: String? = null

    fun start() {
        // A repeated start only replaces sessionId, so later probes carry a new session without
        // restarting the sender or the location provider.
        if (active) {
            GMLog.doLog("w", "Telemetry already started")
            sessionId = UUID.randomUUID().toString()
            return
        }
        active = true
        sessionId = UUID.randomUUID().toString()
        probeSender.start(telemetryConfig.serviceUrl)
        locationProvider.start(::onLocationUpdated)
        GMLog.d("Telemetry started")
    }

    fun stop() {
        active = false
        sessionId = null
        probeSender.stop()
        locationProvider.stop()
        GMLog.d("Telemetry stopped")
    }

    private fun onLocationUpdated(location: Location) {
        // Reading sessionId once gives a non-null local that stays the same even if stop() clears
        // the field in the meantime.
        val session = sessionId
        if (!active || session == null) {
            return
        }
        val probe = Probe(
            position = Probe.Position(
                latitude = location.latitude,
                longitude = location.longitude
            ),
            heading = if (location.hasBearing()) location.bearing else null,
            speed = if (location.hasSpeed()) Speed(location.speed.toDouble()) else null,
            accuracy = Length(location.accuracy.toDouble()),
            altitude = Length(location.altitude),
            originatorId = telemetryConfig.originatorId,
            deviceId = telemetryConfig.deviceId,
            sessionId = session,
            tags = LinkedHashMap(tagProviders.flatMap { it.tags().entries }.associate { it.key to it.value }),
            timestamp = location.time
        )
        GMLog.d("Adding to queue: $probe")
        try {
            // If the executor rejects the job, the exception is logged as a warning and this probe
            // is dropped.
            executor.execute(RetryingProbeSendJob(probeSender, probe))
        } catch (e: Exception) {
            GMLog.w("${e.message}")
        }
    }
}
