/*
 * A Runnable that MultiSizePanelPortrait posts to its viewHandler so that panel view changes run
 * on the UI thread; classId picks the action.
 */
package de.lordetor.panel;

import android.view.View;

import de.lordetor.common.GPSStatusHolder;

public final class PanelPortraitTask implements Runnable {
    public final MultiSizePanelPortrait panel;
    public final int classId;

    public PanelPortraitTask(MultiSizePanelPortrait panel, int classId) {this.panel = panel;this.classId = classId;}

    @Override
    public void run() {
        switch (classId) {
            case 0:
                if (panel.speedTV.getVisibility() == View.VISIBLE) {
                    panel.speedTV.setText("0");
                }
                break;

            // Ids 1 and 2, and any unknown id, all redraw the idle graphic for the last GPS
            // status.
            case 1:
            default:
                int lastGPSStatus1 = GPSStatusHolder.getInstance().lastGPSStatus;
                panel.updateNoWarningGraphic(lastGPSStatus1);
                break;
        }
    }
}
