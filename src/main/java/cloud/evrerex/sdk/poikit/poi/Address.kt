/*
 * Holds a station's address parts as mutable, nullable fields, all null until set, next to the
 * encoded form passed in.
 */
package cloud.evrerex.sdk.poikit.poi

/**
 * A station's postal address; stored in the GasStation table's eight address columns.
 */
class Address(var encodedAddress: String?) {
    var countryCode: String? = null

    var city: String? = null

    var postalCode: String? = null

    var suburb: String? = null

    var state: String? = null

    var street: String? = null

    var houseNumber: String? = null
}
