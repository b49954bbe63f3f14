/*
 * A checkbox preference that always shows a summary saying the option exists only in the Plus
 * version. Every constructor sets this summary right after the superclass constructor, so it
 * replaces any summary given in the XML attributes.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.util.AttributeSet;

import de.lordetor.R;

/**
 * checkbox Preference mit dem Text, dass das nur in der Plus Version verfügbar ist
 */

public class ScreenOverLockscreenPreference extends LordetorCheckBoxPreference {
    public ScreenOverLockscreenPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
    }

    public ScreenOverLockscreenPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
    }

    public ScreenOverLockscreenPreference(Context context) {
        super(context);

        setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
    }

}
