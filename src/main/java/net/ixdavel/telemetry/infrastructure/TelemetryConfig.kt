/*
 * Holds the telemetry identity for one originator and device. The service endpoint is read from
 * the application properties when each instance is created, and the software identity is fixed.
 */
package net.ixdavel.telemetry.infrastructure

import de.lordetor.application.LordetorApplication

data class TelemetryConfig(
        val originatorId: String,
        val deviceId: String) {
    /**
     * Endpoint (the properties' TELEMETRY_SERVICE_URL) and software identity are not constructor
     * parameters, so copies never differ in them.
     */
    val serviceUrl: String = LordetorApplication.properties!!.getProperty("TELEMETRY_SERVICE_URL", "telemetry.probes.example:443")
    val softwareId: String = "de.lordetor"
    val softwareVersion: String = "3.9.3"

    /**
     * Folds all five values together in the multiply-by-31 style, starting from serviceUrl. The
     * generated equals compares only the two constructor values.
     */
    override fun hashCode(): Int {
        var result = serviceUrl.hashCode()
        result = result * 31 + originatorId.hashCode()
        result = result * 31 + deviceId.hashCode()
        result = result * 31 + softwareId.hashCode()
        result = result * 31 + softwareVersion.hashCode()
        return result
    }

    override fun toString(): String =
            "TelemetryConfig(serviceUrl=$serviceUrl, originatorId=$originatorId, deviceId=$deviceId, " +
                    "softwareId=$softwareId, softwareVersion=$softwareVersion)"
}
