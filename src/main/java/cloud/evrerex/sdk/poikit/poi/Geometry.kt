/*
 * Namespace for CommandGeo, whose lists Converters stores as JSON text.
 */
package cloud.evrerex.sdk.poikit.poi

/**
 * A station's geometry, stored as its list of [CommandGeo] entries.
 */
class Geometry {
    class CommandGeo
}
