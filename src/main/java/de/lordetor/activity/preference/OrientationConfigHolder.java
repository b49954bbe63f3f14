/*
 * Lazily created holder for screen-orientation settings. The constructor builds the four
 * selectable Orientation entries with localized labels and codes, loads app properties through
 * PropertyHelper and opens the default shared preferences. isSupportsOrientationChange reads the
 * SUPPORTS_LANDSCAPE property, and getSelectedOrientationMode reads the stored orientation code.
 */
package de.lordetor.activity.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.Orientation;
import de.lordetor.common.PropertyHelper;

import java.util.ArrayList;
import java.util.Properties;

public final class OrientationConfigHolder {
    public static OrientationConfigHolder instance;
    public final ArrayList allOrientationModes = new ArrayList();
    public final Properties properties;
    public final SharedPreferences prefs;

    /**
     * Requires the application instance to exist already, since labels, resources and preferences
     * all come from it.
     */
    public OrientationConfigHolder() {
        this.allOrientationModes.add(new Orientation(1, LordetorApplication.getInstance().getString(R.string.screenOrientationFree), "FREE"));
        this.allOrientationModes.add(new Orientation(2, LordetorApplication.getInstance().getString(R.string.screenOrientationPortraitFixed), "PORTRAITONLY"));
        this.allOrientationModes.add(new Orientation(3, LordetorApplication.getInstance().getString(R.string.screenOrientationLandscapeLeft), "LANDSCAPELEFT"));
        this.allOrientationModes.add(new Orientation(4, LordetorApplication.getInstance().getString(R.string.screenOrientationLandscapeRight), "LANDSCAPERIGHT"));
        this.properties = PropertyHelper.getProperties(LordetorApplication.getInstance().getResources());
        this.prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    }

    public static OrientationConfigHolder getInstance() {
        if (instance == null) {
            instance = new OrientationConfigHolder();
        }
        return instance;
    }

    public final boolean isSupportsOrientationChange() {
        // Boolean.valueOf yields true only for a case-insensitive "true"; a missing property gives
        // null and therefore false.
        return Boolean.valueOf(this.properties.getProperty("SUPPORTS_LANDSCAPE")).booleanValue();
    }

    public final String getSelectedOrientationMode() {
        // With nothing stored, the default FREE matches the code of the first entry in
        // allOrientationModes.
        return this.prefs.getString("orientationCode", "FREE");
    }
}
