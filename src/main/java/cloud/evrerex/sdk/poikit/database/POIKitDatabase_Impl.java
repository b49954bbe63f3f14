/*
 * Implements a Room database with a single `GasStation` table, creating, validating and opening
 * the SQLite file and handing out the table's data-access object. `createOpenHelper` wires a
 * `RoomOpenHelper` delegate that Room calls to create the schema, migrate, validate and open the
 * database. `onOpen` must run before queries, because it stores the open handle and starts the
 * invalidation tracker. `clearAllTables` and `gasStationDao` both work against that opened
 * database.
 */
package cloud.evrerex.sdk.poikit.database;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class POIKitDatabase_Impl extends POIKitDatabase {
    /**
     * Written once under the lock in `gasStationDao`; `volatile` lets the unlocked first read see
     * a fully constructed instance.
     */
    private volatile GasStationDAO _gasStationDAO;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 6. The two hash strings let `RoomOpenHelper` compare
        // the stored identity hash with the expected one when the database opens.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Columns declared `NOT NULL` here must match the `notNull` flags in
                // `onValidateSchema`, or validation fails on open. `id` is the only primary-key
                // column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `GasStation` (`name` TEXT, `brand` TEXT, `openingHours` TEXT NOT NULL, `prices` TEXT NOT NULL, `currency` TEXT, `priceFormat` TEXT, `validFrom` INTEGER, `paymentMethods` TEXT NOT NULL, `isConnectedFuelingAvailable` INTEGER, `amenities` TEXT NOT NULL, `foods` TEXT NOT NULL, `loyaltyPrograms` TEXT NOT NULL, `postalServices` TEXT NOT NULL, `services` TEXT NOT NULL, `shopGoods` TEXT NOT NULL, `priceComparisonOptOut` INTEGER, `cofuPaymentMethods` TEXT NOT NULL, `temporary` INTEGER, `updatedAt` INTEGER, `latitude` REAL, `longitude` REAL, `id` TEXT NOT NULL, `geometry` TEXT NOT NULL, `countryCode` TEXT, `city` TEXT, `postalCode` TEXT, `suburb` TEXT, `state` TEXT, `street` TEXT, `houseNumber` TEXT, `encodedAddress` TEXT, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // `INSERT OR REPLACE` on a fixed `id` keeps a single identity row, so running
                // table creation again overwrites the hash instead of adding a second row.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ce54b52169b72732188ba4bfd2fcf02')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Only the `GasStation` table and the master table are created, so this one drop
                // clears the data schema. `IF EXISTS` tolerates a database where the table was
                // never made.
                database.execSQL("DROP TABLE IF EXISTS `GasStation`");
                if (POIKitDatabase_Impl.this.mCallbacks != null) {
                    int size = POIKitDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) POIKitDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (POIKitDatabase_Impl.this.mCallbacks != null) {
                    int size = POIKitDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) POIKitDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // Stores the live handle on the database object before anything else, so later
                // transactions and queries through the base class use this connection.
                POIKitDatabase_Impl.this.mDatabase = database;
                // Starts change tracking for the table named in `createInvalidationTracker` on
                // this connection. Observers receive no change notifications until this has run.
                POIKitDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (POIKitDatabase_Impl.this.mCallbacks != null) {
                    int size = POIKitDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) POIKitDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                ArrayList<String> arrayList = new ArrayList<>();
                // Trigger names are copied into a list and the cursor is closed before any `DROP`
                // runs, so `sqlite_master` is not changed while it is being read.
                Cursor query = database.query(new SimpleSQLiteQuery("SELECT name FROM sqlite_master WHERE type = 'trigger'", (Object[]) null));
                try {
                    while (query.moveToNext()) {
                        arrayList.add(query.getString(0));
                    }
                } finally {
                    query.close();
                }
                for (String trigName : arrayList) {
                    // Only triggers with the `room_fts_content_sync_` prefix are dropped, and
                    // other triggers are left in place. With no full-text tables in this schema,
                    // the list usually holds no such names.
                    if (trigName.startsWith("room_fts_content_sync_")) {
                        database.execSQL("DROP TRIGGER IF EXISTS " + trigName);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Builds the expected shape of `GasStation` as 31 column descriptors. Each has a
                // name, a type, a not-null flag, a primary-key position (0 means not part of the
                // key), no default and a source flag.
                HashMap hashMap = new HashMap(31);
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, 1));
                hashMap.put("openingHours", new TableInfo.Column("openingHours", "TEXT", true, 0, null, 1));
                hashMap.put("prices", new TableInfo.Column("prices", "TEXT", true, 0, null, 1));
                hashMap.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
                hashMap.put("priceFormat", new TableInfo.Column("priceFormat", "TEXT", false, 0, null, 1));
                hashMap.put("validFrom", new TableInfo.Column("validFrom", "INTEGER", false, 0, null, 1));
                hashMap.put("paymentMethods", new TableInfo.Column("paymentMethods", "TEXT", true, 0, null, 1));
                hashMap.put("isConnectedFuelingAvailable", new TableInfo.Column("isConnectedFuelingAvailable", "INTEGER", false, 0, null, 1));
                hashMap.put("amenities", new TableInfo.Column("amenities", "TEXT", true, 0, null, 1));
                hashMap.put("foods", new TableInfo.Column("foods", "TEXT", true, 0, null, 1));
                hashMap.put("loyaltyPrograms", new TableInfo.Column("loyaltyPrograms", "TEXT", true, 0, null, 1));
                hashMap.put("postalServices", new TableInfo.Column("postalServices", "TEXT", true, 0, null, 1));
                hashMap.put("services", new TableInfo.Column("services", "TEXT", true, 0, null, 1));
                hashMap.put("shopGoods", new TableInfo.Column("shopGoods", "TEXT", true, 0, null, 1));
                hashMap.put("priceComparisonOptOut", new TableInfo.Column("priceComparisonOptOut", "INTEGER", false, 0, null, 1));
                hashMap.put("cofuPaymentMethods", new TableInfo.Column("cofuPaymentMethods", "TEXT", true, 0, null, 1));
                hashMap.put("temporary", new TableInfo.Column("temporary", "INTEGER", false, 0, null, 1));
                hashMap.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1));
                hashMap.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                hashMap.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                // Primary-key position 1 marks `id` as the first and only key column, matching
                // `PRIMARY KEY(\`id\`)` in the create statement.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("geometry", new TableInfo.Column("geometry", "TEXT", true, 0, null, 1));
                hashMap.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
                hashMap.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                hashMap.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, 1));
                hashMap.put("suburb", new TableInfo.Column("suburb", "TEXT", false, 0, null, 1));
                hashMap.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
                hashMap.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, 1));
                hashMap.put("houseNumber", new TableInfo.Column("houseNumber", "TEXT", false, 0, null, 1));
                hashMap.put("encodedAddress", new TableInfo.Column("encodedAddress", "TEXT", false, 0, null, 1));
                // The empty sets mean the table is expected to have no foreign keys and no
                // indices. An index added on disk would make the comparison below fail.
                TableInfo tableInfo = new TableInfo("GasStation", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(database, "GasStation");
                // Compares the expected descriptor with the one `TableInfo.read` pulls from the
                // database. A single changed type or nullability gives a mismatch.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // On mismatch the message prints both descriptors, so an error on open shows the
                // expected columns next to the found columns.
                return new RoomOpenHelper.ValidationResult(false, "GasStation(cloud.evrerex.sdk.poikit.poi.GasStation).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "5ce54b52169b72732188ba4bfd2fcf02", "ec86d6df346ada5d71772868cd87f78a");
        Context context = configuration.context;
        // Fails early with a clear message instead of passing a null context to the open helper.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The cast only succeeds when the configured factory is the framework factory, which
        // matches the framework open helper built below.
        Objects.requireNonNull((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory);
        // Opens the database file named in the configuration, with `helper` receiving the create,
        // upgrade and open events.
        return new FrameworkSQLiteOpenHelper(context, configuration.name, helper);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Registers only `GasStation` for change tracking. The empty maps mean there are no shadow
        // tables and no view-to-table links.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "GasStation");
    }

    @Override
    public void clearAllTables() {
        // Blocks calls from the main thread, since the delete, checkpoint and vacuum below touch
        // the disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `GasStation`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full checkpoint after the transaction ends writes the WAL content into the main
            // file. This lets the following `VACUUM` reclaim the freed pages.
            writableDatabase.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)", null)).close();
            // SQLite refuses `VACUUM` inside an open transaction, so it is skipped when an outer
            // transaction is still active on this connection.
            if (!((FrameworkSQLiteDatabase) writableDatabase).inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public GasStationDAO gasStationDao() {
        GasStationDAO gasStationDAO;
        // Fast path that takes no lock once the DAO exists, relying on the volatile read.
        if (this._gasStationDAO != null) {
            return this._gasStationDAO;
        }
        // Checks again under the lock so that two threads racing past the first check still create
        // only one `GasStationDAO_Impl`.
        synchronized (this) {
            if (this._gasStationDAO == null) {
                this._gasStationDAO = new GasStationDAO_Impl(this);
            }
            gasStationDAO = this._gasStationDAO;
        }
        return gasStationDAO;
    }
}
