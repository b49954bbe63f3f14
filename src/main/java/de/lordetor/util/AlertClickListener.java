package de.lordetor.util;

import android.app.Activity;
import android.view.View;

import de.lordetor.dialog.LordetorAlertDialog;

/**
 * Button listener of a LordetorAlertDialog; kind picks what the click does. Every kind dismisses
 * the dialog; kind 3 (the screen behind it could not be built) also finishes its activity.
 */
public final class AlertClickListener implements View.OnClickListener {
    public final LordetorAlertDialog dialog;
    public final int kind;

    public AlertClickListener(LordetorAlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (kind == 3) {
            Activity activity = dialog.getOwnerActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
