/*
 * Forwards debounced clicks on the speedcam close icon to
 * SpeedcamActivity.speedcamHeaderLayoutCloseClick, which finishes the activity; the clicked view
 * is ignored.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SpeedcamCloseClickListener extends DebouncingOnClickListener {
    public final SpeedcamActivity activity;

    public SpeedcamCloseClickListener(SpeedcamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View obj) {
        activity.speedcamHeaderLayoutCloseClick();
    }
}
