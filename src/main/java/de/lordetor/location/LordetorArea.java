package de.lordetor.location;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

import okio.Timeout;

/**
 * This class contains the lordetor that are near the current location.
 */
public final class LordetorArea {

    public static LordetorArea instance = null;
    public SQLiteOpenHelper db;
    public SQLiteOpenHelper miscDB;
    public double lastLong = 0;
    public double lastLat = 0;
    public final LinkedList lordetorList = new LinkedList();


    /**
     * Initiates and returns a LordetorArea object
     *
     * @return initialized LordetorArea object
     */
    public static synchronized LordetorArea getInstance() {
        if (instance == null) {
            instance = new LordetorArea();
        }
        return instance;
    }

    /**
     * Replaces lordetorList with entries inside the box spanned by the two corners, given in either
     * order. On a query error the list stays partly filled or empty.
     */
    public synchronized void getLordetorFromDB(final Coordinate cord1, final Coordinate cord2) {
        this.lordetorList.clear();
        double longiStart = cord1.x;
        double longiEnd = cord2.x;
        double latiStart = cord1.y;
        double latiEnd = cord2.y;

        double longiLower, longiUpper, latiLower, latiUpper;

        if (longiStart > longiEnd) {
            longiLower = longiEnd;
            longiUpper = longiStart;
        } else {
            longiLower = longiStart;
            longiUpper = longiEnd;
        }
        if (latiStart > latiEnd) {
            latiLower = latiEnd;
            latiUpper = latiStart;
        } else {
            latiLower = latiStart;
            latiUpper = latiEnd;
        }

        try {
            final Cursor danger = db.getReadableDatabase().rawQuery("SELECT LAT, LONG, ID, HDG, HDGTYPE, TYPE, STREET, SPD FROM blitzerstat WHERE LONG>=? AND LONG<=? AND LAT>=? AND LAT<=?", new String[]{Double.valueOf(longiLower).toString(),Double. valueOf(longiUpper).toString(), Double.valueOf(latiLower).toString(), Double.valueOf(latiUpper).toString()});
            while (danger.moveToNext()) {
                int stars = 0;
                // mobile Lordetor (negative id) take their stars from the misc database
                if (danger.getInt(2) <= -1) {
                    final Cursor lordetorCount = miscDB.getReadableDatabase()
                            .rawQuery("SELECT count FROM blitzercount WHERE id=?", new String[]{danger.getString(2)});
                    if(lordetorCount.getCount() > 0) {
                        lordetorCount.moveToNext();
                        stars = lordetorCount.getInt(0);
                    }
                    lordetorCount.close();
                }
                lordetorList.add(new Lordetor(danger.getInt(2),
                        danger.getDouble(0),
                        danger.getDouble(1),
                        (danger.getString(3) != null && danger.getString(3).length() > 0) ? Integer.valueOf(danger.getString(3)) : null,
                        danger.getInt(5),
                        danger.getInt(4),
                        danger.getString(6),
                        danger.getString(7),
                        stars));
            }
            danger.close();
        } catch (Exception e) {
            // The cursor is not closed when an exception is thrown mid-loop.
            Timeout.e("Database is still locked: ", e);
        }
    }
}
