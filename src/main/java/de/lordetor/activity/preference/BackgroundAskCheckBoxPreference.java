/*
 * Checkbox preference whose summary is built at construction from the
 * askForBackgroundSettingsSummary string, with every "[APPNAME]" replaced by the app_name string,
 * identically in all three constructors.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.util.AttributeSet;

import de.lordetor.R;

public class BackgroundAskCheckBoxPreference extends LordetorCheckBoxPreference {


    public BackgroundAskCheckBoxPreference(Context context) {
        super(context);
        // String.replace swaps every literal occurrence, and a summary without the placeholder is
        // kept unchanged.
        setSummary(context.getString(R.string.askForBackgroundSettingsSummary).replace("[APPNAME]", context.getString(R.string.app_name)));
    }

    public BackgroundAskCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSummary(context.getString(R.string.askForBackgroundSettingsSummary).replace("[APPNAME]", context.getString(R.string.app_name)));
    }

    public BackgroundAskCheckBoxPreference(Context context, AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSummary(context.getString(R.string.askForBackgroundSettingsSummary).replace("[APPNAME]", context.getString(R.string.app_name)));
    }



}
