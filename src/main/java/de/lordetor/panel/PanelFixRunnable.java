/*
 * Applies one GPS status to a panel when posted to its thread: classId picks the panel type to
 * cast target to, and status 1, 2 or 3 picks how much warning state is cleared before
 * updateNoWarningGraphic redraws the idle graphic. Any other classId does nothing; any other
 * status only reaches updateNoWarningGraphic.
 */
package de.lordetor.panel;

import android.view.View;

import de.lordetor.R;
import de.lordetor.notification.WarningNotificationHelper;

/**
 * Runnable posted on a change of the GPS fix: classId 0 for MultiSizePanel, 4 for
 * MultiSizePanelPortrait. fixAcquired holds the GPS status: 1 means acquired, 2 lost and 3 seeking.
 */
public final class PanelFixRunnable implements Runnable {
    public final int classId;
    public final Object target;
    public final int fixAcquired;

    /**
     * Argument order is panel, status, classId, which differs from the field order.
     */
    public PanelFixRunnable(Object panel, int fixAcquired, int i) {
        classId = i;
        target = panel;
        this.fixAcquired = fixAcquired;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0:
                MultiSizePanel panel = ((MultiSizePanel) target);
                int fixStatus = fixAcquired;
                // When a fix is acquired, stale camera info is cleared only if no camera is
                // active.
                if (fixStatus == 1) {
                    // FIX ACQUIRED
                    if (!panel.lordetorActive) {
                        panel.panelNextCamNameTV.setText("");
                        WarningNotificationHelper.removeNotification();
                        panel.hideDistanceBars();
                    }
                } else if (fixStatus == 2) {
                    // FIX IS LOST
                    panel.lordetorActive = false;
                } else if (fixStatus == 3) {
                    // SEEKING GPS
                    panel.lordetorActive = false;
                    // Seeking also zeroes the speed and removes every warning element before
                    // PanelHelper hides the panel, while a lost fix only clears lordetorActive and
                    // leaves the view untouched.
                    panel.speedTV.setText("0");
                    panel.panelNextCamNameTV.setText("");
                    WarningNotificationHelper.removeNotification();
                    panel.hideDistanceBars();
                    panel.hideSectionControl();
                    PanelHelper.hidePanel();
                }
                // Runs for every status. It does nothing while lordetorActive is still true.
                panel.updateNoWarningGraphic(fixStatus);
                break;
            case 4:
                // The portrait panel honours confirmBlocking: while it is true, statuses 1 and 3
                // change nothing, yet status 2 still clears lordetorActive and the graphic update
                // below still runs.
                MultiSizePanelPortrait panel1 = ((MultiSizePanelPortrait) target);
                int status = fixAcquired;
                if (status == 1) {
                    // FIX ACQUIRED
                    if (!((MultiSizePanelPortrait) target).confirmBlocking) {
                        if (!panel1.lordetorActive) {
                            // Portrait shows the street in a row of its own, so an acquired fix
                            // hides that row where the landscape panel empties its name text.
                            panel1.panelStreetTR.setVisibility(View.GONE);
                            WarningNotificationHelper.removeNotification();
                            ((MultiSizePanelPortrait) target).hideDistanceBars();
                        }
                    }
                } else if (status == 2) {
                    // FIX IS LOST
                    panel1.lordetorActive = false;
                } else if (status == 3) {
                    // SEEKING GPS
                    if (!((MultiSizePanelPortrait) target).confirmBlocking) {
                        panel1.lordetorActive = false;
                        // Seeking keeps the street row visible and fills it with the seekingGPS
                        // text instead of hiding it.
                        panel1.speedTV.setText("0");
                        ((MultiSizePanelPortrait) target).panelStreetTR.setVisibility(View.VISIBLE);
                        ((MultiSizePanelPortrait) target).setStreetInfoText(
                                ((MultiSizePanelPortrait) target).getResources().getString(R.string.seekingGPS));
                        WarningNotificationHelper.removeNotification();
                        ((MultiSizePanelPortrait) target).hideDistanceBars();
                        ((MultiSizePanelPortrait) target).hideSectionControl();
                        PanelHelper.hidePanel();
                    }
                }
                // Runs whatever the status and whether or not confirmBlocking is set.
                panel1.updateNoWarningGraphic(status);
                break;
        }
    }
}
