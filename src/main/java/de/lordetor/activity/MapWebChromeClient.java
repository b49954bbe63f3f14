/*
 * Answers every geolocation prompt from pages in the WebView itself, so a page's location request
 * never shows a permission dialog.
 */
package de.lordetor.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

public final class MapWebChromeClient extends WebChromeClient {
    public MapWebChromeClient() {
    }

    /**
     * Grants geolocation to any requesting origin, without remembering it (retain is false).
     */
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // With retain false, each later request from the same origin reaches this method again.
        callback.invoke(origin, true, false);
    }
}
