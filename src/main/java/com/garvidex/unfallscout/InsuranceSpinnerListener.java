/*
 * Passes each insurance spinner selection on to SettingsActivity as the spinner view; position and
 * row id are dropped and the activity reads the choice itself.
 */
package com.garvidex.unfallscout;

import android.view.View;
import android.widget.AdapterView;

public class InsuranceSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final SettingsActivity activity;

  public InsuranceSpinnerListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    activity.insuranceSpinnerItemSelected(parent);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
