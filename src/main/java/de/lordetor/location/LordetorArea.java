package de.lordetor.location;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import de.lordetor.logging.L;

import java.util.LinkedList;
import java.util.List;

/**
 * This class contains the lordetor that are near the current location.
 */
public final class LordetorArea {

    // half the side of the loaded box; the main screen counts the cams within 25 km of lordetorList
    public static final double GRAVITY_AREA_IN_METERS = 30000;
    // the box is loaded again once the position is this far from the centre of the last load
    public static final double RELOAD_DISTANCE_IN_METERS = 5000;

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
     * Returns the lordetor of the area around the location. The area is loaded from the database
     * when nothing was loaded yet (lastLat/lastLong are 0, as the DB downloads set them) or when
     * the location has moved RELOAD_DISTANCE_IN_METERS away from the centre of the last load.
     *
     * @param location current location
     * @param db       lordetor.sqlite (table blitzerstat)
     * @param miscDb   misc.sqlite (table blitzercount, stars of mobile lordetor)
     * @return a copy of the lordetor list of the area
     */
    public synchronized List<Lordetor> calculateLordetorInArea(final Location location, final SQLiteOpenHelper db, final SQLiteOpenHelper miscDb) {
        this.db = db;
        this.miscDB = miscDb;
        if ((lastLat == 0 && lastLong == 0) || Calculator.getDistanceVincenty(lastLat, lastLong,
                location.getLatitude(), location.getLongitude()) * 1000 > RELOAD_DISTANCE_IN_METERS) {
            final Coordinate center = new Coordinate(location.getLongitude(), location.getLatitude());
            final Coordinate north = Calculator.calculateTargetCoordinate(center, GRAVITY_AREA_IN_METERS, 0);
            final Coordinate east = Calculator.calculateTargetCoordinate(center, GRAVITY_AREA_IN_METERS, 90);
            final Coordinate south = Calculator.calculateTargetCoordinate(center, GRAVITY_AREA_IN_METERS, 180);
            final Coordinate west = Calculator.calculateTargetCoordinate(center, GRAVITY_AREA_IN_METERS, 270);
            getLordetorFromDB(new Coordinate(west.x, south.y), new Coordinate(east.x, north.y));
            lastLat = location.getLatitude();
            lastLong = location.getLongitude();
        }
        return new LinkedList<Lordetor>(lordetorList);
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
            L.e("Database is still locked: ", e);
        }
    }
}
