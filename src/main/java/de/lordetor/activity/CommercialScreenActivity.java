/*
 * Shows the paid-version promotion. onCreate loads the app properties and fills six text views
 * from string resources, replacing the [APPNAME] placeholder with the app name. The buy button
 * opens a store link chosen by isGermanLanguage: it first tries the intent-style link and, if no
 * app handles it, falls back to the HTTP link from the same properties. Back simply finishes.
 */
package de.lordetor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.common.PropertyHelper;

import java.util.Properties;

public class CommercialScreenActivity extends BaseActivity {

	/**
	 * Loaded in onCreate; onClickBuy reads its link keys from it, so it must be set before the buy
	 * button can be used.
	 */
	public Properties properties;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.commercialscreen);
		
		properties = PropertyHelper.getProperties(this.getApplicationContext().getResources());
		
		TextView tv = (TextView)this.findViewById(R.id.commercialHeaderTV);
		// String.replace swaps every occurrence, so a text naming the app twice gets both filled,
		// and a text without the placeholder passes through unchanged.
		tv.setText(getString(R.string.commercial).replace("[APPNAME]", getString(R.string.app_name)));
		tv = (TextView)this.findViewById(R.id.buyItAndBecomePartOfItTV);
		tv.setText(getString(R.string.buyItAndBecomePartOfIt).replace("[APPNAME]", getString(R.string.app_name)));
		tv = (TextView)this.findViewById(R.id.commercialText1TV);
		tv.setText(getString(R.string.lordetorDePlus).replace("[APPNAME]", getString(R.string.app_name)));
		tv = (TextView)this.findViewById(R.id.commercialText2TV);
		tv.setText(getString(R.string.commercialText1).replace("[APPNAME]", getString(R.string.app_name)));
		tv = (TextView)this.findViewById(R.id.commercialText3TV);
		tv.setText(getString(R.string.commercialTextHighlights).replace("[APPNAME]", getString(R.string.app_name)));						
		tv = (TextView)this.findViewById(R.id.commercialText4TV);
		tv.setText(getString(R.string.commercialText2).replace("[APPNAME]", getString(R.string.app_name)));
		
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		BaseActivity.unbindDrawables(findViewById(R.id.commercialLayout));
	}	

	public void onClickBuy(View view) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			if (isGermanLanguage()) {
				i.setData(Uri.parse(properties.getProperty("MARKET_LINK_GOOGLE_INTENT_DE")));
			}
			else {
				i.setData(Uri.parse(properties.getProperty("MARKET_LINK_GOOGLE_INTENT_EN")));
			}
			startActivity(i);
		}
		catch (ActivityNotFoundException e) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			if (isGermanLanguage()) {
				i.setData(Uri.parse(properties.getProperty("MARKET_LINK_GOOGLE_HTTP_DE")));
			}
			else {
				i.setData(Uri.parse(properties.getProperty("MARKET_LINK_GOOGLE_HTTP_EN")));
			}
			startActivity(i);
		}
	}

	public void onClickBack(View view) {
		finish();		
	}
	
	
}
