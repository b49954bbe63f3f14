package net.ixdavel.telemetry.communication

import net.ixdavel.telemetry.model.Probe

/**
 * Interface for senders of [Probe]s.
 */
interface ProbeSender {

    /**
     * Connect to the endpoint.
     */
    fun connect()

    /**
     * Disconnect from the endpoint.
     */
    fun disconnect()

    /**
     * Send the given probe.
     */
    @Throws(Exception::class)
    fun sendProbe(probe: Probe)
}
