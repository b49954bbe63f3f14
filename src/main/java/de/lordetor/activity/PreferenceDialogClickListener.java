package de.lordetor.activity;

import android.view.View;

import de.lordetor.activity.preference.WarningTestSoundPreference;
import de.lordetor.dialog.LordetorAlertDialog;

/**
 * Button listener of a hint dialog opened from a preference; kind 5 (OK on the "invalid sound
 * configuration" hint) closes the hint and still plays the test sound, which then goes to the
 * automatic speaker.
 */
public final class PreferenceDialogClickListener implements View.OnClickListener {
    public final WarningTestSoundPreference preference;
    public final int kind;
    public final LordetorAlertDialog dialog;

    public PreferenceDialogClickListener(WarningTestSoundPreference preference, int kind, LordetorAlertDialog dialog) {
        this.preference = preference;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (kind == 5) {
            preference.doSoundTest();
        }
    }
}
