/*
 * Passes debounced personal-contact header clicks, with the clicked view, straight to
 * SettingsActivity; unlike the other headers it reads no collapsed tag itself.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PersonalContactHeaderClickListener extends DebouncingOnClickListener {
  public final SettingsActivity activity;

  public PersonalContactHeaderClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.personalContactHeaderClick(view);
  }
}
