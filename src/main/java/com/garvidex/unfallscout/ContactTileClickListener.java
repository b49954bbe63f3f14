/*
 * Forwards a debounced click on the contact tile to DashboardActivity.contactTileClick; the
 * ButterKnife base class decides whether doClick runs at all.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ContactTileClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public ContactTileClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.contactTileClick();
  }
}
