/*
 * Maps gas-station fields that a database column cannot hold directly: each string list and the
 * geometry list become JSON text through one shared Gson, and dates become a Long. The per-field
 * pairs all delegate to the generic string-list pair, so every list column uses the same JSON
 * format and any of them can be read by toStringList.
 */
package cloud.evrerex.sdk.poikit.database

import cloud.evrerex.sdk.poikit.poi.Geometry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Turns the gas station's list fields into JSON text for their TEXT columns and back, and dates
 * into epoch milliseconds (0 for no date).
 */
class Converters {
    private val gson = Gson()

    /**
     * The anonymous TypeToken subclass keeps the generic type List<String> at run time, which Gson
     * needs to build the list on reading.
     */
    private val stringListType = object : TypeToken<List<String>>() {}.type

    /**
     * Declared as ArrayList so that toGeometry can return the ArrayList type that
     * GasStation.geometry holds.
     */
    private val geometryType = object : TypeToken<ArrayList<Geometry.CommandGeo>>() {}.type

    /**
     * ["Mo-Fr 6-22", "Sa 8-20"] becomes the text ["Mo-Fr 6-22","Sa 8-20"], and an empty list
     * becomes [].
     */
    fun fromStringList(value: List<String>): String = gson.toJson(value)

    /**
     * Reads back what fromStringList wrote; [] gives an empty list.
     */
    fun toStringList(value: String): List<String> = gson.fromJson(value, stringListType)

    /**
     * The named pairs below only pass through to the string-list pair.
     */
    fun fromOpeningHours(value: List<String>): String = fromStringList(value)

    fun toOpeningHours(value: String): List<String> = toStringList(value)

    fun fromPriceList(value: List<String>): String = fromStringList(value)

    fun toPriceList(value: String): List<String> = toStringList(value)

    fun fromPaymentMethods(value: List<String>): String = fromStringList(value)

    fun toPaymentMethods(value: String): List<String> = toStringList(value)

    fun fromAmenity(value: List<String>): String = fromStringList(value)

    fun toAmenity(value: String): List<String> = toStringList(value)

    fun fromFood(value: List<String>): String = fromStringList(value)

    fun toFood(value: String): List<String> = toStringList(value)

    fun fromLoyaltyProgram(value: List<String>): String = fromStringList(value)

    fun toLoyaltyProgram(value: String): List<String> = toStringList(value)

    fun fromPostalService(value: List<String>): String = fromStringList(value)

    fun toPostalService(value: String): List<String> = toStringList(value)

    fun fromService(value: List<String>): String = fromStringList(value)

    fun toService(value: String): List<String> = toStringList(value)

    fun fromShopGood(value: List<String>): String = fromStringList(value)

    fun toShopGood(value: String): List<String> = toStringList(value)

    fun fromGeometry(value: ArrayList<Geometry.CommandGeo>): String = gson.toJson(value)

    fun toGeometry(value: String): ArrayList<Geometry.CommandGeo> = gson.fromJson(value, geometryType)

    /**
     * A null Date is stored as 0, the marker that toDate reads back as null.
     */
    fun fromDate(value: Date?): Long = value?.time ?: 0L

    /**
     * A Date whose millisecond value is exactly 0 therefore also reads back as null.
     */
    fun toDate(value: Long): Date? = if (value == 0L) null else Date(value)
}
