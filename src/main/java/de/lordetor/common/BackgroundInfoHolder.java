package de.lordetor.common;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lordetor.application.LordetorApplication;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Holds process-wide state for background and panel mode; observers and counters are shared across
 * callers through one instance.
 */
public final class BackgroundInfoHolder {

    public static BackgroundInfoHolder instance;

    public boolean panelStarted = false;
    /**
     * Decremented under the instance lock but read without it; volatile keeps reads current.
     */
    public volatile int activityCounter = 0;
    public final ArrayList<IBackgroundInfoHolderObserver> observers = new ArrayList<IBackgroundInfoHolderObserver>();
    /**
     * Loaded once when the instance is created, so later changes to the resource are not seen.
     */
    public final Properties properties = PropertyHelper.getProperties(LordetorApplication.getInstance().getResources());
    public final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    public String randomTerminateBroadCastUUID;
    public boolean panelStartedDirectly = false;
    /**
     * Set while the accident-help or pace screens run, so that going to the background shows
     * neither the panel nor its notification.
     */
    public boolean unfallScoutOrPaceStarted = false;
    
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized BackgroundInfoHolder getInstance() {
        if (instance == null) {
            instance = new BackgroundInfoHolder();
        }
        return instance;
    }

    public void decActivityCounter(){
        synchronized(this){
            --activityCounter;
            // Clamps at zero, so extra decrements never drive the counter negative.
            if (activityCounter < 0) {
                activityCounter = 0;
            }
        }
    }

    /**
     * @return true wenn SUPPORTS_BACKGROUND_MODE in den Properties gesetzt ist
     */
    public boolean isSupportsBackgroundModus() {
        return Boolean.parseBoolean(properties.getProperty("SUPPORTS_BACKGROUND_MODE"));
    }

    /**
     * @return true wenn SUPPORTS_PANEL_MODE in den Properties gesetzt ist
     */
    public boolean isSupportsPanelModus() {
        return Boolean.parseBoolean(properties.getProperty("SUPPORTS_PANEL_MODE"));
    }
    
    /**
     *  Meldet bei ausgeschalteter höherer Priorität den Receiver der Observer ab
     */
    public void setHigherPriorityForBackgroundModus() {
        // Only acts when the preference is off or absent, since the default is false.
        if (!prefs.getBoolean("higherPriorityForBackgroundModus", false)) {
            for (IBackgroundInfoHolderObserver observer : observers) {
                // The cast assumes every registered observer is the application object; any other
                // observer type throws ClassCastException here.
                Context context = (LordetorApplication) observer;
                try {
                    // A RuntimeException from unregistering is swallowed so the loop continues
                    // with the remaining observers.
                    context.unregisterReceiver(null);
                } catch (RuntimeException e) {
                    // Fehler beim Abmelden werden ignoriert
                }
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }
        }
    }

    public boolean isPanelStarted() {
        return panelStarted;
    }

    public void setPanelStarted(boolean panelStarted) {
        this.panelStarted = panelStarted;
    }

    public void setPanelStartedDirectly(boolean panelStartedDirectly) {
        this.panelStartedDirectly = panelStartedDirectly;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * @return true when the panel is to be shown while the app is in the background
     */
    public boolean isPanelForBackgroundModus() {
        return prefs.getBoolean("panelForBackgroundModus", false);
    }

    /**
     * @return the hours without movement after which the app ends itself (MainScreenSecondaryTimerTask's fixed check)
     */
    public int getCurrentAutomaticTerminationTimeInHours() {
        return 6;
    }

    @Override
    public String toString() {
        // Most flags here are fixed text and do not reflect the properties or preferences.
        return "BackgroundInfoHolder{" +
                "supportsBackgroundModus=false" +
                ", higherPriorityForBackgroundModus=" + prefs.getBoolean("higherPriorityForBackgroundModus", false) +
                ", panelStarted=" + panelStarted + 
                ", supportsPanelModus=false" +
                ", panelForBackgroundModus=false" +
                ", showPanelInCaseOfWarningOnly=false" +
                ", panelDirectModus=false" +
                ", supportsAutomaticTermination=false" +
                ", activityCounter=" + activityCounter +
                ", panelStartedDirectly=" + panelStartedDirectly +
                ", finishActivitiesDeveloperOptionEnabled=false" +
                ", currentAutomaticTerminationTimeInHours=12" +
                ", randomTerminateBroadCastUUID=" + "'" + randomTerminateBroadCastUUID + '\'' +
                ", observers=" + observers +
                '}';
    }

    /**
     * Marker type with no methods; it only types the observer list in BackgroundInfoHolder.
     */
    public interface IBackgroundInfoHolderObserver {
    }
}
