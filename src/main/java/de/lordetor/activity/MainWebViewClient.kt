/*
 * Drives the main screen's WebView. It hides the progress layout when a page finishes and swaps a
 * failed main-frame load for an error view. It cancels pages with SSL errors, and it keeps links
 * inside the WebView only for https URLs on a fixed host list, sending every other link to another
 * app.
 */
package de.lordetor.activity

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import de.lordetor.R
import android.content.ActivityNotFoundException
import android.content.Intent

class MainWebViewClient(
    private val screen: MainScreen,
    private val progressAndTextLayout: LinearLayout
) : WebViewClient() {
    override fun onPageFinished(webView: WebView, url: String?) {
        super.onPageFinished(webView, url)
        progressAndTextLayout.visibility = LinearLayout.INVISIBLE
        // Turns the vertical scroll bar back on, because the error path below turns it off.
        webView.isVerticalScrollBarEnabled = true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // ERROR_UNKNOWN is ignored, so the page stays as it is.
        if (error.errorCode == ERROR_UNKNOWN) return
        // Failures of sub-resources leave the page as it is; only the main frame shows the error view.
        if (request?.isForMainFrame == false) return
        progressAndTextLayout.visibility = LinearLayout.INVISIBLE
        view.setBackgroundColor(screen.resources.getColor(R.color.white))
        view.isVerticalScrollBarEnabled = false
        view.isHorizontalScrollBarEnabled = false
        // A blank page loads first, then removeAllViews drops any error view from an earlier
        // failure, so repeated errors leave one error view on top of the WebView.
        view.loadUrl("about:blank")
        view.removeAllViews()
        view.addView(MainScreen.createErrorView(screen))
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        // Cancelling the handler stops the load of a page whose certificate check failed.
        handler?.cancel()
    }

    // Only https pages on the known hosts stay in the WebView; everything else opens externally
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        val allowedAuthorities: MutableList<String> = ArrayList()
        allowedAuthorities.add("www.warnapp.example")
        allowedAuthorities.add("mm.warnapp.example")
        allowedAuthorities.add("warnapp.example")
        allowedAuthorities.add("vendor-de.example")
        allowedAuthorities.add("vendor-com.example")
        allowedAuthorities.add("www.vendor-de.example")
        allowedAuthorities.add("www.vendor-com.example")
        allowedAuthorities.add("map.vendor-de.example")
        allowedAuthorities.add("map.vendor-com.example")
        allowedAuthorities.add("appinfo.vendor-com.example")
        allowedAuthorities.add("www.partner.example")
        allowedAuthorities.add("partner.example")
        if (request != null && request.url != null && request.url.scheme != null && request.url.scheme!! == "https" && request.url.host != null && allowedAuthorities.contains(request.url.host)) {
            return false
        }
        try {
            // The link counts as handled even when no app can open it, so in that case the tap
            // does nothing.
            if (request != null && request.url != null) view.context.startActivity(Intent("android.intent.action.VIEW", request.url))
        } catch (ignored: ActivityNotFoundException) {
        }
        return true
    }

}
