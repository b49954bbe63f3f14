/*
 * Forwards a debounced click on the info button layout to DashboardActivity.infoButtonLayoutClick;
 * the ButterKnife base class decides whether doClick runs at all.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class InfoButtonClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public InfoButtonClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.infoButtonLayoutClick();
  }
}
