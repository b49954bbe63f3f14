package net.ixdavel.telemetry.communication.grpc

import io.grpc.stub.StreamObserver

import ixdavel.traffic.probe.input.v1.ProbeService

import java.io.IOException
import java.util.concurrent.CountDownLatch

/**
 * The outcome of one sent probe: the latch the sender waits on and the failure, if any.
 */
class ProbeResult(val latch: CountDownLatch) {
    var error: IOException? = null
}

/**
 * Receives the server's answers on the probe stream and releases the sender waiting for the current probe.
 */
class ProbeResponseObserver(private val sender: GrpcProbeSender) : StreamObserver<ProbeService.PushStreamedResponse> {

    override fun onNext(value: ProbeService.PushStreamedResponse) {
        sender.listener?.latch?.countDown()
    }

    override fun onError(t: Throwable) {
        val result = sender.listener
        result?.error = IOException(t)
        result?.latch?.countDown()
        sender.probeStreamObserver = null
    }

    override fun onCompleted() {
        sender.listener?.latch?.countDown()
    }
}
