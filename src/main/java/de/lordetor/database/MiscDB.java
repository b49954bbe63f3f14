/*
 * Opens one of several SQLite files through a single SQLiteOpenHelper subclass, where classId
 * picks the file name, the schema version and which create and upgrade routines run. The platform
 * calls onCreate for a new file and onUpgrade when the stored version is older, and both route
 * through the same classId switch, so a given classId must keep its meaning for a file.
 */
package de.lordetor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MiscDB extends SQLiteOpenHelper {
    /**
     * Shared helper for several databases, chosen by the class id: <br>
     * 1 - lordetor.sqlite (version 1) <br>
     * 2 - database with a name given by the caller <br>
     * 3 - static.sqlite (version 1) <br>
     * otherwise - misc.sqlite (version 2)
     */
    public final int classId;

    /**
     * Name and version come from the caller, and classId is set to 2, which neither switch
     * handles, so this helper creates and upgrades no tables of its own.
     */
    public MiscDB(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
        classId = 2;
    }

    public MiscDB(final Context context, final int classId) {
        // Worked mapping: classId 1 opens lordetor.sqlite at version 1, classId 3 opens
        // static.sqlite at version 1, and any other id, such as 0, opens misc.sqlite at version 2.
        super(context, (classId == 1) ? "lordetor.sqlite" : (classId == 3) ? "static.sqlite" : "misc.sqlite", null,
                (classId == 1 || classId == 3) ? 1 : 2);
        this.classId = classId;
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        try {
            // Any exception from switching off write-ahead logging is swallowed, so opening still
            // completes.
            db.disableWriteAheadLogging();
        } catch (Exception e) {
            // ignored
        }
        super.onOpen(db);
    }

    // on DB create
    @Override
    public void onCreate(final SQLiteDatabase db) {
        switch (classId) {
            case 0 -> onCreateMiscDB(db);
            case 1 -> onCreateLordetorDB(db);
            case 3 -> onCreateStaticDB(db);
            default -> {
            }
        }
    }

    // on DB upgrade
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        switch (classId) {
            case 0 -> onUpgradeMiscDB(db, oldVersion, newVersion);
            case 1 -> onUpgradeLordetorDB(db, oldVersion, newVersion);
            case 3 -> onUpgradeStaticDB(db, oldVersion, newVersion);
            default -> {
            }
        }
    }

    private void onCreateLordetorDB(final SQLiteDatabase db) {
    }

    private void onCreateStaticDB(final SQLiteDatabase db) {

    }

    private void onCreateMobileDB(final SQLiteDatabase db) {
    }

    private void onCreateMiscDB(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE config (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, value TEXT);");
        db.execSQL("CREATE TABLE blitzerreport (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT NOT NULL);");
        // This id is a plain primary key without autoincrement, so at most one count row exists
        // for each id.
        db.execSQL("CREATE TABLE blitzercount (id INTEGER PRIMARY KEY, count INTEGER);");
        db.execSQL(
                "CREATE TABLE info (id INTEGER NOT NULL, keyword VARCHAR, value VARCHAR)");
    }

    private void onUpgradeMiscDB(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Every table is dropped with its rows and then rebuilt empty by onCreate, so an upgrade
        // of misc.sqlite from version 1 to 2 discards all stored config, reports and counts.
        db.execSQL("DROP TABLE IF EXISTS config");
        db.execSQL("DROP TABLE IF EXISTS blitzerreport");
        db.execSQL("DROP TABLE IF EXISTS blitzercount");
        db.execSQL("DROP TABLE IF EXISTS info");
        onCreate(db);
    }

    private void onUpgradeMobileDB(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    private void onUpgradeLordetorDB(final SQLiteDatabase oldDb, final int oldVersion, final int newVersion) {
    }

    private void onUpgradeStaticDB(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }
}
