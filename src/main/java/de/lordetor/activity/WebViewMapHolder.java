/*
 * Keeps a single map WebView that is built on the first request and reused on later ones.
 * getWebView detaches the view from any previous parent and configures it once with JavaScript,
 * DOM storage, zoom settings and an attach-state listener. On every call it then reloads a map URL
 * taken from the shared JSON config, stamped with the next-hour value from garvidexTimestamp.
 */
package de.lordetor.activity;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.lordetor.application.LordetorApplication;
import de.lordetor.common.JsonConfigHolder;
import de.lordetor.common.OptionsHolder;
import de.lordetor.requests.config.JsonConfig;

import java.util.Calendar;

public final class WebViewMapHolder {
    public static WebViewMapHolder instance;
    public Context context;
    public WebView mapWebView;

    public static synchronized WebViewMapHolder getInstance() {
        if (instance == null) {
            instance = new WebViewMapHolder();
        }
        return instance;
    }

    // Epoch seconds of the start of the next full hour.
    public static String garvidexTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fields 10, 12, 13 and 14 are Calendar.HOUR, MINUTE, SECOND and MILLISECOND. At
        // 14:37:12.500, adding an hour gives 15:37:12.500, and zeroing the rest gives
        // 15:00:00.000, so the result changes only once per hour.
        calendar.add(10, 1);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }

    public final WebView getWebView(Context context) {
        this.context = context;
        // A view can have only one parent, so the WebView is taken out of its old container before
        // the caller adds it elsewhere; removeAllViews also clears any other children of that
        // container.
        if (this.mapWebView != null && this.mapWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.mapWebView.getParent()).removeAllViews();
        }
        // Setup runs only once, so later calls keep the first WebView, built with the first
        // context, even though this.context is overwritten on each call.
        if (this.mapWebView == null) {
            this.mapWebView = new WebView(this.context);
            // Cached resources are used even when stale.
            this.mapWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            this.mapWebView.getSettings().setDomStorageEnabled(true);
            this.mapWebView.getSettings().setJavaScriptEnabled(true);
            this.mapWebView.getSettings().setAllowFileAccess(false);
            this.mapWebView.getSettings().setAllowContentAccess(false);
            this.mapWebView.setWebChromeClient(new MapWebChromeClient());
            this.mapWebView.setWebViewClient(new MapWebViewClient(this));
            // Geolocation data goes under the application's files directory, independent of the
            // context passed in.
            this.mapWebView.getSettings().setGeolocationDatabasePath(LordetorApplication.getInstance().getFilesDir().getPath());
            // The condition is constant, so only this branch runs.
            if (true) {
                this.mapWebView.getSettings().setUseWideViewPort(false);
                this.mapWebView.getSettings().setSupportZoom(true);
                this.mapWebView.getSettings().setBuiltInZoomControls(false);
            } else {
                this.mapWebView.getSettings().setLoadWithOverviewMode(true);
                this.mapWebView.getSettings().setSupportZoom(true);
                this.mapWebView.getSettings().setBuiltInZoomControls(true);
            }
            this.mapWebView.addOnAttachStateChangeListener(new MapWebViewDetachListener(this));
        }
        JsonConfig jsonConfig = JsonConfigHolder.getInstance().jsonConfig;
        // Since !true is false, only the traffic URL is used. It falls back to the fixed default
        // when the config, its inner config or the traffic URL is null. Otherwise "?geoloc=1"
        // becomes "?geoloc=1&t=<seconds>", and a URL without "?geoloc=1" is loaded unchanged.
        String mapURL = (!true ? jsonConfig == null || jsonConfig.getConfig() == null || jsonConfig.getConfig().getMapURL() == null : jsonConfig == null || jsonConfig.getConfig() == null || jsonConfig.getConfig().getMapTrafficURL() == null) ? "https://mm.radarmap.example/" : !true ? jsonConfig.getConfig().getMapURL().replace("?geoloc=1", "?geoloc=1&t=" + garvidexTimestamp()) : jsonConfig.getConfig().getMapTrafficURL().replace("?geoloc=1", "?geoloc=1&t=" + garvidexTimestamp());
        if ((OptionsHolder.getInstance().isOnline()) && (true ^ mapURL.startsWith("file://"))) {
            this.mapWebView.loadUrl(mapURL);
        }
        return this.mapWebView;
    }
}
