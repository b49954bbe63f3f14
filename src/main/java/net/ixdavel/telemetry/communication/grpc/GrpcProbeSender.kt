/*
 * Sends probes over a gRPC client stream and blocks each send until a response arrives or a
 * timeout passes. start() stores the target and builds the channel. A once-per-second loop on the
 * main thread, started only by the application constructor, polls the channel state. When the
 * state becomes READY while active, the loop replaces the request stream with a new one whose
 * responses go to a ProbeResponseObserver. sendProbe() needs both a READY state and an open
 * stream; it writes one message and then waits on a per-probe latch. disconnect() clears active,
 * completes the stream and drops the channel, so the next connect() builds a fresh one.
 */
package net.ixdavel.telemetry.communication.grpc

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log

import de.lordetor.activity.ConnectivityChangeReceiver
import de.lordetor.application.LordetorApplication

import ixdavel.traffic.probe.input.v1.ProbeInputGrpc
import ixdavel.traffic.probe.input.v1.ProbeService

import io.grpc.ConnectivityState
import io.grpc.ManagedChannel
import io.grpc.ManagedChannelBuilder
import io.grpc.stub.StreamObserver

import java.io.IOException
import java.util.GregorianCalendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.communication.ProbeSender
import net.ixdavel.telemetry.model.Probe

class GrpcProbeSender : ProbeSender {

    var active = false

    var channel: ManagedChannel? = null
    var countDownLatch: CountDownLatch? = null
    var listener: ProbeResult? = null
    var probeStreamObserver: StreamObserver<ProbeService.Probe>? = null
    var connectivityState: ConnectivityState? = null
    var serviceUrl: String? = null

    /**
     * Registers a ConnectivityChangeReceiver for network change broadcasts and starts the
     * state-polling loop. The no-argument constructor does neither, so connectivityState stays
     * null and every sendProbe() throws "Connection is not ready".
     */
    constructor(app: LordetorApplication) {
        val connectLordetorListener = ConnectivityChangeReceiver(3, this)
        app.registerReceiver(connectLordetorListener, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // The scope is not stored anywhere, so nothing in this class cancels the loop. The loop
        // reads and writes connectivityState and probeStreamObserver on the main thread.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            while (true) {
                delay(1000)

                val managedChannel = channel
                // While disconnected (channel is null) the loop only waits, and connectivityState
                // keeps its last value.
                managedChannel?.let { channel ->
                    // Requests a connection if the channel is idle
                    val currentState = channel.getState(true)

                    // Act on state changes
                    val hasStateChanged = connectivityState != currentState
                    connectivityState = currentState

                    // Only transitions trigger work, so a channel that stays READY keeps its
                    // current stream instead of reopening one each second.
                    if (hasStateChanged) {
                        GMLog.d("Connectivity state changed -> $currentState")

                        if (active && currentState == ConnectivityState.READY) {
                            // Stop and restart the stream after a successful reconnect
                            shutdownStreamObserver()

                            GMLog.d("Setting up stream observer")

                            val asyncStub = ProbeInputGrpc.newStub(channel)
                            probeStreamObserver = asyncStub?.pushStreamed(ProbeResponseObserver(this@GrpcProbeSender))
                        }
                    }
                }
            }
        }

        // Set after the loop is launched, so the first poll compares against CONNECTING. A channel
        // first seen as IDLE or READY therefore counts as a change.
        connectivityState = ConnectivityState.CONNECTING
    }

    constructor()

    fun start(serviceUrl: String) {
        this.serviceUrl = serviceUrl
        connect()
    }

    fun stop() {
        disconnect()
    }

    /**
     * Keeps an existing channel and builds a new one only after disconnect() has cleared it.
     * serviceUrl must be set through start() before the first call, or the !! below throws.
     */
    override fun connect() {
        active = true
        if (channel == null) {
            // Port 443 is TLS; any other (the local stand-in) speaks plaintext.
            channel = ManagedChannelBuilder.forTarget(serviceUrl).apply { if (!serviceUrl!!.endsWith(":443")) usePlaintext() }.build()
        }
    }

    /**
     * The stream is completed before the channel shuts down. Clearing channel makes the polling
     * loop go idle.
     */
    override fun disconnect() {
        active = false
        shutdownStreamObserver()
        channel?.shutdown()
        channel = null
    }

    override fun sendProbe(probe: Probe) {
        if (!active) {
            // Fails fast when stopped, before any connectivity check.
            throw ClientShutdownException()
        }

        if (connectivityState == ConnectivityState.READY) {
            // A new latch per probe; the response callback counts it down through the result.
            val latch = CountDownLatch(1)
            countDownLatch = latch
            this.listener = ProbeResult(latch)
            try {
                // Raw offset excludes daylight saving, so e.g. UTC+1 in summer still passes
                // 3600 s.
                val timezoneOffset = GregorianCalendar().timeZone.rawOffset / 1000
                val protoMsg = Converter.convert(probe, timezoneOffset)
                GMLog.d("Sending - $protoMsg")
                (probeStreamObserver ?: throw IOException("Stream is not ready - $connectivityState")).onNext(protoMsg)
            } catch (e: Exception) {
                GMLog.e(e)
                throw e
            }

            val awaitedLatch = countDownLatch!!
            // Waits at most ten seconds. Whether the wait ends by countdown or by timeout, the
            // outcome is decided only by the listener's error below.
            awaitedLatch.await(10, TimeUnit.SECONDS)

            // A non-null error stored on the ProbeResult is rethrown to the caller.
            listener?.error?.let { throw it }
        } else {
            // Also reached after start() until the polling loop has observed READY.
            throw IOException("Connection is not ready - $connectivityState")
        }
    }

    /**
     * Returns at once when no stream is open, so repeated calls complete a stream only once. If
     * onCompleted() throws, the error is logged and the field stays set.
     */
    fun shutdownStreamObserver() {
        if (probeStreamObserver == null) {
            return
        }

        GMLog.d("Shutting down stream observer")

        try {
            probeStreamObserver?.onCompleted()
            probeStreamObserver = null
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }
}
