/*
 * Routes clicks on the settings close icon, after the base class drops rapid repeats, to the
 * activity's settingsHeaderLayoutCloseClick with no arguments.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SettingsHeaderCloseClickListener extends DebouncingOnClickListener {
  public final SettingsActivity activity;

  public SettingsHeaderCloseClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.settingsHeaderLayoutCloseClick();
  }
}
