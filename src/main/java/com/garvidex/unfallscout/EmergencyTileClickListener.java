package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the emergency tile to the activity. The parent debounces rapid repeat
 * clicks.
 */
public class EmergencyTileClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public EmergencyTileClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.emergencyTileClick();
  }
}
