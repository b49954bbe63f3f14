/*
 * Mutable model of one gas station as stored and read back through GasStationDAO. Fields not
 * passed to the constructor start as null or as an empty list, so the list fields are never null
 * when a station is built.
 */
package cloud.evrerex.sdk.poikit.poi

import java.util.Date

/**
 * A gas station as kept in the GasStation table (primary key [id]); the list fields are stored
 * through the database's Converters.
 */
open class GasStation(var id: String, var geometry: ArrayList<Geometry.CommandGeo>) {
    var name: String? = null

    var brand: String? = null

    /**
     * Empty rather than null, which fits the Converters list functions that take a non-null List.
     */
    var openingHours: List<String> = emptyList()

    var prices: List<String> = emptyList()

    var currency: String? = null

    var priceFormat: String? = null

    /**
     * Converters.fromDate stores a null date as 0.
     */
    var validFrom: Date? = null

    var paymentMethods: List<String> = emptyList()

    var isConnectedFuelingAvailable: Boolean? = null

    var amenities: List<String> = emptyList()

    var foods: List<String> = emptyList()

    var loyaltyPrograms: List<String> = emptyList()

    var postalServices: List<String> = emptyList()

    var services: List<String> = emptyList()

    var shopGoods: List<String> = emptyList()

    var priceComparisonOptOut: Boolean? = null

    var cofuPaymentMethods: List<String> = emptyList()

    var temporary: Boolean? = null

    var updatedAt: Date? = null

    var latitude: Double? = null

    var longitude: Double? = null

    var address: Address? = null
}
