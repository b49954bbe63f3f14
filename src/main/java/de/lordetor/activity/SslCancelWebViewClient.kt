package de.lordetor.activity

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class SslCancelWebViewClient : WebViewClient() {

    /**
     * Cancels the load whenever an SSL error occurs.
     *
     * @param webView The WebView that is initiating the callback.
     * @param handler The handler that will handle the response to the error.
     * @param error The SSL error that occurred.
     */
    override fun onReceivedSslError(webView: WebView, handler: SslErrorHandler?, error: SslError) {
        // The call to super stays in place. The cancel below settles the error either way.
        super.onReceivedSslError(webView, handler, error)
        // A null handler gets no response. For any other handler the load is refused rather than
        // continued.
        if (handler != null) {
            handler.cancel()
        }
    }

}
