/*
 * Holds one location sample with its ids, tags and timestamp, and defines value equality by hand.
 * equals compares every constructor field, and hashCode folds the same fields with the
 * multiply-by-31 scheme. toString prints those fields plus fixed software id and version text that
 * the class does not store.
 */
package net.ixdavel.telemetry.model

class Probe(
    val position: Position,
    val heading: Float?,
    val speed: Speed?,
    val accuracy: Length?,
    val altitude: Length?,
    val originatorId: String,
    val deviceId: String,
    val sessionId: String,
    val tags: LinkedHashMap<*, *>,
    val timestamp: Long
) {
    /**
     * Data class, so positions with equal coordinates compare equal in equals.
     */
    data class Position(val latitude: Double, val longitude: Double)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Probe) return false
        if (position != other.position) return false
        if (heading != other.heading) return false
        if (speed != other.speed) return false
        if (accuracy != other.accuracy) return false
        if (altitude != other.altitude) return false
        if (originatorId != other.originatorId) return false
        if (deviceId != other.deviceId) return false
        if (sessionId != other.sessionId) return false
        /**
         * Map equality compares entries regardless of insertion order.
         */
        if (tags != other.tags) return false
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        var result = position.hashCode()
        // A null optional field contributes 0 to the hash.
        result = 31 * result + (heading?.hashCode() ?: 0)
        result = 31 * result + (speed?.hashCode() ?: 0)
        result = 31 * result + (accuracy?.hashCode() ?: 0)
        result = 31 * result + (altitude?.hashCode() ?: 0)
        result = 31 * result + originatorId.hashCode()
        // Fixed software id and version are part of the hash
        result = 31 * result + "de.lordetor".hashCode()
        result = 31 * result + "3.9.3".hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "Probe(position=$position, heading=$heading, speed=$speed, accuracy=$accuracy, " +
                "altitude=$altitude, originatorId=$originatorId, softwareId=de.lordetor, " +
                "softwareVersion=3.9.3, deviceId=$deviceId, sessionId=$sessionId, " +
                "tags=$tags, timestamp=$timestamp)"
    }
}
