package com.garvidex.unfallscout;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client that keeps all navigation inside the WebView.
 */
public class SpeedcamWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Let the WebView load every URL itself
        return false;
    }
}
