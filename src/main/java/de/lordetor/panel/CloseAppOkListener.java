/*
 * Handles the OK button of the close-app overlay: it detaches that dialog, clears PanelHelper's
 * shared field and then terminates the application.
 */
package de.lordetor.panel;

import android.view.View;
import android.view.WindowManager;

import de.lordetor.application.LordetorApplication;

public final class CloseAppOkListener implements View.OnClickListener {
    public final WindowManager wmgr;

    public CloseAppOkListener(final WindowManager wmgr) {
        this.wmgr = wmgr;
    }

    @Override
    public void onClick(final View v) {
        try {
            wmgr.removeView(PanelHelper.closeAppDialog);
        } catch (final Exception e) {
            // the view may already be detached
        }
        // The field is nulled because the other dialogs' dismiss listeners test closeAppDialog ==
        // null before unhiding the panel.
        PanelHelper.closeAppDialog = null;
        LordetorApplication.getInstance().terminateApp();
    }
}
