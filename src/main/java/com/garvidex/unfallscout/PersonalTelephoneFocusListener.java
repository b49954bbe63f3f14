/*
 * Forwards focus changes of the personal telephone field to SettingsActivity;
 * PersonalHeaderClickListener sends the same call with false when the section collapses.
 */
package com.garvidex.unfallscout;

import android.view.View;

public class PersonalTelephoneFocusListener implements View.OnFocusChangeListener {
  public final SettingsActivity activity;

  public PersonalTelephoneFocusListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    activity.personalTelephoneNumberFocusChanged(hasFocus);
  }
}
