/*
 * Turns location fixes into probes and queues each on the executor as a retrying send job, but
 * only while a session is active. start() sets the active flag, makes a new random session id and
 * registers this object with the location provider. stop() clears both, closes the sender and
 * stops the provider. onLocationReceived stamps every probe with the current sessionId, so start()
 * must run before the first fix is handled.
 */
package net.ixdavel.telemetry

import android.location.Location
import android.util.Log
import java.util.UUID
import java.util.concurrent.Executor
import net.ixdavel.telemetry.communication.ProbeSender
import net.ixdavel.telemetry.infrastructure.TelemetryConfig
import net.ixdavel.telemetry.infrastructure.TelemetryController
import net.ixdavel.telemetry.location.LocationListener
import net.ixdavel.telemetry.location.LocationProvider
import net.ixdavel.telemetry.model.Length
import net.ixdavel.telemetry.model.Probe
import net.ixdavel.telemetry.model.Speed

/**
 * Simple telemetry controller, which just collects probes and forwards them to the server.
 *
 * @param executor Executor on which collected probes are sent
 * @param probeSender Initialized probe sender
 * @param telemetryConfig Telemetry config properties
 * @param locationProvider Location provider
 */
class SimpleTelemetryController(
    private var executor: Executor,
    private var probeSender: ProbeSender,
    private var telemetryConfig: TelemetryConfig,
    private val locationProvider: LocationProvider
) : TelemetryController, LocationListener {

    companion object {
        private const val TAG = "TelemetryController"
    }

    private var active = false
    /**
     * lateinit: reading it before start() throws. stop() resets it to an empty string.
     */
    private lateinit var sessionId: String

    fun start() {
        active = true

        sessionId = UUID.randomUUID().toString()

        locationProvider.start(this)

        Log.d(TAG, "Telemetry started")
    }

    fun stop() {
        active = false
        sessionId = ""

        probeSender.close()

        locationProvider.stop()

        Log.d(TAG, "Telemetry stopped")
    }

    override fun onLocationReceived(location: Location?) {
        // Fixes that arrive before start(), after stop() or as null are dropped.
        if (!active || location == null) {
            return
        }

        // Heading and speed are null when the fix lacks them. For example, a speed of 12.5f
        // becomes Speed(12.5). Accuracy and altitude are always set, and the config values are
        // copied into every probe.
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
            softwareId = telemetryConfig.softwareId,
            softwareVersion = telemetryConfig.softwareVersion,
            deviceId = telemetryConfig.deviceId,
            sessionId = sessionId,
            probeTag = telemetryConfig.probeTag,
            timestamp = location.time
        )

        Log.d(TAG, "Adding to queue: $probe")
        // If the executor rejects the job, the exception is logged and this probe is lost, so the
        // location callback never sees the failure.
        try {
            executor.execute(RetryingProbeSendJob(probeSender, probe))
        } catch (e: Exception) {
            Log.w(TAG, e.message)
        }
    }

    /**
     * The provider has ended its updates, so the sender is closed. The active flag and session id
     * are left unchanged.
     */
    override fun onLocationUpdatesStopped() {
        probeSender.close()
    }

}
