package de.lordetor.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

public final class WebViewMapHolder$1 extends WebChromeClient {
    public WebViewMapHolder$1() {
    }

    /**
     * Grants geolocation to any requesting origin, without remembering it (retain is false).
     */
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        callback.invoke(str, true, false);
    }
}
