/*
 * A checkbox preference tied to an ignore counter for the power-save-mode dialog, held by
 * SharedPreferenceReader. Clicking writes 0 through the reader when the box ends up checked and 3
 * when it ends up unchecked. The default comes from the key showPowerSaveModeDialog: a stored 3
 * makes it unchecked, and anything else or a missing key makes it checked.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;


public class ShowDialogPowerSaveModeCheckBoxPreference extends LordetorCheckBoxPreference {

    public ShowDialogPowerSaveModeCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setDefault();
    }

    public ShowDialogPowerSaveModeCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDefault();
    }

    public ShowDialogPowerSaveModeCheckBoxPreference(Context context) {
        super(context);

        setDefault();
    }


    @Override
    public final void onClick() {
        // The toggle happens first, so isChecked below sees the state after the click.
        super.onClick();

        if (isChecked()) {
            SharedPreferenceReader.getInstance().setShowPowerSaveModeDialogIgnoreCount(0);
        } else {
            SharedPreferenceReader.getInstance().setShowPowerSaveModeDialogIgnoreCount(3);
        }
    }

    public final void setDefault() {
        if ((SharedPreferenceReader.getInstance().prefs).getInt("showPowerSaveModeDialog", 0) == 3) {
            setDefaultValue(false);
        } else {
            setDefaultValue(true);
        }
    }
}
