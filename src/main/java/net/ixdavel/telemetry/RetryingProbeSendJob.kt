/*
 * Sends one probe through a ProbeSender as a Runnable, with retries handled by Failsafe. run
 * passes sender.sendProbe to Failsafe under the policy below and logs the outcome of each attempt,
 * retry, abort and success through GMLog.d. If no attempt succeeds, the final failure comes out of
 * Failsafe as an exception. The catch block logs it and drops the probe, so run rethrows no
 * Exception.
 */
package net.ixdavel.telemetry

import java.io.IOException
import java.util.concurrent.TimeUnit

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.communication.ProbeSender
import net.ixdavel.telemetry.communication.grpc.ClientShutdownException
import net.ixdavel.telemetry.model.Probe
import net.jodah.failsafe.Failsafe
import net.jodah.failsafe.RetryPolicy
import net.jodah.failsafe.function.CheckedRunnable

class RetryingProbeSendJob(
    private val sender: ProbeSender,
    private val probe: Probe
) : Runnable {
    /**
     * Only IOExceptions are retried, and a ClientShutdownException stops retrying at once. There
     * are at most 4 retries after the first attempt, so sendProbe is called up to 5 times. The
     * delays start at 4 s and grow, for example 4, 8, 16 and 32 s, capped at 60 s.
     */
    private val retryPolicy =
        RetryPolicy()
            .retryOn(IOException::class.java)
            .abortOn(ClientShutdownException::class.java)
            .withBackoff(BACKOFF_INITIAL_MILLIS, BACKOFF_MAX_MILLIS, TimeUnit.MILLISECONDS)
            .withMaxRetries(MAX_RETRIES)

    @Suppress("TooGenericExceptionCaught")
    override fun run() {
        try {
            // run blocks the calling thread for every attempt and every backoff sleep.
            Failsafe.with<Any?>(retryPolicy)
                .onFailedAttempt { e: Throwable ->
                    GMLog.d("On sending failed for ${probe.position} | ${e.message} ")
                }
                .onRetry { e: Throwable ->
                    GMLog.d(
                        "Retrying for ${probe.position} due to ${e.message}"
                    )
                }
                .onRetriesExceeded { e: Throwable ->
                    GMLog.d(
                        "Retries exceeded for ${probe.position} | ${e.message}"
                    )
                }
                .onAbort { e: Throwable ->
                    GMLog.d(
                        "Abort for ${probe.position} | ${e.message} "
                    )
                }
                .onSuccess { GMLog.d("On success for ${probe.position}") }
                .run(CheckedRunnable { sender.sendProbe(probe) })
        } catch (e: Exception) {
            // This is reached when retries run out, on an abort, or on an exception that is not
            // retried.
            GMLog.e("Could not send ${probe.position} -> discarding | $e")
            // TODO take missing probe into account
        }
    }

    companion object {
        private const val BACKOFF_INITIAL_MILLIS = 4L * 1000
        private const val BACKOFF_MAX_MILLIS = 60L * 1000
        private const val MAX_RETRIES = 4
    }
}
