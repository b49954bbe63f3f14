/*
 * Maps an internal Probe to the gRPC ProbeService.Probe message in one builder chain. Required
 * fields are set first, including fixed software identifiers and the caller's timezone offset for
 * both send and creation. Optional measurements are added only when non-null, and tags are copied
 * into additional data according to their runtime type.
 */
package net.ixdavel.telemetry.communication.grpc

import ixdavel.traffic.probe.input.v1.ProbeService

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.model.Probe

object Converter {

    /**
     * The send timestamp is read from the clock at conversion time, while the creation timestamp
     * keeps probe.timestamp, so converting the same probe twice gives different send times.
     */
    fun convert(probe: Probe, timezoneOffset: Int): ProbeService.Probe =
            ProbeService.Probe.newBuilder().setLatitudeInDegrees(probe.position.latitude).setLongitudeInDegrees(probe.position.longitude)
                    .setSessionId(probe.sessionId).setOriginatorId(probe.originatorId).setDeviceId(probe.deviceId)
                    .setSoftwareId("de.lordetor").setSoftwareVersion("3.9.3").setTelemetryVersion("1.1.5")
                    .setTimezoneOffsetSeconds(timezoneOffset).setTimestampUnixUtcMs(System.currentTimeMillis()).setCreationTimestampUnixUtcMs(probe.timestamp)
                    .setCreationTimezoneOffsetSeconds(timezoneOffset)
                    .apply {
                        probe.accuracy?.run {
                            // Horizontal and vertical accuracy both receive the same single meters
                            // value.
                            setAccuracyHorizontalInMeters(ProbeService.DoubleValue.newBuilder().setValue(this.meters))
                            setAccuracyVerticalInMeters(ProbeService.DoubleValue.newBuilder().setValue(this.meters))
                        }
                        probe.altitude?.run {
                            setAltitudeInMeters(ProbeService.DoubleValue.newBuilder().setValue(this.meters))
                        }
                        probe.heading?.run {
                            // The heading passes through Float before widening, so its precision
                            // is limited to that of a float.
                            setHeadingInDegrees(ProbeService.DoubleValue.newBuilder().setValue(this.toFloat().toDouble()))
                        }
                        probe.speed?.run {
                            setSpeedInMps(ProbeService.DoubleValue.newBuilder().setValue(this.metersPerSecond))
                        }
                        // Each key is cast to String, so a non-String key throws
                        // ClassCastException. Float values are widened into the double field.
                        probe.tags.forEach { (key, value) ->
                            when (value) {
                                is Int -> putAdditionalData(key as String, ProbeService.Primitive.newBuilder().setIntValue(value).build())
                                is Double -> putAdditionalData(key as String, ProbeService.Primitive.newBuilder().setDoubleValue(value).build())
                                is Float -> putAdditionalData(key as String, ProbeService.Primitive.newBuilder().setDoubleValue(value.toDouble()).build())
                                is Long -> putAdditionalData(key as String, ProbeService.Primitive.newBuilder().setLongValue(value).build())
                                is String -> putAdditionalData(key as String, ProbeService.Primitive.newBuilder().setStringValue(value).build())
                                else -> {
                                    // Any other type, including a null value, is logged and
                                    // skipped, and the conversion still completes.
                                    GMLog.w("tag [${key}] " +
                                            "contains unsupported value of type [${value?.javaClass?.name}] " +
                                            "- only primitives allowed")
                                }
                            }
                        }
                    }
                    .build()
}
