/*
 * Gives every screen one preference store, built in onCreate, plus static location and address
 * values shared across screens and small view helpers. trackEvent reads the live preferences,
 * copies only the usc__ entries into a new map, and appends that map with the event name to the
 * static trackedEvents list under the list's lock. Each event therefore keeps the values of its
 * own moment.
 */
package app.common.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the UnfallScout screens (the callers imported it as app.common.base, app.core.common and
 * app.common.ui BaseActivity; all point here). Holds the shared last location and address, the
 * UnfallScout preferences, and the call, tracking, counter, keyboard and toast helpers.
 */
public class BaseActivity extends FragmentActivity
{
    /**
     * Static, so every screen and each new AddressLookupTask see one value; it is null until some
     * code assigns it.
     */
    public static Location lastLocation;
    public static String   lastAddress;

    /**
     * Stand-in for the analytics sink: every tracked event with a copy of the UnfallScout data
     * (the usc__ preferences) at the moment it was tracked.
     */
    public static final List<TrackedEvent> trackedEvents = new ArrayList<>();

    /** Two names for one store, so that what Settings saves is what Dashboard and CallBack read. */
    public UScoutPreferences preferences;
    public UScoutPreferences preferencesStore;

    protected String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built right after super.onCreate, so a subclass can read preferences from the point
        // where its own super.onCreate call returns.
        preferences      = new UScoutPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        preferencesStore = preferences;
    }

    /** Opens the dialer with the number (no CALL_PHONE permission needed). */
    protected void callNumber(String number)
    {
        try
        {
            // The number is appended as written: "112" becomes tel:112, and the dialer shows it
            // for the user to confirm.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        }
        catch (ActivityNotFoundException exception)
        {
            // No phone app on this device.
        }
    }

    protected void trackEvent(String name)
    {
        Map<String, Object> data = new HashMap<>();
        // getAll returns every key in the default preferences; the prefix filter keeps e.g.
        // usc__spKeySurname and drops the keys of the rest of the app.
        for (Map.Entry<String, ?> entry : preferences.sharedPreferences.getAll().entrySet())
        {
            if (entry.getKey().startsWith("usc__"))
            {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        // ArrayList is not thread-safe, so adds lock on the list itself, and readers have to take
        // the same lock.
        synchronized (trackedEvents)
        {
            trackedEvents.add(new TrackedEvent(name, data));
        }
    }

    public void rotateCounter(TextView view, int degrees)
    {
        // rotation sets an absolute angle, so calling this twice with 90 leaves the view at 90,
        // not 180.
        ViewCompat.animate(view).rotation(degrees);
    }

    public void hideKeyboard()
    {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (focus != null && imm != null)
        {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void showToast(String text)
    {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public static final class TrackedEvent
    {
        public final String              name;
        public final Map<String, Object> data;
        /**
         * Taken when the event object is built, which trackEvent does right after copying the
         * data.
         */
        public final long                time = System.currentTimeMillis();

        public TrackedEvent(String name, Map<String, Object> data)
        {
            this.name = name;
            this.data = data;
        }
    }
}
