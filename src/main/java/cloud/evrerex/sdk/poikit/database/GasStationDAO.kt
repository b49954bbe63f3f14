/*
 * Declares the reads and writes on stored gas stations. Each query comes in two forms: a plain one
 * that returns the list at once, and a LiveData one that callers observe.
 */
package cloud.evrerex.sdk.poikit.database

import androidx.lifecycle.LiveData
import cloud.evrerex.sdk.poikit.poi.GasStation

/**
 * Reads and writes the stored gas stations; [GasStationDAO_Impl] holds the queries.
 */
interface GasStationDAO {
    fun insertGasStations(gasStations: List<GasStation>): List<Long>

    fun delete(gasStations: List<GasStation>): Int

    fun getAll(): List<GasStation>

    fun getAllLive(): LiveData<List<GasStation>>

    /**
     * The ids are station ids, the primary key of GasStation.
     */
    fun getByIds(ids: List<String>): List<GasStation>

    fun getByIdsLive(ids: List<String>): LiveData<List<GasStation>>

    /**
     * Nullable: null when no stored station has this id.
     */
    fun getGasStation(id: String): GasStation?

    fun getInBoundingBox(latitudeMin: Double, latitudeMax: Double, longitudeMin: Double, longitudeMax: Double): List<GasStation>

    fun getInBoundingBoxLive(latitudeMin: Double, latitudeMax: Double, longitudeMin: Double, longitudeMax: Double): LiveData<List<GasStation>>
}
