/*
 * Lazily created singleton that reads the chosen speaker type from the default shared preferences.
 */
package de.lordetor.activity.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lordetor.application.LordetorApplication;

public final class TypeOfSpeakerHolder {
    public static TypeOfSpeakerHolder instance;
    public final SharedPreferences prefs;

    public static synchronized TypeOfSpeakerHolder getInstance() {
        TypeOfSpeakerHolder typeOfSpeakerHolder;
        synchronized (TypeOfSpeakerHolder.class) {
            if (instance == null) {
                instance = new TypeOfSpeakerHolder();
            }
            typeOfSpeakerHolder = instance;
        }
        return typeOfSpeakerHolder;
    }

    public TypeOfSpeakerHolder() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    }

    public final TypeOfSpeaker getCurrentTypeOfSpeaker() {
        // valueOf accepts only an exact TypeOfSpeaker constant name and throws
        // IllegalArgumentException for any other stored text. With nothing stored, the default is
        // INTERNAL_SPEAKER's typeOfSpeaker field, which resolves only if that field equals a
        // constant name.
        return TypeOfSpeaker.valueOf(this.prefs.getString("typeOfSpeaker", TypeOfSpeaker.INTERNAL_SPEAKER.typeOfSpeaker));
    }
}
