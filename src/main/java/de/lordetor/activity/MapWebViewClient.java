/*
 * Decides how the map WebView handles failed loads, certificate errors and link taps. Navigation
 * stays inside the WebView only for https URLs whose host is on a fixed list; anything else is
 * handed to another app through ACTION_VIEW. A main-frame load error opens an error dialog built
 * on the holder's context, and a certificate error cancels the load without any dialog.
 */
package de.lordetor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.lordetor.R;
import de.lordetor.dialog.LordetorAlertDialog;

import java.util.ArrayList;

public final class MapWebViewClient extends WebViewClient {
    /**
     * Supplies the context for the error dialog.
     */
    public final WebViewMapHolder holder;

    public MapWebViewClient(WebViewMapHolder holder) {
        this.holder = holder;
    }

    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // ERROR_UNKNOWN errors show no dialog.
        if (webResourceError.getErrorCode() != ERROR_UNKNOWN && webResourceRequest.isForMainFrame()) {
            // Uses the context stored by the last getWebView call, not the WebView's own context.
            LordetorAlertDialog lordetorAlertDialog = new LordetorAlertDialog(holder.context);
            // Only a failed main-frame load gets here, e.g. a host lookup failure for the page
            // itself; a failed image or script inside the page shows nothing.
            lordetorAlertDialog.cancelable = true;
            lordetorAlertDialog.title = holder.context.getString(R.string.error);
            lordetorAlertDialog.contentText = holder.context.getString(R.string.cannotLoadTheWebPage);
            lordetorAlertDialog.positiveText = holder.context.getString(R.string.okayText);
            // The OK action only dismisses the dialog; the WebView keeps whatever it shows.
            lordetorAlertDialog.mPositiveClickListener = new DismissDialogClickListener(lordetorAlertDialog);
            // Each qualifying error builds its own dialog, so several failed loads show several
            // dialogs.
            lordetorAlertDialog.show();
        }
    }

    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        // Cancelling aborts the load, so pages with certificate errors never display.
        if (sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }
    }

    // Only https pages on the known hosts stay inside the WebView; everything else goes to an external app.
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("www.radarmap.example");
        arrayList.add("mm.radarmap.example");
        arrayList.add("radarmap.example");
        arrayList.add("www.vendorone.example");
        arrayList.add("vendorone.example");
        arrayList.add("appinfo.vendorone-group.example");
        arrayList.add("www.partnertwo.example");
        arrayList.add("partnertwo.example");
        // Host matching is exact: subdomains not in the list, or http URLs, are opened externally.
        if (webResourceRequest != null && webResourceRequest.getUrl() != null && webResourceRequest.getUrl().getScheme() != null && webResourceRequest.getUrl().getScheme().equals("https") && webResourceRequest.getUrl().getHost() != null && arrayList.contains(webResourceRequest.getUrl().getHost())) {
            // false lets the WebView load the URL itself.
            return false;
        }
        try {
            // A missing request or URL is blocked outright: true is returned without opening
            // anything.
            if (webResourceRequest == null) {
                return true;
            }
            if (webResourceRequest.getUrl() == null) {
                return true;
            }
            // Opens the link with whatever app handles ACTION_VIEW; true tells the WebView not to
            // load it itself.
            webView.getContext().startActivity(new Intent("android.intent.action.VIEW", webResourceRequest.getUrl()));
            // true keeps the WebView from loading the link after it has been handed on.
            return true;
        } catch (ActivityNotFoundException e) {
        }
        // Reached when no app handles the URL; the exception is dropped and the tap does nothing.
        return true;
    }
}
