/*
 * Reports each focus gain or loss on the contact telephone field to SettingsActivity as a plain
 * flag; the view argument is not passed on.
 */
package com.garvidex.unfallscout;

import android.view.View;

public class PersonalContactTelephoneFocusListener implements View.OnFocusChangeListener {
  public final SettingsActivity activity;

  public PersonalContactTelephoneFocusListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    activity.personalContactTelephoneNumberFocusChanged(hasFocus);
  }
}
