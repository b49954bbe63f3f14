/*
 * Runs when its view leaves the window. For a WebView it stops loading, detaches the chrome
 * client, destroys the view and empties the holder field.
 */
package de.lordetor.activity;

import android.view.View;
import android.webkit.WebView;

/**
 * Tears the WebView down once it leaves the window so the holder does not keep a stale instance.
 */
public final class MapWebViewDetachListener implements View.OnAttachStateChangeListener {
    public final WebViewMapHolder holder;

    /**
     * Nothing to do on attach; the teardown happens on detach only.
     */
    public final void onViewAttachedToWindow(View view) {
    }

    public MapWebViewDetachListener(WebViewMapHolder holder) {
        this.holder = holder;
    }

    public final void onViewDetachedFromWindow(View view) {
        // Views other than WebView are left alone, and the holder field is kept.
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.stopLoading();
            // Clearing the chrome client before destroy stops further geolocation callbacks.
            webView.setWebChromeClient(null);
            // Destroy comes last, after the calls that still need a live WebView.
            webView.destroy();
            // Resetting the field makes getWebView build and configure a new WebView next time.
            holder.mapWebView = null;
        }
    }
}
