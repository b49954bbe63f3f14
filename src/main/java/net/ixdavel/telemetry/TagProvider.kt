package net.ixdavel.telemetry

/**
 * Supplies the tags that go with each probe.
 */
interface TagProvider {
    fun tags(): Map<String, Any>
}
