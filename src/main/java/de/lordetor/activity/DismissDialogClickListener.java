/*
 * Closes one given dialog on click; MapWebViewClient sets it as the positive button action of its
 * error dialog.
 */
package de.lordetor.activity;

import android.view.View;

import de.lordetor.dialog.LordetorAlertDialog;

/**
 * Click handler that only closes the dialog it was created for.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final LordetorAlertDialog dialog;

    public DismissDialogClickListener(LordetorAlertDialog lordetorAlertDialog) {
        this.dialog = lordetorAlertDialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
