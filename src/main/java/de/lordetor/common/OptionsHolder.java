/*
 * Lazily created, process-wide holder that mixes three sources of settings: read-only flags from
 * the bundled properties, user choices from the default shared preferences, and in-memory state
 * kept only while the process lives. The constructor reads both stored sources through the
 * application instance, so that instance must exist before the first getInstance call.
 * Last-reported warning distances are kept per radar type in soundStatus. setReportButtonAvailable
 * stores its flag and then pushes the change to every observer registered with
 * ContributeButtonDispatcher.
 */
package de.lordetor.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lordetor.activity.ContributeButtonDispatcher;
import de.lordetor.activity.ContributeButtonDispatcher.IContributeableObserverActivity;
import de.lordetor.application.LordetorApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public final class OptionsHolder
{

    /**
     * Computed in int arithmetic as 43,200,000 ms, which fits in an int, and then widened to long.
     */
    public long maximumAgeOfMobileDBInMilliseconds = 12 * 60 * 60 * 1000; // 12 hours

    public int lastDistancePerNotificationReported;

    public int lastDistancePerVibrationReported;

    public boolean reportButtonAvailable = false;

    public static OptionsHolder instance;

    public final Properties properties;

    public final SharedPreferences prefs;

    public final ArrayList onlineObservers = new ArrayList();

    /**
     * Distances at which the last sound was reported, per radar type.
     */
    public final HashMap soundStatus = new HashMap();

    public boolean contributeWhenNotMoving;


    public OptionsHolder()
    {
        properties = PropertyHelper.getProperties(LordetorApplication.getInstance().getResources());

        prefs = PreferenceManager
            .getDefaultSharedPreferences(LordetorApplication.getInstance());
    }

    /**
     * Synchronized so that two threads calling at the same time for the first time cannot each
     * build a separate instance.
     */
    public synchronized static OptionsHolder getInstance()
    {
        if (instance == null)
        {
            instance = new OptionsHolder();
        }

        return instance;
    }

    /**
     * Check if bluetooth HFP is enabled.
     *
     * @return boolean
     */
    public boolean isBluetoothHFPEnabled()
    {
        // parseBoolean yields false when the property is missing (null) or is anything other than
        // "true" in any letter case.
        return Boolean.parseBoolean(properties.getProperty("BLUETOOTH_HFP"));
    }


    public boolean isVoiceSounds()
    {
        return prefs.getBoolean("voiceSounds", false);
    }

    public boolean isOnline()
    {
        // Defaults to true, so a user who never touched this setting counts as online.
        return prefs.getBoolean("online", true);
    }

    public boolean isActivateDisplayOnWarning()
    {
        return prefs.getBoolean("activateDisplayOnWarnPrefs", false);
    }


    public int getNoWarningGraphic()
    {
        return prefs.getInt("noWarningGraphic", 0);
    }

    public int getSpeedDisplay()
    {
        return prefs.getInt("speedDisplay", 0);
    }

    public int getLastDistancePerSoundReported(int radarType)
    {
        // The int key is autoboxed to Integer, matching the keys that
        // setLastDistancePerSoundReported stores.
        Integer integer = (Integer) this.soundStatus.get(radarType);

        if (integer != null)
        {
            return integer;
        }

        // Zero stands for a radar type with no distance recorded yet.
        return 0;
    }

    public void setLastDistancePerSoundReported(int radarType, int distance)
    {
        Integer integer = (Integer) this.soundStatus.get(radarType);

        // The first value for a radar type is always stored, zero included. After that, any
        // nonzero distance replaces the entry. Zero replaces it only if the stored value is
        // negative, so a stored 300 followed by a 0 stays 300.
        if (integer != null)
        {
            if (0 == distance)
            {
                if (distance > integer)
                {
                    this.soundStatus.put(radarType, distance);
                }
            }
            else
            {
                this.soundStatus.put(radarType, distance);
            }
        }
        else
        {
            this.soundStatus.put(radarType, distance);
        }
    }

    public void setReportButtonAvailable(boolean available)
    {
        this.reportButtonAvailable = available;

        if (available)
        {
            // The raw list is cast unchecked, so an element that does not implement the interface
            // throws ClassCastException inside the loop.
            for (IContributeableObserverActivity contributeableObserverActivity : (ArrayList<IContributeableObserverActivity>) ContributeButtonDispatcher.getInstance().observers)
            {
                contributeableObserverActivity.enableContributeButton();
            }
        }
        else
        {
            for (IContributeableObserverActivity contributeableObserverActivity : (ArrayList<IContributeableObserverActivity>) ContributeButtonDispatcher.getInstance().observers)
            {
                contributeableObserverActivity.disableContributeButton();
            }
        }
    }

    /**
     * Callbacks for the app switching between online and offline.
     */
    public interface IOnlineObserver
    {

        public abstract void appIsOnline();

        public abstract void appIsOffline();

    }
}
