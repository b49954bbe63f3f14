/*
 * Shows one web page inside this activity. onCreate reads the page address and a headline from the
 * starting intent's extras and builds a WebView in code. It then places that WebView into the
 * layout's placeholder frame and starts loading. An anonymous chrome client feeds the load
 * percentage into progressBar, and onDestroy tears the WebView down again. The two public fields
 * are set in onCreate and are then used by the progress callback and by onDestroy.
 */
package de.lordetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.widget.TextProgressBar;

/**
 * Shows the web page named by the "Website" extra under the "extraHeadline" headline; load errors
 * are handled by ScreenWebViewClient with id 1.
 */
public class WebViewActivity extends BaseActivity {

	public TextProgressBar progressBar;
	public WebView webView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_activity);

		TextView webHeadlineTV = (TextView)this.findViewById(R.id.webHeadlineTV);
		progressBar = (TextProgressBar)this.findViewById(R.id.loadProgressBar);

		// Both values stay null when the activity was started without extras. A null headline
		// becomes an empty text, and a null address skips loading and leaves the frame blank.
		String website = null;
		String extraHeadline = null;
		Intent extraData = getIntent();
		if (extraData != null && extraData.getExtras() != null) {
			website = extraData.getExtras().getString("Website");
			extraHeadline = extraData.getExtras().getString("extraHeadline");
		}
		webHeadlineTV.setText(extraHeadline != null ? extraHeadline : "");

		// The view is built with the activity as context and attached to the placeholder frame
		// below. Its settings are applied before any URL is loaded, so the first page already runs
		// with them.
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowContentAccess(false);
		webView.setWebViewClient(new ScreenWebViewClient(1, this));
		// The bar shows the load progress and is hidden once the page is complete.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				if (newProgress >= 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		FrameLayout frameLayoutWebView = (FrameLayout)this.findViewById(R.id.webViewPlaceholder);
		frameLayoutWebView.addView(webView);
		if (website != null) {
			webView.loadUrl(website);
		}
	}

	@Override
	public final void onDestroy() {
		// The null check covers a WebView that was never created or was already released.
		// stopLoading ends any pending load before destroy, and the field is nulled so the
		// destroyed view is not reached again.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		// The views under the root are passed to BaseActivity.unbindDrawables before the
		// superclass tears the activity down.
		BaseActivity.unbindDrawables(findViewById(R.id.rootView));
		super.onDestroy();
	}

	/**
	 * Only finishes the activity; the WebView is released afterwards in onDestroy.
	 */
	public void onClickBack(View view) {
		finish();
	}

	/**
	 * Taps on the screen do nothing here.
	 */
	public void onClickScreen(View view) {

	}

}
