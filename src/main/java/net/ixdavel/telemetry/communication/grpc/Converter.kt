package net.ixdavel.telemetry.communication.grpc

import ixdavel.traffic.probe.input.v1.ProbeService

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.model.Probe

/**
 * Maps a telemetry probe onto the gRPC probe message.
 */
object Converter {

    fun convert(probe: Probe): ProbeService.Probe {
        val builder = ProbeService.Probe.newBuilder()
        builder.sessionId = probe.sessionId
        builder.originatorId = probe.originatorId
        builder.deviceId = probe.deviceId
        builder.softwareId = probe.softwareId
        builder.softwareVersion = probe.softwareVersion
        builder.latitude = probe.position.latitude
        builder.longitude = probe.position.longitude
        // The collection time is when the probe is converted, not a time carried by the probe
        // itself.
        builder.timestampCollected = System.currentTimeMillis()
        builder.state = probe.position.state.toString()
        builder.locationProvider = probe.position.locationProvider.name
        builder.locationProviderVersion = probe.position.locationProviderVersion

        // A single accuracy value is used as the error for both latitude and longitude.
        probe.accuracy?.let {
            builder.latitudeError = ProbeService.DoubleValue.newBuilder().setValue(it).build()
            builder.longitudeError = ProbeService.DoubleValue.newBuilder().setValue(it).build()
        }
        probe.altitude?.let {
            builder.altitude = ProbeService.DoubleValue.newBuilder().setValue(it).build()
        }
        probe.heading?.let {
            // The heading passes through Float, so it keeps only float precision.
            builder.heading = ProbeService.DoubleValue.newBuilder().setValue(it.toFloat().toDouble()).build()
        }
        probe.speed?.let {
            builder.speed = ProbeService.DoubleValue.newBuilder().setValue(it).build()
        }

        // Only Int, Double, Float, Long and String tag values are sent; any other type is logged
        // and skipped, and the remaining tags are still converted.
        for ((key, value) in probe.tags) {
            val primitive: ProbeService.Primitive = when (value) {
                is Int -> ProbeService.Primitive.newBuilder().setInt(value).build()
                is Double -> ProbeService.Primitive.newBuilder().setDouble(value).build()
                is Float -> ProbeService.Primitive.newBuilder().setFloat(value).build()
                is Long -> ProbeService.Primitive.newBuilder().setLong(value).build()
                is String -> ProbeService.Primitive.newBuilder().setString(value).build()
                else -> {
                    GMLog.warning("tag [$key] contains unsupported value of type [${value.javaClass.name}] - only primitives allowed")
                    continue
                }
            }

            // The primitive goes in as the first argument and the tag name as the second.
            builder.putAdditionalData(primitive, key)
        }
        return builder.build()
    }
}
