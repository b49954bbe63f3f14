/*
 * Shows a web page inside a WebView. onCreate inflates the layout, binds views through
 * ButterKnife, applies the shared layout handling and then loads the page; the header close icon
 * finishes the activity.
 */
package com.garvidex.unfallscout;

import app.common.base.BaseActivity;
import app.common.base.LayoutUtils;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.lordetor.R;

public class SpeedcamActivity extends BaseActivity {

    @BindView(R.id.speedcam_root)
    public ViewGroup speedcamRoot;
    @BindView(R.id.speedcam_webview)
    public WebView mWebView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the actual layout file
        setContentView(R.layout.usc__activity_speedcam);
        // Binding must follow setContentView so the ids resolve, and must precede any use of
        // speedcamRoot or mWebView, which stay null until then.
        ButterKnife.bind(this);
        LayoutUtils.applyLayout(this, speedcamRoot);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // SpeedcamWebViewClient returns false for every URL, so links open inside this WebView.
        mWebView.setWebViewClient(new SpeedcamWebViewClient());
        mWebView.loadUrl("https://short.linkservice.example/sosgut");

    }

    @OnClick(R.id.speedcam_header_layout_close)
    public void speedcamHeaderLayoutCloseClick() {
        finish();
    }

}
