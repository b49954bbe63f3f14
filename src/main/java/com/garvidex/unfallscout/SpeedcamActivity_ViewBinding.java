/*
 * Binds SpeedcamActivity's root and WebView fields from the source view and routes the close
 * icon's clicks to speedcamHeaderLayoutCloseClick through a debouncing listener.
 */
package com.garvidex.unfallscout;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.lordetor.R;

public class SpeedcamActivity_ViewBinding implements Unbinder {

    public SpeedcamActivity_ViewBinding(SpeedcamActivity target, View source) {
        target.speedcamRoot = Utils.castView(Utils.findRequiredView(source, R.id.speedcam_root, "field 'speedcamRoot'"), R.id.speedcam_root, "field 'speedcamRoot'", ViewGroup.class);
        target.mWebView = Utils.castView(Utils.findRequiredView(source, R.id.speedcam_webview, "field 'mWebView'"), R.id.speedcam_webview, "field 'mWebView'", WebView.class);
        // The close icon is found but never stored or type-checked; only its click listener is
        // set, so any view type with that id works.
        View view = Utils.findRequiredView(source, R.id.speedcam_header_layout_close, "method 'speedcamHeaderLayoutCloseClick'");
        view.setOnClickListener(new SpeedcamCloseClickListener(target));
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
