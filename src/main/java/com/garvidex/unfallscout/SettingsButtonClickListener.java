/*
 * Forwards a debounced click on the settings button layout to
 * DashboardActivity.settingsButtonLayoutClick; the ButterKnife base class decides whether doClick
 * runs at all.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SettingsButtonClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public SettingsButtonClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.settingsButtonLayoutClick();
  }
}
