/*
 * A checkbox preference that mirrors an ignore counter for the invalid-database dialog, kept by
 * SharedPreferenceReader. A click sets the counter to 0 when the box ends up checked and to 3 when
 * it ends up unchecked. On construction, a stored 3 under showLordetorDbInvalidDialogIgnoreCount
 * makes the default unchecked; any other value or a missing key makes it checked.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;


public class ShowDialogInvalidDbCheckBoxPreference extends LordetorCheckBoxPreference {

    public ShowDialogInvalidDbCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setDefault();
    }

    public ShowDialogInvalidDbCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDefault();
    }

    public ShowDialogInvalidDbCheckBoxPreference(Context context) {
        super(context);

        setDefault();
    }


    @Override
    public final void onClick() {
        // super.onClick toggles the checked state first, so isChecked already reports the new
        // value.
        super.onClick();

        if (isChecked()) {
            SharedPreferenceReader.getInstance().setShowLordetorDbInvalidDialogIgnoreCount(0);
        } else {
            SharedPreferenceReader.getInstance().setShowLordetorDbInvalidDialogIgnoreCount(3);
        }
    }

    public final void setDefault() {
        if ((SharedPreferenceReader.getInstance().prefs)
                .getInt("showLordetorDbInvalidDialogIgnoreCount", 0) == 3) {
            setDefaultValue(false);
        } else {
            setDefaultValue(true);
        }
    }
}
