/*
 * Forwards a debounced click on the breakdown tile to DashboardActivity.breakdownTileClick; the
 * ButterKnife base class decides whether doClick runs at all.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class BreakdownTileClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public BreakdownTileClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.breakdownTileClick();
  }
}
