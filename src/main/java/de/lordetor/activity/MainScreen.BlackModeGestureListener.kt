/*
 * Brings the black-mode view back when the screen is touched. On a touch-down, the listener first
 * takes a snapshot of the text, visibility and drawables of the views that the screen currently
 * references. It then points those references at the matching views inside the first child of
 * mViewSwitcher and copies the snapshot onto them. Finally it shows that child and restarts the
 * black-mode timer.
 */
package de.lordetor.activity

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.lordetor.R
import de.lordetor.common.GPSStatusHolder

class BlackModeGestureListener(screen: MainScreen?) : GestureDetector.SimpleOnGestureListener() {
    /**
     * The non-null assertion throws at construction if no screen is passed, so every later call
     * can use it directly.
     */
    private val screen = screen!!

    override fun onDown(e: MotionEvent): Boolean {
        // These values are read before the references below are reassigned, because afterwards the
        // fields point at the new views and the old state would be lost.
        val speedTVText = screen.speedTV.text.toString()
        val speedTVVisibility = screen.speedTV.visibility
        val numberOfUsersTVText = screen.numberOfUsersTV.text.toString()
        // A null check guards the drawable reads, but the visibility reads above do not, so
        // speedTV, lordetorStarsIV, arrowIV and camIndicatorTV must already be set when onDown
        // runs.
        val contributeIVDrawable = if (screen.contributeIV != null) screen.contributeIV!!.drawable else null
        val lordetorImageIVDrawable = if (screen.lordetorImageIV != null) screen.lordetorImageIV.drawable else null
        val lordetorStarsIVVisibility = screen.lordetorStarsIV.visibility
        val lordetorStarsIVDrawable = if (screen.lordetorStarsIV != null) screen.lordetorStarsIV.drawable else null
        val arrowIVVisibility = screen.arrowIV.visibility
        val arrowIVDrawable = if (screen.arrowIV != null) screen.arrowIV.drawable else null
        val camIndicatorVisibility = screen.camIndicatorTV.visibility
        // Each lookup searches child 0 only, so the fields end up holding that child's views
        // whatever they pointed at before.
        screen.speedTV = screen.mViewSwitcher!!.getChildAt(0).findViewById<View>(R.id.speedTV) as TextView
        if (screen.speedTV != null) {
            screen.speedTV!!.text = speedTVText
            screen.speedTV!!.visibility = speedTVVisibility
        }
        screen.numberOfUsersTV = screen.mViewSwitcher!!.getChildAt(0).findViewById<View>(R.id.numberOfUsersTV) as TextView
        if (screen.numberOfUsersTV != null) {
            screen.numberOfUsersTV!!.text = numberOfUsersTVText
        }
        // This is the only cast to a nullable type, so a layout without contributeIV leaves the
        // field null instead of throwing here.
        screen.contributeIV = screen.mViewSwitcher!!.getChildAt(0).findViewById<View>(R.id.contributeIV) as ImageView?
        if (screen.contributeIV != null && contributeIVDrawable != null) {
            screen.contributeIV!!.setImageDrawable(contributeIVDrawable)
        }
        screen.lordetorImageIV = screen.mViewSwitcher!!.getChildAt(0).findViewById<View>(R.id.ic_symbol) as ImageView
        if (screen.lordetorImageIV != null && lordetorImageIVDrawable != null) {
            screen.lordetorImageIV!!.setImageDrawable(lordetorImageIVDrawable)
        }
        screen.lordetorStarsIV = screen.mViewSwitcher!!.getChildAt(0).findViewById<View>(R.id.ic_star) as ImageView
        if (screen.lordetorStarsIV != null && lordetorStarsIVDrawable != null) {
            screen.lordetorStarsIV!!.setImageDrawable(lordetorStarsIVDrawable)
            // Visibility is copied only together with the drawable, so if the old view had no
            // drawable, the new one keeps its own visibility.
            screen.lordetorStarsIV!!.visibility = lordetorStarsIVVisibility
        }
        screen.arrowIV = screen.mViewSwitcher!!.getChildAt(0).findViewById<View>(R.id.ic_arrow) as ImageView
        if (screen.arrowIV != null && arrowIVDrawable != null) {
            screen.arrowIV!!.setImageDrawable(arrowIVDrawable)
            screen.arrowIV!!.visibility = arrowIVVisibility
        }
        screen.camIndicatorTV = screen.mViewSwitcher!!.getChildAt(0).findViewById<View>(R.id.camIndicatorTV) as TextView
        if (screen.camIndicatorTV != null) {
            screen.camIndicatorTV!!.visibility = camIndicatorVisibility
        }
        screen.mViewSwitcher!!.setDisplayedChild(0)
        if (!screen.isInWarningMode) {
            screen.updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus)
        }
        screen.initBlackModeTimer()
        // Returning true reports the down event as handled to the GestureDetector.
        return true
    }
}
