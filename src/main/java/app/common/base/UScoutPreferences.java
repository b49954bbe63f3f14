/*
 * Wraps the default shared preferences with typed accessors for the accident-help fields, each
 * under a fixed usc__ key. Reads fall back to an empty string for missing keys. Writes go through
 * apply(), so the next read sees the new value at once while the disk write finishes in the
 * background. The shared usc__ prefix is what BaseActivity.trackEvent filters on.
 */
package app.common.base;

import android.content.SharedPreferences;

/**
 * The UnfallScout data kept in the preferences. sharedPreferences and preferences are one instance
 * (the callers use both names). Getters never return null, since callers call length() on them.
 */
public class UScoutPreferences
{
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences preferences;

    public UScoutPreferences(SharedPreferences sharedPreferences)
    {
        this.sharedPreferences = sharedPreferences;
        this.preferences       = sharedPreferences;
    }

    public String getSurname()         { return sharedPreferences.getString("usc__spKeySurname", ""); }
    public String getForename()        { return sharedPreferences.getString("usc__spKeyForename", ""); }
    public String getTelephoneNumber() { return sharedPreferences.getString("usc__spKeyTelephoneNumber", ""); }

    /**
     * Passing null removes the key, so the getter returns the empty default again.
     */
    public void setSurname(String surname)             { sharedPreferences.edit().putString("usc__spKeySurname", surname).apply(); }
    public void setForename(String forename)           { sharedPreferences.edit().putString("usc__spKeyForename", forename).apply(); }
    public void setTelephoneNumber(String telephone)   { sharedPreferences.edit().putString("usc__spKeyTelephoneNumber", telephone).apply(); }

    /** The automobile club chosen in the settings; the dashboard calls it the breakdown service. */
    public String getAutomobileClubName() { return sharedPreferences.getString("usc__spKeyAutomobileClubName", ""); }
    /**
     * Plain alias: both names read the same usc__spKeyAutomobileClubName entry.
     */
    public String getBreakdownService()   { return getAutomobileClubName(); }

    /** The personal contact's number; the dashboard calls it the contact number. */
    public String getPersonalContactTelephoneNumber() { return sharedPreferences.getString("usc__spKeyPersonalContactTelephoneNumber", ""); }
    /**
     * Plain alias of the personal contact getter, reading the same key.
     */
    public String getContactNumber()                  { return getPersonalContactTelephoneNumber(); }
}
