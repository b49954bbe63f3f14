/*
 * Forwards a debounced click on the cofu tile to DashboardActivity.cofuTileClick; the ButterKnife
 * base class decides whether doClick runs at all.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CofuTileClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public CofuTileClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.cofuTileClick();
  }
}
