/*
 * Holds the app version string statically. getAppVersion turns an unset (null) value into an empty
 * string, so callers need no null check.
 */
package de.lordetor.common;

public final class VersionHolder
{

    public static VersionHolder instance;

    public static VersionHolder DEFAULT;

    public static String appVersion;

    public static VersionHolder getInstance()
    {
        if (instance == null)
        {
            instance = new VersionHolder();
        }

        return instance;
    }

    public static String getAppVersion()
    {
        return appVersion == null ? "" : appVersion;
    }

}
