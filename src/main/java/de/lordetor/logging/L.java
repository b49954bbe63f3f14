/*
 * Every helper logs under TAG; String.valueOf turns a null message into the text "null" before it
 * reaches Log.
 */
package de.lordetor.logging;

import android.util.Log;

/**
 * Short-named log helper over android.util.Log, all under one tag.
 */
public final class L {

    public static final String TAG = "Lordetor";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        // Also passes the throwable so Log adds its stack trace.
        Log.e(TAG, String.valueOf(msg), t);
    }
}
