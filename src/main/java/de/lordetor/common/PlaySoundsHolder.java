/*
 * Keeps process-wide sound state in one lazily created object: the default shared preferences, a
 * public list of observers and the Lordetor last recorded for the 1000 m case. Callers add
 * observers straight to the list, and setPlaySounds then calls updatePlaySounds on each one in
 * list order. The first getInstance call builds the object from the application context.
 */
package de.lordetor.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lordetor.activity.IPlaySoundsObserverActivy;
import de.lordetor.application.LordetorApplication;
import de.lordetor.location.Lordetor;

import java.util.ArrayList;

public final class PlaySoundsHolder {
    public final SharedPreferences prefs;
    public final ArrayList<IPlaySoundsObserverActivy> observers = new ArrayList<>();
    public Lordetor lastPlayed1000mLordetor;
    public static PlaySoundsHolder instance = null;


    /**
     * Reads the preferences through LordetorApplication.getInstance(), so the application object
     * must exist before the first getInstance call.
     */
    public PlaySoundsHolder() {
        super();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());

    }

    public static PlaySoundsHolder getInstance() {

        // The first call creates the object, and every later call returns that same object.
        if (instance == null) {
            instance = new PlaySoundsHolder();
        }
        return instance;
    }


    public final Lordetor getLastPlayed1000mLordetor() {
        return this.lastPlayed1000mLordetor;
    }


    public final void setLastPlayed1000mLordetor(final Lordetor pLastPlayed1000mLordetor) {
        this.lastPlayed1000mLordetor = pLastPlayed1000mLordetor;
    }


    /**
     * Takes no value and changes no state; it only tells each registered observer to re-read the
     * sound setting.
     */
    public final void setPlaySounds() {
        for (final IPlaySoundsObserverActivy activity : this.observers) {
            activity.updatePlaySounds();
        }
    }


    @Override
    public final String toString() {
        // The playSounds and lastPlayedDangerLordetor parts are fixed text, not field values.
        return "PlaySoundsHolder{" + "playSounds=true" + ", observers=" + this.observers + ", lastPlayedDangerLordetor=" + "null" + ", lastPlayed1000mLordetor=" + this.lastPlayed1000mLordetor + '}';
    }
}
