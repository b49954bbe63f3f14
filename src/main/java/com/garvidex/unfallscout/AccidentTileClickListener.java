/*
 * Forwards a debounced click on the accident tile to DashboardActivity.accidentTileClick; the
 * ButterKnife base class decides whether doClick runs at all.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AccidentTileClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public AccidentTileClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.accidentTileClick();
  }
}
