package de.lordetor.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;
import com.google.gson.internal.ObjectConstructor;

import de.lordetor.application.LordetorApplication;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Singleton providing a persisted unique id.
 */
public class UniqueIdProvider implements StackTraceTrimmingStrategy, ObjectConstructor
{

    public static UniqueIdProvider instance;

    public static String uniqueId;

    /**
     * Produces "<androidId>@@@<random UUID>" and stores it under UNIQUE_ID; commit writes
     * synchronously so the id survives a crash right after.
     */
    public static void generateUniqueId(final SharedPreferences prefs)
    {
        String androidId = Settings.Secure.getString(LordetorApplication.getInstance()
            .getContentResolver(), Settings.Secure.ANDROID_ID);

        uniqueId = androidId + "@@@" + UUID.randomUUID().toString();

        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putString("UNIQUE_ID", uniqueId);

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

    /**
     * Synchronized so two first calls cannot each generate and persist a different id.
     */
    public synchronized String getUniqueId()
    {
        // An empty string is treated like a missing id and triggers reload or generation.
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

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace)
    {
        // Traces of up to 1024 frames are returned as they are.
        if (stackTrace.length <= 1024)
        {
            return stackTrace;
        }

        // Extract beginning and end of the original stack trace.
        StackTraceElement[] trimmedStack = new StackTraceElement[1024];

        // Keeps the first 512 and last 512 frames; e.g. 3000 frames keep 0..511 and 2488..2999.
        System.arraycopy(stackTrace, 0, trimmedStack, 0, 512);
        System.arraycopy(stackTrace, stackTrace.length - 512, trimmedStack, 512, 512);

        return trimmedStack;
    }

    @Override
    public Object construct()
    {
        return new LinkedHashMap();
    }

    public boolean isPrecomputedText(CharSequence text)
    {
        return false;
    }

}
