/*
 * Forwards a debounced click on the speedcam tile to DashboardActivity.speedcamTileClick; the
 * ButterKnife base class decides whether doClick runs at all.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SpeedcamTileClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public SpeedcamTileClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.speedcamTileClick();
  }
}
