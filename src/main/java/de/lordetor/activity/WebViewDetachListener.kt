package de.lordetor.activity

import android.view.View
import android.webkit.WebView

// Releases a WebView once it is detached from its window
class WebViewDetachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    /**
     * Stops loading and drops the chrome client before destroy, so no callbacks reach a destroyed
     * view.
     */
    override fun onViewDetachedFromWindow(v: View) {
        if (v is WebView) {
            val wv = v
            wv.stopLoading()
            wv.webChromeClient = null
            wv.destroy()
        }
    }
}
