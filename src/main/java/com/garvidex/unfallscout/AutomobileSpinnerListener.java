/*
 * Forwards item selections from a spinner to SettingsActivity, passing only the spinner itself, so
 * the activity reads the selection from it.
 */
package com.garvidex.unfallscout;

import android.view.View;
import android.widget.AdapterView;

public class AutomobileSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final SettingsActivity activity;

  public AutomobileSpinnerListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    activity.automobileSpinnerItemSelected(parent);
  }

  /**
   * Clearing the selection needs no action.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
