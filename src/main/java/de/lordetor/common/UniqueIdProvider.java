/*
 * Supplies one id per installation, cached in a static field after the first call. getUniqueId
 * first looks in the default shared preferences under "UNIQUE_ID". Only if nothing usable is
 * stored does it build a new id from ANDROID_ID and a random UUID and persist it.
 */
package de.lordetor.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import de.lordetor.application.LordetorApplication;

import java.util.UUID;

/**
 * Singleton providing a persisted unique id.
 */
public class UniqueIdProvider
{

    public static UniqueIdProvider instance;

    public static String uniqueId;

    public static void generateUniqueId(final SharedPreferences prefs)
    {
        String androidId = Settings.Secure.getString(LordetorApplication.getInstance()
            .getContentResolver(), Settings.Secure.ANDROID_ID);

        // Gives the form androidId@@@uuid. If ANDROID_ID is null, string concatenation makes the
        // prefix "null".
        uniqueId = androidId + "@@@" + UUID.randomUUID().toString();

        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putString("UNIQUE_ID", uniqueId);

        // commit writes synchronously, so the id is on disk before this returns. Its boolean
        // result is not checked.
        prefsEditor.commit();
    }

    public static UniqueIdProvider getInstance()
    {
        if (instance == null)
        {
            instance = new UniqueIdProvider();
        }

        return instance;
    }

    public synchronized String getUniqueId()
    {
        // An empty string counts as missing, the same as null.
        if (uniqueId == null || uniqueId.length() < 1)
        {
            SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(LordetorApplication.getInstance());

            uniqueId = prefs.getString("UNIQUE_ID", null);

            if (uniqueId == null || uniqueId.length() < 1)
            {
                generateUniqueId(prefs);
            }
        }

        return uniqueId;
    }

}
