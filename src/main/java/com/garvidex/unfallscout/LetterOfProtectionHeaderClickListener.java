/*
 * Toggles the letter-of-protection section from its header: a true collapsed tag expands it, false
 * hides the keyboard and collapses it.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import de.lordetor.R;

public class LetterOfProtectionHeaderClickListener extends DebouncingOnClickListener {
  public final SettingsActivity activity;

  public LetterOfProtectionHeaderClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The Boolean tag must be set on the header before the first click.
    if ((Boolean) view.getTag(R.id.USC__VIEW_TAG_IS_COLLAPSED)) {
      activity.expandSection(view);
    } else {
      activity.hideKeyboard();
      activity.collapseSection(view);
    }
  }
}
