/*
 * Forwards a debounced click on the info header close view to
 * InfoActivity.infoHeaderLayoutCloseClick; the ButterKnife base class decides whether doClick runs
 * at all.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class InfoHeaderCloseClickListener extends DebouncingOnClickListener {
  public final InfoActivity activity;

  public InfoHeaderCloseClickListener(InfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.infoHeaderLayoutCloseClick();
  }
}
