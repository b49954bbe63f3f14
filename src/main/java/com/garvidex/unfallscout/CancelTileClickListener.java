/*
 * Forwards a debounced click on the cancel tile to DashboardActivity.cancelTileClick; the
 * ButterKnife base class decides whether doClick runs at all.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CancelTileClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public CancelTileClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.cancelTileClick();
  }
}
