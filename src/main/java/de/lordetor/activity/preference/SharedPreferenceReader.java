/*
 * Lazily created singleton over the default shared preferences that writes a few flags and
 * counters, and reads per-warning-type switches and SOS strap positions. Setters use apply, so a
 * new value is visible through prefs at once while the disk write happens in the background.
 */
package de.lordetor.activity.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lordetor.application.LordetorApplication;

public final class SharedPreferenceReader {
    public static SharedPreferenceReader instance;
    public final SharedPreferences prefs;

    /**
     * Both the method modifier and the inner block lock SharedPreferenceReader.class, so
     * concurrent first calls still create only one instance; the constructor needs the application
     * instance to exist.
     */
    public static synchronized SharedPreferenceReader getInstance() {
        SharedPreferenceReader sharedPreferenceReader;
        synchronized (SharedPreferenceReader.class) {
            if (instance == null) {
                instance = new SharedPreferenceReader();
            }
            sharedPreferenceReader = instance;
        }
        return sharedPreferenceReader;
    }

    public SharedPreferenceReader() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    }

    /**
     * Overwrites any earlier value under this key; the change is not written to disk
     * synchronously.
     */
    public final void setAutostartAppViaAwarenessPreference(boolean enabled) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("autostartAppViaAwarenessPreference", enabled);
        edit.apply();
    }

    /**
     * The stored key is showPowerSaveModeDialog, without the IgnoreCount suffix of the method
     * name, so readers must use that exact key. The count is stored as given, without any range
     * check.
     */
    public final void setShowPowerSaveModeDialogIgnoreCount(int i) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("showPowerSaveModeDialog", i);
        edit.apply();
    }

    public final void setShowLordetorDbInvalidDialogIgnoreCount(int i) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("showLordetorDbInvalidDialogIgnoreCount", i);
        edit.apply();
    }

    /**
     * Side and screen orientation of the SOS strap; the ordinal is what is stored.
     */
    public enum SosStrapPosition {
        PORTRAIT_RIGHT, PORTRAIT_LEFT, LANDSCAPE_RIGHT, LANDSCAPE_LEFT
    }

    /**
     * The value is an enum ordinal, so reordering the SosStrapPosition constants changes what
     * stored numbers mean. With nothing stored, the default is PORTRAIT_RIGHT, ordinal 0.
     */
    public final int getSosStrapPositionPortraitPreference() {
        return this.prefs.getInt("sosStrapPositionPortraitPreference", SosStrapPosition.PORTRAIT_RIGHT.ordinal());
    }

    /**
     * With nothing stored, the default is LANDSCAPE_RIGHT, ordinal 2.
     */
    public final int getSosStrapPositionLandscapePreference() {
        return this.prefs.getInt("sosStrapPositionLandscapePreference", SosStrapPosition.LANDSCAPE_RIGHT.ordinal());
    }

    // Per camera/danger type warning switches of the options screen; every type warns unless
    // switched off.
    public final boolean isMobileDistanceWarning() {
        return this.prefs.getBoolean("mobileDistanceWarning", true);
    }

    public final boolean isMobileVelocityWarning() {
        return this.prefs.getBoolean("mobileVelocityWarning", true);
    }

    public final boolean isMobileRedlightWarning() {
        return this.prefs.getBoolean("mobileRedlightWarning", true);
    }

    public final boolean isSolidVelocityWarning() {
        return this.prefs.getBoolean("solidVelocityWarning", true);
    }

    public final boolean isSolidCombiWarning() {
        return this.prefs.getBoolean("solidCombiWarning", true);
    }

    public final boolean isSolidRedlightWarning() {
        return this.prefs.getBoolean("solidRedlightWarning", true);
    }

    public final boolean isSolidSectionControlWarning() {
        return this.prefs.getBoolean("solidSectionControlWarning", true);
    }

    public final boolean isTailbackWarning() {
        return this.prefs.getBoolean("tailbackWarning", true);
    }

    public final boolean isAccidentWarning() {
        return this.prefs.getBoolean("accidentWarning", true);
    }

    public final boolean isRoadworksWarning() {
        return this.prefs.getBoolean("roadworksWarning", true);
    }

    public final boolean isObstacleWarning() {
        return this.prefs.getBoolean("obstacleWarning", true);
    }

    public final boolean isWetWarning() {
        return this.prefs.getBoolean("wetWarning", true);
    }

    public final boolean isViewWarning() {
        return this.prefs.getBoolean("viewWarning", true);
    }
}
