package de.lordetor.activity.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lordetor.application.LordetorApplication;

/**
 * Singleton for writing selected preference keys to the default shared preferences.
 */
public final class SharedPreferenceReader {
    public static SharedPreferenceReader instance;
    public final SharedPreferences prefs;

    /**
     * Both the method and the block lock the class, so only one instance is ever created across
     * threads.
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

    public final void setAutostartAppViaAwarenessPreference(boolean z) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("autostartAppViaAwarenessPreference", z);
        // apply writes asynchronously; the in-memory value is visible at once but disk errors are
        // not reported.
        edit.apply();
    }

    public final void setShowPowerSaveModeDialogIgnoreCount(int i) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // Stored under the key "showPowerSaveModeDialog", unlike its method name.
        edit.putInt("showPowerSaveModeDialog", i);
        edit.apply();
    }

    public final void setShowLordetorDbInvalidDialogIgnoreCount(int i) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("showLordetorDbInvalidDialogIgnoreCount", i);
        edit.apply();
    }
}
