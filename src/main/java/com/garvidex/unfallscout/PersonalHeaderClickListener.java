/*
 * Toggles the personal section from its header click, using the header's Boolean collapsed tag;
 * collapsing also hides the keyboard first.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import de.lordetor.R;

public class PersonalHeaderClickListener extends DebouncingOnClickListener {
  public final SettingsActivity activity;

  public PersonalHeaderClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    if ((Boolean) view.getTag(R.id.USC__VIEW_TAG_IS_COLLAPSED)) {
      activity.expandSection(view);
    } else {
      activity.hideKeyboard();
      // Reports the telephone field as unfocused before the section collapses, the same call its
      // focus listener makes on focus loss.
      activity.personalTelephoneNumberFocusChanged(false);
      activity.collapseSection(view);
    }
  }
}
