/*
 * Room database class whose only access point to the stored stations is gasStationDao.
 */
package cloud.evrerex.sdk.poikit.database

import androidx.room.RoomDatabase

/**
 * The gas-station store (schema version 6, one table GasStation); Room finds its implementation
 * [POIKitDatabase_Impl] by name, e.g. through `Room.databaseBuilder(context, POIKitDatabase::class.java, name)`.
 */
abstract class POIKitDatabase : RoomDatabase() {
    abstract fun gasStationDao(): GasStationDAO
}
