/*
 * Keeps the last database download time in a static field and a list of screens to refresh when a
 * static database download or processing step is reported. getInstance lazily creates one shared
 * holder with classId 0. A holder built with classId 1 uses its list as a key=value log, which
 * toString prints. Each setter walks the list and calls two camera update methods on every
 * element.
 */
package de.lordetor.common;

import de.lordetor.activity.IDatabaseObserverActivity;
import de.lordetor.activity.MainScreen;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class DBInfoHolder {

    public static Date lastDownloadOfStaticDB;
    public static Date lastDownloadOfMobileDB;

    public static DBInfoHolder instance;
    public final int classId;
    public final ArrayList observers;

    /**
     * Only classId 1 changes behaviour; any other id gives the observer list that the setters
     * walk.
     */
    public DBInfoHolder(int classId) {
        this.classId = classId;
        switch (this.classId) {
            case 1:
                this.observers = new ArrayList<Object>();
                break;

            default:
                this.observers = new ArrayList<IDatabaseObserverActivity>();
                break;
        }
    }

    public static DBInfoHolder getInstance() {
        if (instance == null) {
            instance = new DBInfoHolder(0);
        }
        return instance;
    }

    /**
     * Stores the pair as text; value 5 with key "n" adds "n=5".
     */
    public void appendKeyValue(Object value, String key) {
        this.observers.add(key + "=" + value);
    }

    public void setLastDownloadOfStaticDB(Date date) {
        DBInfoHolder.lastDownloadOfStaticDB = date;
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            // Each element is cast to MainScreen, so the list must hold only MainScreen objects
            // when this runs.
            MainScreen mainScreen = (MainScreen) ((IDatabaseObserverActivity) it.next());
            mainScreen.setCamSystemInfo();
            mainScreen.setCamAroundNumbers();
        }
    }

    /**
     * Refreshes every observer the same way setLastDownloadOfStaticDB does.
     */
    public void setLastProcessingOfStaticDB(Date date) {
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            MainScreen mainScreen = (MainScreen) ((IDatabaseObserverActivity) it.next());
            mainScreen.setCamSystemInfo();
            mainScreen.setCamAroundNumbers();
        }
    }
    
    @Override
    public String toString() {
        switch (this.classId){
            case 1:
                return this.observers.toString();
            default:
                return super.toString();
        }
    }
}
