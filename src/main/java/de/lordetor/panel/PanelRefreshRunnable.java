/*
 * Runs one of two view updates on a MultiSizePanel, picked by classId when the runnable is built.
 */
package de.lordetor.panel;

import android.view.View;

import de.lordetor.common.GPSStatusHolder;

/**
 * Runnable posted by MultiSizePanel. Mode 0 resets the speed. Mode 1 and every other mode redraw
 * the idle graphic from the last GPS status.
 */
public final class PanelRefreshRunnable implements Runnable {
    public final int classId;
    public final MultiSizePanel panel;

    public PanelRefreshRunnable(MultiSizePanel panel, int i) {
        classId = i;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0:
                // reset the shown speed
                if (panel.speedTV.getVisibility() == View.VISIBLE) {
                    // Only when the speed view is visible; a hidden one keeps its old text.
                    panel.speedTV.setText("0");
                }
                break;
            case 1:
                // The status is read from GPSStatusHolder when this runs, not when it was posted;
                // case 1 and the default do the same.
                panel.updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus);
                break;
            default:
                panel.updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus);
        }
    }
}
