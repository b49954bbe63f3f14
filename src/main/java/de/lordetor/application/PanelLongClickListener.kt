/*
 * onLongClick always returns true, which marks every long click on the panel as handled and stops
 * the view's default long-click handling.
 */
package de.lordetor.application

import android.view.View

/**
 * Consumes the panel's long click; the long-press action itself is timed by
 * PanelTouchListener, which cancels it when the panel is dragged.
 */
class PanelLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        return true
    }
}
