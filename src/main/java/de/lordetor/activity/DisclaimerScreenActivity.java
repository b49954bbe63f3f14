/*
 * Shows the disclaimer and reports the choice to the caller. Confirming stores
 * disclaimerShown=true in the default shared preferences and returns RESULT_OK. Going back or
 * declining returns RESULT_CANCELED without touching preferences. Each handler finishes the
 * activity after setting the result.
 */
package de.lordetor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import de.lordetor.R;

public class DisclaimerScreenActivity extends BaseActivity {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (isLandscape()) {
			setContentView(R.layout.disclaimerscreen);
		}
		else {
			setContentView(R.layout.disclaimerscreen);
		}								
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		BaseActivity.unbindDrawables(findViewById(R.id.disclaimerScreenLayout));
			}	
	
	
	/**
	 * Back gets the same result as declining.
	 */
	public void onClickBack(View view) {
		Intent returnIntent = new Intent();
		setResult(RESULT_CANCELED, returnIntent);
		finish();		
	}
	
	public void onClickConfirmDisclaimer(View view) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("disclaimerShown", true);
		// commit writes synchronously, so the flag is already saved when the caller receives
		// RESULT_OK.
		editor.commit();
		
		Intent returnIntent = new Intent();
		setResult(RESULT_OK,returnIntent);
		finish();
	}

	public void onClickNotConfirmDisclaimer(View view)	{
		Intent returnIntent = new Intent();
		setResult(RESULT_CANCELED, returnIntent);		
			finish();		
	}	
	
}
