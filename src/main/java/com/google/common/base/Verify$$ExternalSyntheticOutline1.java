/*
 * Holds three static helpers: an int-array lookup, a widget size test used by Verify, and a
 * state-to-name mapping.
 */
package com.google.common.base;

import androidx.datastore.preferences.PreferencesProto$Value$ValueCase$EnumUnboxingSharedUtility;

import de.lordetor.activity.preference.WidgetSizeHolder;

public final class Verify$$ExternalSyntheticOutline1 {
    public static int[] _values() {
        return PreferencesProto$Value$ValueCase$EnumUnboxingSharedUtility.values(8);
    }

    /**
     * True only when the selected size equals key exactly, so "MEDIUM" does not match
     * "PORTRAITMEDIUM".
     */
    public static boolean isWidgetSize(String key) {
        return WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals(key);
    }

    public static String stringValueOf(int state) {
        if (state == 1) {
            return "IDLE";
        }
        if (state == 2) {
            return "QUEUING";
        }
        if (state == 3) {
            return "QUEUED";
        }
        if (state == 4) {
            return "RUNNING";
        }
        // Any code other than 1 to 4, such as 0 or 5, yields the text "null" rather than a null
        // reference.
        return "null";
    }
}
