/*
 * A WebView client whose id, fixed at construction, selects the behaviour of each callback. When
 * the main frame fails to load, id 0 replaces the page with the main screen's error view, while id
 * 1 and any other id show a cancelable error dialog instead. SSL errors are cancelled and the same
 * https host allowlist applies for every id. The owner is cast inside each branch, so it must
 * match the id. Id 1 passes itself to ScreenClickListener case 3, which reaches the
 * WebViewActivity through this client's owner.
 */
package de.lordetor.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import de.lordetor.R
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.util.AlertClickListener

/**
 * Web view client whose id selects the owner type: 0 main screen, 1 web view activity, any other
 * the map holder whose context is a base activity.
 */
class ScreenWebViewClient(private val id: Int, val owner: Any) : WebViewClient() {
    /**
     * Each branch calls super first, then drops the errors it ignores before touching the page or
     * showing a dialog.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError) {
        when (id) {
            0 -> {
                super.onReceivedError(view, request, error)
                // Only ERROR_UNKNOWN is skipped here, while the other branches also skip
                // ERROR_HOST_LOOKUP.
                if (error.errorCode == ERROR_UNKNOWN) return
                // Sub-resource failures leave the page alone; only the main frame counts.
                if (request?.isForMainFrame == false) return
                val screen = owner as MainScreen
                view.setBackgroundColor(screen.resources.getColor(R.color.white))
                view.isVerticalScrollBarEnabled = false
                view.isHorizontalScrollBarEnabled = false
                // Loads a blank page and replaces the WebView's children with the main screen's
                // error view, shown on a white background without scroll bars.
                view.loadUrl("about:blank")
                view.removeAllViews()
                view.addView(MainScreen.createErrorView(screen))
            }
            1 -> {
                super.onReceivedError(view, request, error)
                // Besides ERROR_UNKNOWN, a failed host lookup also shows no dialog in this branch.
                if (error.errorCode == ERROR_UNKNOWN || error.errorCode == ERROR_HOST_LOOKUP) return
                if (request?.isForMainFrame == false) return
                val webViewActivity = owner as WebViewActivity
                // Hides the progress bar, since this load has stopped.
                webViewActivity.progressBar.visibility = ProgressBar.INVISIBLE
                val lordetorAlertDialog = LordetorAlertDialog(webViewActivity)
                lordetorAlertDialog.cancelable = true
                lordetorAlertDialog.title = webViewActivity.getString(R.string.error)
                lordetorAlertDialog.contentText = webViewActivity.getString(R.string.cannotLoadTheWebPage)
                val okayText = webViewActivity.getString(R.string.okayText)
                // Passes this client, not the activity, because ScreenClickListener case 3 casts
                // its owner to ScreenWebViewClient and dismisses the dialog through that client's
                // owner.
                val mOkClickListener = ScreenClickListener(this, 3, lordetorAlertDialog)
                lordetorAlertDialog.positiveText = okayText
                lordetorAlertDialog.mPositiveClickListener = mOkClickListener
                lordetorAlertDialog.show()
            }
            else -> {
                super.onReceivedError(view, request, error)
                if (error.errorCode == ERROR_UNKNOWN || error.errorCode == ERROR_HOST_LOOKUP) return
                if (request?.isForMainFrame == false) return
                // Owner must be the map holder with a BaseActivity context; any other owner throws
                // on the cast.
                val baseActivity = (owner as WebViewMapHolder).context as BaseActivity
                val lordetorAlertDialog = LordetorAlertDialog(baseActivity)
                lordetorAlertDialog.cancelable = true
                lordetorAlertDialog.title = baseActivity.getString(R.string.error)
                lordetorAlertDialog.contentText = baseActivity.getString(R.string.cannotLoadTheWebPage)
                val okayText = baseActivity.getString(R.string.okayText)
                val mOkClickListener = AlertClickListener(lordetorAlertDialog, 1)
                lordetorAlertDialog.positiveText = okayText
                lordetorAlertDialog.mPositiveClickListener = mOkClickListener
                lordetorAlertDialog.show()
            }
        }
    }

    /**
     * All three branches do the same thing: they call super, then cancel the handler so the page
     * with the SSL error is not loaded.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
        when (id) {
            0 -> {
                super.onReceivedSslError(view, handler, error)
                handler?.cancel()
            }
            1-> {
                super.onReceivedSslError(view, handler, error)
                handler?.cancel()
            }
            else -> {
                super.onReceivedSslError(view, handler, error)
                handler?.cancel()
            }
        }
    }

    // Only https pages on the known hosts stay in the WebView; everything else opens externally
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        // Every id applies the same allowlist and the same fallback.
        when (id) {
            0 -> {
                // The list is built again on each call.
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
                    // Any other URL is offered to an app through ACTION_VIEW, and
                    // ActivityNotFoundException is swallowed.
                    if (request != null && request.url != null) view.context.startActivity(Intent("android.intent.action.VIEW", request.url))
                } catch (ignored: ActivityNotFoundException) {
                }
                // Returning true consumes the navigation even if no app opened the link.
                return true
            }
            1 -> {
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
                // A subdomain missing from the list, such as a.partner.example, does not match and
                // leaves the WebView.
                if (request != null && request.url != null && request.url.scheme != null && request.url.scheme!! == "https" && request.url.host != null && allowedAuthorities.contains(request.url.host)) {
                    return false
                }
                try {
                    if (request != null && request.url != null) view.context.startActivity(Intent("android.intent.action.VIEW", request.url))
                } catch (ignored: ActivityNotFoundException) {
                }
                // Returning true keeps the WebView on its current page.
                return true
            }
            else -> {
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
                // http on a listed host fails the scheme test, because the scheme must equal
                // https.
                if (request != null && request.url != null && request.url.scheme != null && request.url.scheme!! == "https" && request.url.host != null && allowedAuthorities.contains(request.url.host)) {
                    return false
                }
                try {
                    // A null request or URL skips the launch but still returns true below.
                    if (request != null && request.url != null) view.context.startActivity(Intent("android.intent.action.VIEW", request.url))
                } catch (ignored: ActivityNotFoundException) {
                }
                return true
            }
        }
    }
}
