/*
 * Runs one UI update on MainScreen: classId picks the target and fixAcquired carries the value. Id
 * 0 reacts to a fix state. Value 3 clears the screen for no GPS. Value 1 greys out and hides the
 * warning rows and, when no confirmation, menu or alert is in the way, resets them to a centred
 * no-cams display. Every id 0 run ends with updateNoWarningGraphic. Ids 1 to 3 write the number
 * into the mobile, static or danger counter view. Higher ids write it into numberOfUsersTV,
 * depending on StatsHolder's selectedMode. The code changes views, so it has to run on the thread
 * that owns them.
 */
package de.lordetor.activity

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import de.lordetor.R
import de.lordetor.application.LordetorApplication
import de.lordetor.common.StatsHolder
import de.lordetor.notification.WarningNotificationHelper

class MainScreenFixRunnable(val outer: MainScreen, val fixAcquired: Int, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // Only fix states 3 and 1 change views here; any other value goes straight to
                // updateNoWarningGraphic.
                if (fixAcquired == 3) {
                    outer.cleanScreenForNoGPS()
                } else if (fixAcquired == 1) {
                    LordetorApplication.getInstance()!!.setLanguageApplication(outer)
                    outer.setDistanceRowsToGrey()
                    outer.distanceTV1.setVisibility(View.INVISIBLE)
                    outer.camIndicatorTV.setVisibility(View.INVISIBLE)
                    // While confirmBlocking is set, the arrow stays visible and the reset below is
                    // skipped.
                    if (!outer.confirmBlocking) {
                        outer.arrowIV.setVisibility(View.INVISIBLE)
                    }

                    if (!outer.confirmBlocking) {
                        // The reset runs only when the right menu is in neither state 1 nor state
                        // 2 and neither menuActive nor scAlertActive is set; otherwise these views
                        // keep their current content.
                        if (outer.currentRightMenuState != 1 && outer.currentRightMenuState != 2 && !outer.menuActive && !outer.scAlertActive) {
                            // The inactive icon is set only while scBlinkingActive is false.
                            if (!outer.scBlinkingActive) {
                                outer.scIV.setImageDrawable(outer.getDrawable(R.drawable.ic_section_control_inact))
                            }
                            outer.camTypeIV1.setVisibility(View.INVISIBLE)
                            outer.distanceTV1.setVisibility(View.INVISIBLE)
                            outer.distanceTV1.setTextColor(outer.grayColorForFirstLine)
                            outer.streetStatusTV.setText(outer.getString(R.string.noCams))
                            WarningNotificationHelper.removeNotification()
                            outer.streetStatusTV.setTextColor(outer.grayColorForFirstLine)
                            outer.streetStatusTV.setGravity(Gravity.CENTER)
                            outer.streetStatusTV.setPadding(0, 0, 0, 0)
                            // Each status view gets fresh WRAP_CONTENT LayoutParams with only
                            // CENTER_IN_PARENT. This drops any earlier layout rules, and together
                            // with zero padding and centred gravity it centres the text in its
                            // parent.
                            var params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
                            outer.streetStatusTV.setLayoutParams(params)
                            // The stars are shown first, so hideLordetorStarsIfInBlackmode can
                            // hide them again; swapping these two calls would leave the stars
                            // visible in that mode.
                            outer.lordetorStarsIV.setVisibility(View.VISIBLE)
                            outer.lordetorStarsIV.setImageDrawable(outer.getResources().getDrawable(R.drawable.ic_star_0_3))
                            outer.hideLordetorStarsIfInBlackmode()
                            outer.distanceTV2.setVisibility(View.INVISIBLE)
                            outer.streetTV.setVisibility(View.INVISIBLE)
                            outer.distanceTV2.setTextColor(outer.grayColorForSecondLine)
                            outer.streetTV!!.setTextColor(outer.grayColorForSecondLine)
                            outer.streetTV!!.setGravity(Gravity.CENTER)
                            outer.streetTV!!.setPadding(0, 0, 0, 0)
                            params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
                            outer.streetTV!!.setLayoutParams(params)
                            outer.camTypeIV2.setVisibility(View.INVISIBLE)
                        }
                    }
                }
                // This runs for every fix value, including 3 and 1 after their own handling.
                outer.updateNoWarningGraphic(fixAcquired)
            }
            1 -> {
                // findViewById returns null when the counter is not in the current layout; in that
                // case nothing is written. For example, id 1 with fixAcquired 4 shows "4".
                val mobileCamsNumberTV: TextView? = outer.findViewById<TextView?>(R.id.mobileCamsAroundTV)
                if (mobileCamsNumberTV != null) {
                    mobileCamsNumberTV.text = fixAcquired.toString()
                }

                return
            }
            2 -> {
                val staticCamsNumberTV: TextView? = outer.findViewById<TextView?>(R.id.staticCamsAroundTV)
                if (staticCamsNumberTV != null) {
                    staticCamsNumberTV.text = fixAcquired.toString()
                }

                return
            }
            3 -> {
                val dangerCamsNumberTV: TextView? = outer.findViewById<TextView?>(R.id.dangerCamsAroundTV)
                if (dangerCamsNumberTV != null) {
                    dangerCamsNumberTV.text = fixAcquired.toString()
                }

                return
            }
            4 -> {
                val statsHolder: StatsHolder = StatsHolder.getInstance()
                // In mode 1 any value is shown, including zero and negatives.
                if (statsHolder.selectedMode == 1) {
                    outer.numberOfUsersTV.setText("" + fixAcquired)
                }

                return
            }
            else -> {
                val stats_holder: StatsHolder = StatsHolder.getInstance()
                if (stats_holder.selectedMode == 2) {
                    // In mode 2 values of zero or below are skipped, so the last positive count
                    // stays on screen.
                    if (fixAcquired > 0) outer.numberOfUsersTV.setText("" + fixAcquired)
                }

                return
            }
        }
    }
}
