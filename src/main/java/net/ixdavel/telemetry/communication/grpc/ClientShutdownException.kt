/*
 * An IllegalStateException with a fixed message saying the client was shut down.
 */
package net.ixdavel.telemetry.communication.grpc

class ClientShutdownException :
    IllegalStateException("The client has been shutdown")
