/*
 * Builds the extras screen each time the activity resumes: a buy row plus one inflated row for
 * each extra entry in the shared JSON config, each with an SVG arrow and a "1" badge shown while
 * its preference flag is false. Badge flags live in the default shared preferences under keys
 * suffixed with the app version, so a new version reads them as unset again. Entry clicks go to
 * MainScreenTaskClickListener. The buy row sets its flag, lowers the shared badge count once and
 * opens CommercialScreenActivity.
 */
package de.lordetor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.PictureDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVGParser;

import de.lordetor.R;
import de.lordetor.common.BadgeView;
import de.lordetor.common.JsonConfigHolder;
import de.lordetor.common.PropertyHelper;
import de.lordetor.common.VersionHolder;
import de.lordetor.common.ViewElementsHolder;
import de.lordetor.requests.config.EntryExtra;
import de.lordetor.requests.config.JsonConfig;
import de.lordetor.requests.config.List;

import java.lang.reflect.Method;
import java.util.Properties;

public class ExtrasScreenActivity extends TimeredActivity {

	@Override
	public final void onResume() {
		super.onResume();
		// Setting the layout here replaces the whole view tree on every resume, so entries and
		// badges are rebuilt fresh rather than appended again, and they reflect flags changed
		// since the last visit.
		setContentView(R.layout.extrasscreen);
		
		ImageView imageViewBuyArrow = (ImageView)this.findViewById(R.id.buyPlusVersionArrowIV);
		createAndSetArrowDrawables(imageViewBuyArrow);

		Properties properties = PropertyHelper.getProperties(this.getApplicationContext().getResources());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		
		 // The buy-row label is kept in this variable because the badge branch at the end reuses
		 // it.
		 TextView textView = null;
		 
		 textView = (TextView)this.findViewById(R.id.buyPlusVersionTV);
		 textView.setText(getResources().getString(R.string.buyPlusVersion).replace("[APPNAME]", this.getString(R.string.app_name)));
		
		 // Reads the shared holder's parsed JSON config; it is null until something stores one
		 // there.
		 JsonConfig configRoot = JsonConfigHolder.getInstance().jsonConfig;
		 if (configRoot != null) {
			 
			 if (configRoot.getExtras() != null) {
				 
				List extrasList = configRoot.getExtras().getList();
				
				if (extrasList != null) {
					// entryCounter only marks the first entry: it goes from 0 to 1 once, so only
					// the first row hides its divider.
					int entryCounter = 0;
					for (final EntryExtra entryExtra : extrasList.getEntryExtra()) {		
				    
						LayoutInflater li = this.getLayoutInflater();        
				        final LinearLayout view = (LinearLayout) li.inflate(R.layout.extrasscreen_entry, null);
				        
				        TextView textViewText = (TextView)view.findViewById(R.id.entry_text);
				        textViewText.setText(entryExtra.getName() + "          ");
				        
				        ImageView imageViewArrow = (ImageView)view.findViewById(R.id.entry_arrow);
				        createAndSetArrowDrawables(imageViewArrow);
				        
				        if (entryCounter == 0) {
				        	TextView versionTextView = (TextView)view.findViewById(R.id.divider);
				        	versionTextView.setVisibility(View.GONE);
				        	entryCounter++;
				        }
				        
				        // The flag is per entry and per version: an extra named Quiz on app
				        // version 3 uses the key Quiz_3. A missing key reads as false, which shows
				        // the badge.
				        String keyForExtraInSP = entryExtra.getName() + "_" + VersionHolder.getInstance().getAppVersion();
						boolean showBadge = sp.getBoolean(keyForExtraInSP, false);
				        if (showBadge == false) {				        
							BadgeView badge = new BadgeView(this, textViewText);
							badge.setText("1");
							badge.setBadgePosition(2);
							badge.show();
				        }
				        
				        LinearLayout extrasEntries = (LinearLayout)this.findViewById(R.id.extrasEntries);				    
				        extrasEntries.addView(view);				    
					    
					    view.setOnClickListener(new MainScreenTaskClickListener(this, entryExtra, sp, 1));
					}
				}
			 }
		 }
		 
		// Boolean.valueOf is true only for the text "true", ignoring case, so a missing or any
		// other SHOW_BUY_MENU value hides the buy row.
		if (Boolean.valueOf(properties.getProperty("SHOW_BUY_MENU")) == false) {
			RelativeLayout buyPlusVersionRL = (RelativeLayout)this.findViewById(R.id.buyPlusVersionRL); 
			buyPlusVersionRL.setVisibility(View.GONE);
		}
		else {
			// The buy badge shows while the version-specific SHOWN_COMMERCIAL_SCREEN_ flag is
			// still false; onClickBuyPlusVersion sets that flag.
			if (sp.getBoolean("SHOWN_COMMERCIAL_SCREEN_" + VersionHolder.getInstance().getAppVersion(), false) == false) {
				textView.setText(getResources().getString(R.string.buyPlusVersion).replace("[APPNAME]", this.getString(R.string.app_name)) + "          ");
				BadgeView badge = new BadgeView(this, textView);
				badge.setText("1");
				badge.setBadgePosition(2);
				badge.show();	
			}
		}
	}
	
	/**
	 * Parses the grey arrow SVG resource anew on each call and sets it as the view's image. It is
	 * called for the buy row and for every entry row.
	 */
	public final void createAndSetArrowDrawables(ImageView imageView) {
		PictureDrawable pictureDrawable = SVGParser.getSVGFromResource(getResources(), R.raw.arrow_grey).createPictureDrawable();
		try {
		    // Reflection calls setLayerType with 1, the View.LAYER_TYPE_SOFTWARE constant, and a
		    // null paint. If the method is missing or the call fails, the exception is swallowed
		    // and the drawable is still set.
		    Method method = imageView.getClass().getMethod("setLayerType", new Class<?>[] { int.class, Paint.class });
		    method.invoke(imageView, 1, null);
		} catch (Exception e) {
		}
		imageView.setImageDrawable(pictureDrawable);		
	}	
		

	@Override
	public final void onDestroy() {
		super.onDestroy();
		BaseActivity.unbindDrawables(findViewById(R.id.extrasLayout));
	}	
	
	public void onClickBack(View view) {		
		finish();		
	}
	
	public void onClickBuyPlusVersion(View view) {		
		Context context = this.getBaseContext();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The shared badge count drops only on the first click for this app version; the flag
		// written next stops later clicks from lowering it again.
		if (sp.getBoolean("SHOWN_COMMERCIAL_SCREEN_" + VersionHolder.getInstance().getAppVersion(), false) == false) {
			ViewElementsHolder.getInstance().numberOfTotalBadges--;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("SHOWN_COMMERCIAL_SCREEN_" + VersionHolder.getInstance().getAppVersion(), true);;
		// commit writes synchronously, so the flag is stored before the next onResume reads it and
		// drops the buy badge.
		editor.commit();
		
		Intent i = new Intent(getApplicationContext(),CommercialScreenActivity.class);
		startActivityForResult(i, 0);			
	}


	
	
	
}
