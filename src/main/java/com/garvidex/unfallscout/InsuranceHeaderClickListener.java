/*
 * Expands or collapses the insurance section on header click, choosing by the Boolean collapsed
 * tag stored on the header view.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import de.lordetor.R;

public class InsuranceHeaderClickListener extends DebouncingOnClickListener {
  public final SettingsActivity activity;

  public InsuranceHeaderClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    if ((Boolean) view.getTag(R.id.USC__VIEW_TAG_IS_COLLAPSED)) {
      activity.expandSection(view);
    } else {
      // Only collapsing hides the keyboard; expanding leaves it unchanged.
      activity.hideKeyboard();
      activity.collapseSection(view);
    }
  }
}
