/*
 * Shows the web view from the shared holder under a headline taken from the launching intent. The
 * back button and the system back key both leave through onBackPressed, which finishes the
 * activity.
 */
package de.lordetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.widget.TextProgressBar;

/**
 * The web view comes from the shared WebViewMapHolder instance and is attached into a placeholder
 * frame.
 */
public class WebViewMapHolderActivity extends BaseActivity {
		
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.webview_activity);
       
        TextView webHeadlineTV = (TextView)this.findViewById(R.id.webHeadlineTV);
        TextProgressBar loadProgressBar = (TextProgressBar)this.findViewById(R.id.loadProgressBar);
        
        // The progress bar is hidden from the start, and nothing here shows it again.
        loadProgressBar.setVisibility(View.GONE);
	        
        // extraHeadline stays null unless the intent carries an extras bundle with that key; in
        // that case the headline is set to an empty string.
        String extraHeadline = null;
	        Intent extraData = getIntent();
	        if (extraData != null) {
	        	if (extraData.getExtras() != null) {
	        		extraHeadline = extraData.getExtras().getString("extraHeadline");
	        	}
	        }
	                
	        if (extraHeadline != null) {
	        	webHeadlineTV.setText(extraHeadline);
	        }
	        else {
	        	webHeadlineTV.setText("");
	        }
        	        
        FrameLayout frameLayoutLoadedWebView = (FrameLayout)this.findViewById(R.id.webViewPlaceholder);
        // addView throws IllegalStateException if the returned view still has a parent, such as an
        // earlier screen's frame.
        View view = WebViewMapHolder.getInstance().getWebView(this);
        frameLayoutLoadedWebView.addView(view);
        
	}
	
	@Override
	public final void onDestroy() {
		// Here the views are unbound before super.onDestroy, the reverse of the order used in the
		// other screens.
		BaseActivity.unbindDrawables(findViewById(R.id.rootView));
		super.onDestroy();		
	}	

	public void onClickBack(View view) {
		this.onBackPressed();
	}

	public void onClickScreen(View view) {
		
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();		
		finish();
	}
	
}
