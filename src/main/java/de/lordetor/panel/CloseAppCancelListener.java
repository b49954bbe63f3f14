/*
 * Dismisses the shared close-app overlay when its cancel button is pressed, clears PanelHelper's
 * reference to it, and may bring the panel back.
 */
package de.lordetor.panel;

import android.view.View;
import android.view.WindowManager;

import de.lordetor.application.LordetorApplication;

public final class CloseAppCancelListener implements View.OnClickListener {
    public final WindowManager wmgr;

    public CloseAppCancelListener(final WindowManager wmgr) {
        this.wmgr = wmgr;
    }

    @Override
    public void onClick(final View v) {
        try {
            wmgr.removeView(PanelHelper.closeAppDialog);
        } catch (final Exception e) {
            // the view may already be detached
        }
        PanelHelper.closeAppDialog = null;
        // The panel comes back only when neither the GPS nor the power-save dialog is still open,
        // because each of those hides the panel while it is shown.
        if (PanelHelper.enableGpsDialog == null && PanelHelper.powerSaveModeDialog == null)
            LordetorApplication.getInstance().unhidePanel();
    }
}
