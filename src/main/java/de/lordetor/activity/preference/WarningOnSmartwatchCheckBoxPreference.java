/*
 * A checkbox preference for the smartwatch warning option that always carries a summary saying it
 * is only in the Plus version. Each constructor sets that summary after the superclass
 * constructor, replacing any summary from the XML attributes.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.util.AttributeSet;

import de.lordetor.R;

/**
 * checkbox Preference mit dem Text, dass das nur in der Plus Version verfügbar ist
 */

public class WarningOnSmartwatchCheckBoxPreference extends LordetorCheckBoxPreference {
    public WarningOnSmartwatchCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
    }

    public WarningOnSmartwatchCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
    }

    public WarningOnSmartwatchCheckBoxPreference(Context context) {
        super(context);

        setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
    }

}
