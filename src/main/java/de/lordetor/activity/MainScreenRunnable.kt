/*
 * Runs one of many small UI actions for the main screen and a few related screens, picked by an
 * integer selector, against an untyped target object. run() switches on classId, casts target to
 * the task type that branch expects, and changes that screen's views, timers, flags or shared
 * preferences. Several branches share state on MainScreen: delaySilenceTimer set to -1 in one
 * branch decides the silence button tint in another, and timer fields are cancelled and then
 * nulled so later null checks treat them as gone. Each branch returns on its own, so only one
 * action runs per call.
 */
package de.lordetor.activity

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import de.lordetor.R
import de.lordetor.common.GPSStatusHolder
import de.lordetor.common.PlaySoundsHolder
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.logging.L
import de.lordetor.util.SpeedCheckTask
import de.lordetor.util.Common

import java.util.Timer

/**
 * Runnable that performs one of several actions on [target], selected by [classId].
 */
class MainScreenRunnable(
    @JvmField val classId: Int,
    @JvmField val target: Any?
) : Runnable
{
    // Each branch casts target without checking, so a selector paired with the wrong task type
    // throws ClassCastException. Every classId not listed below, including negative ones, falls to
    // the else branch and is treated as a CloseTimeTask.
    override fun run()
    {
        when (classId) {
            // Shows the "expired" dialog and closes it after a 60 second countdown
            0 -> {
                // A new Timer is made on each call and handed to both the click listener and the
                // CounterTask, so either of them can cancel the same countdown.
                val timer = Timer()
                val task = target as MainScreenTimerTask
                val alertDialog = LordetorAlertDialog(task.outer)
                alertDialog.cancelable = false
                val screen = task.outer
                alertDialog.title = screen.getString(R.string.expired)
                alertDialog.contentText = screen.getString(R.string.oldMobileDB)
                val closeText = screen.getString(R.string.close)
                val clickListener = MainScreenTaskClickListener(this, timer, alertDialog, 0)
                alertDialog.positiveText = closeText
                alertDialog.mPositiveClickListener = clickListener
                // The dialog is only shown while the activity is not finishing, but the countdown
                // below is scheduled either way.
                if (!screen.isFinishing) {
                    alertDialog.show()
                }
                // The CounterTask starts at 60 with no delay and a 1000 ms period, so it fires
                // once per second.
                timer.schedule(CounterTask(screen, timer, 60, alertDialog), 0L, 1000L)
                return
            }

            // Ends the silence period and re-enables sounds
            13 -> {
                val silenceTask = target as SilenceTask
                // Any running silence countdown timer is cancelled first, so no further ticks
                // change the text after sounds come back.
                val silenceTimerCounter = (silenceTask.outer.owner as MainScreen).silenceTimerCounter
                if (silenceTimerCounter != null) {
                    silenceTimerCounter.cancel()
                }
                val screen = silenceTask.outer.owner as MainScreen
                // -1 marks that no silence period is active; branch 18 reads this value to choose
                // between the gray tint and no tint on the silence button.
                screen.delaySilenceTimer = -1L
                val silenceButton = screen.silenceButton
                if (silenceButton != null) {
                    silenceButton.setColorFilter(screen.resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
                    silenceButton.setImageResource(R.drawable.ic_audio)
                    // The left padding is 4 dp converted to pixels for this screen's density; the
                    // other three sides are set to zero.
                    silenceButton.setPadding(Common.convertDpToPixel(4f, screen).toInt(), 0, 0, 0)
                    silenceButton.requestLayout()
                }
                val viewSwitcher = screen.mViewSwitcher
                // The second child of the view switcher may not contain a silence button, so it is
                // looked up and null-checked before its filter is cleared.
                if (viewSwitcher != null && viewSwitcher.getChildAt(1).findViewById<View>(R.id.silence_button) != null) {
                    viewSwitcher.getChildAt(1).findViewById<ImageView>(R.id.silence_button)!!.clearColorFilter()
                }
                val silenceButtonText = screen.silenceButtonText
                if (silenceButtonText != null) {
                    // A single space, not an empty string. Branch 14 only reloads the stored text
                    // when the length is zero, so it leaves " " alone, and splitting " " gives one
                    // part, so no countdown step is applied.
                    silenceButtonText.setText(" ")
                    silenceButtonText.setTextColor(screen.resources.getColor(R.color.black))
                }
                (silenceTask.outer.payload as SharedPreferences).edit().putBoolean("playSounds", true).apply()
                PlaySoundsHolder.getInstance().setPlaySounds()
                return
            }

            // Counts the remaining silence time ("m:ss") down by one second
            14 -> {
                val silenceTask = target as SilenceTask
                val screen = silenceTask.outer.owner as MainScreen
                // If the label is empty, it is seeded from the stored "silenceButtonText"
                // preference, and "0:00" is used when that value is missing or empty.
                if (screen.silenceButtonText!!.text.length == 0) {
                    val format = (silenceTask.outer.payload as SharedPreferences).getString("silenceButtonText", "0:00")
                    if (format!!.length != 0) {
                        screen.silenceButtonText!!.setText(format)
                    } else {
                        screen.silenceButtonText!!.setText("0:00")
                    }
                }
                // Trailing empty parts are dropped. "2:05" gives ["2", "05"], while text without a
                // colon gives one part and the size check below skips it.
                val split = screen.silenceButtonText!!.text.toString().split(":").dropLastWhile { it.isEmpty() }
                if (split.size >= 2) {
                    // The text is converted to total seconds minus one. For "2:05" this is 120 + 5
                    // - 1 = 124, which gives 124 / 60 = 2 and 124 % 60 = 4, so the label becomes
                    // "2:04". toInt() throws NumberFormatException on a non-numeric part.
                    val minutes = split[0].toInt() * 60
                    val remaining = split[1].toInt() + minutes - 1
                    // Taking the value modulo 3600 before dividing keeps the minute part below 60.
                    // For "1:00" the result is 59 seconds, which shows as "0:59".
                    val minuteText = (remaining % 3600 / 60).toString()
                    val secondText = (remaining % 60).toString()
                    // Seconds are zero-padded to two digits, so 4 becomes "04".
                    val paddedSeconds = if (secondText.length < 2) "0$secondText" else secondText
                    screen.silenceButtonText!!.setText("$minuteText:$paddedSeconds")
                }
                return
            }

            15 -> {
                val pointsTask = target as MainScreenPointsTask
                val numberOfPoints = pointsTask.numberOfPoints
                // The dot count fills the user-count label while it waits; any value other than 1,
                // 2 or 3 leaves the current text as it is.
                if (numberOfPoints == 1) {
                    pointsTask.outer.numberOfUsersTV.text = "."
                } else if (numberOfPoints == 2) {
                    pointsTask.outer.numberOfUsersTV.text = ".."
                } else if (numberOfPoints == 3) {
                    pointsTask.outer.numberOfUsersTV.text = "..."
                }
                return
            }

            16 -> {
                val task = target as MainScreenTimerTask
                val screen = task.outer
                // The points timer is stopped before "---" is written, so a pending dots update
                // cannot overwrite the placeholder.
                screen.stopPointsTimer()
                task.outer.numberOfUsersTV.text = "---"
                return
            }

            17 -> {
                // value must be a View; it is passed straight to onClickUsers as if that view had
                // been clicked.
                val viewTask = target as MainScreenSecondaryTimerTask
                (viewTask.owner as MainScreen).onClickUsers(viewTask.value as View)
                return
            }

            // Moves the current display state over to the second child of the view switcher
            18 -> {
                val task = target as MainScreenTimerTask
                val window = task.outer.window
                // 1 is View.LAYER_TYPE_SOFTWARE in the Android framework.
                val layerType: Int = 1
                if (window != null && task.outer.window.decorView != null) {
                    // 1 is View.SYSTEM_UI_FLAG_LOW_PROFILE, which dims the system bars.
                    task.outer.window.decorView.systemUiVisibility = 1
                }
                val screen = task.outer
                // All texts, visibilities and drawables are read from the current views before the
                // fields are pointed at child 1's views. Reading them after the reassignment would
                // copy child 1's own state onto itself.
                val speedText = screen.speedTV.text.toString()
                val speedVisibility = screen.speedTV.visibility
                val usersText = screen.numberOfUsersTV.text.toString()
                val contributeDrawable = screen.contributeIV!!.drawable
                val lordetorDrawable = screen.lordetorImageIV.drawable
                val starsVisibility = screen.lordetorStarsIV.visibility
                val starsDrawable = screen.lordetorStarsIV.drawable
                val arrowVisibility = screen.arrowIV.visibility
                val arrowDrawable = screen.arrowIV.drawable
                val camIndicatorVisibility = screen.camIndicatorTV.visibility
                // The !! assertions throw if child 1 lacks that view id. contributeIV is assigned
                // without one but is dereferenced with !! further down.
                screen.speedTV = screen.mViewSwitcher!!.getChildAt(1).findViewById<TextView>(R.id.speedTV)!!
                screen.speedTV.text = speedText
                screen.speedTV.visibility = speedVisibility
                screen.numberOfUsersTV = screen.mViewSwitcher!!.getChildAt(1).findViewById<TextView>(R.id.numberOfUsersTV)!!
                screen.numberOfUsersTV.text = usersText
                screen.contributeIV = screen.mViewSwitcher!!.getChildAt(1).findViewById<ImageView>(R.id.contributeIV)
                screen.lordetorImageIV = screen.mViewSwitcher!!.getChildAt(1).findViewById<ImageView>(R.id.ic_symbol)!!
                screen.lordetorStarsIV = screen.mViewSwitcher!!.getChildAt(1).findViewById<ImageView>(R.id.ic_star)!!
                screen.lordetorStarsIV.visibility = starsVisibility
                screen.lordetorStarsIV.setImageDrawable(starsDrawable)
                screen.arrowIV = screen.mViewSwitcher!!.getChildAt(1).findViewById<ImageView>(R.id.ic_arrow)!!
                screen.arrowIV.visibility = arrowVisibility
                screen.arrowIV.setImageDrawable(arrowDrawable)
                screen.camIndicatorTV = screen.mViewSwitcher!!.getChildAt(1).findViewById<TextView>(R.id.camIndicatorTV)!!
                screen.camIndicatorTV.visibility = camIndicatorVisibility
                // The silence button on child 1 is tinted gray while a silence period is running
                // (delaySilenceTimer is not -1) and cleared otherwise, so it matches the state set
                // by branch 13.
                if (screen.mViewSwitcher!!.getChildAt(1).findViewById<View>(R.id.silence_button) != null) {
                    if (screen.delaySilenceTimer != -1L) {
                        screen.mViewSwitcher!!.getChildAt(1).findViewById<ImageView>(R.id.silence_button)!!
                                .setColorFilter(screen.resources.getColor(R.color.gray_E0), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        screen.mViewSwitcher!!.getChildAt(1).findViewById<ImageView>(R.id.silence_button)!!
                                .clearColorFilter()
                    }
                }
                // Switch both images to a software layer via reflection; failures are ignored
                try {
                    // setLayerType is called by reflection with the software layer type and a null
                    // Paint. Any exception, including a missing method, is swallowed and the
                    // drawables are set anyway.
                    screen.contributeIV!!.javaClass
                            .getMethod("setLayerType", Int::class.javaPrimitiveType, Paint::class.java)
                            .invoke(screen.contributeIV, layerType, null)
                    screen.lordetorImageIV.javaClass
                            .getMethod("setLayerType", Int::class.javaPrimitiveType, Paint::class.java)
                            .invoke(screen.lordetorImageIV, layerType, null)
                } catch (e: Exception) {
                }
                // The saved drawables are only placed on the new image views after their layer
                // type has been set.
                screen.contributeIV!!.setImageDrawable(contributeDrawable)
                screen.lordetorImageIV.setImageDrawable(lordetorDrawable)
                // Child 1 is shown only after all its views have been filled, so it never appears
                // with empty content.
                screen.mViewSwitcher!!.setDisplayedChild(1)
                if (!screen.isInWarningMode) {
                    // When not in warning mode, the idle graphic is redrawn from the last GPS
                    // status kept in the shared GPSStatusHolder.
                    screen.updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus)
                }
                return
            }

            19 -> {
                val task = target as MainScreenTimerTask
                // Both keep-cam timers are cancelled and nulled before the confirmation is sent,
                // so neither can fire again afterwards.
                val keepMobileCamTimer = task.outer.keepMobileCamTimer
                if (keepMobileCamTimer != null) {
                    keepMobileCamTimer.cancel()
                    task.outer.keepMobileCamTimer = null
                }
                val keepMobileCamCounterTimer = task.outer.keepMobileCamCounterTimer
                if (keepMobileCamCounterTimer != null) {
                    keepMobileCamCounterTimer.cancel()
                    task.outer.keepMobileCamCounterTimer = null
                }
                task.outer.confirmLordetor(false, false, true)
                task.outer.removeConfirmViews()
                return
            }

            // Dialog countdown tick; closes the dialog when it reaches zero
            20 -> {
                // This is one countdown tick. reps is shown first and then decremented, so a task
                // starting at 60 shows 60s, 59s and so on down to 0s. If the counter view is
                // missing, the tick does nothing and reps is not decremented.
                val counterTask = target as CounterTask
                val view = counterTask.alertDialog.findViewById<TextView>(R.id.counter_text)
                if (view != null) {
                    view.visibility = View.VISIBLE
                    view.text = counterTask.reps.toString() + "s"
                    // At zero the dialog is dismissed, the mobile DB date check timer is
                    // cancelled, and both this task and its timer are stopped. reps is still
                    // decremented once more afterwards, to -1.
                    if (counterTask.reps == 0) {
                        val screen = counterTask.outer
                        screen.dismissDialog(counterTask.alertDialog)
                        val checkMobileDBDateTimer = screen.checkMobileDBDateTimer
                        if (checkMobileDBDateTimer != null) {
                            checkMobileDBDateTimer.cancel()
                        }
                        counterTask.cancel()
                        counterTask.timer.cancel()
                    }
                    counterTask.reps--
                }
                return
            }

            21 -> {
                val counterTask = target as CounterTask
                // Same countdown as branch 20, but on reaching zero it leaves
                // checkMobileDBDateTimer running.
                val view_2 = (counterTask.alertDialog as LordetorAlertDialog).findViewById<TextView>(R.id.counter_text)
                if (view_2 != null) {
                    view_2.visibility = View.VISIBLE
                    view_2.text = counterTask.reps.toString() + "s"
                    if (counterTask.reps == 0) {
                        counterTask.outer.dismissDialog(counterTask.alertDialog as LordetorAlertDialog)
                        counterTask.cancel()
                        counterTask.timer.cancel()
                    }
                    counterTask.reps--
                }
                return
            }

            22 -> {
                val task = target as MainScreenTimerTask
                val mainScreen = task.outer
                // The counter is decremented before it is tested. A value of 3 becomes 2 and shows
                // "<prompt> 2s", while 1 becomes 0 and shows the prompt without a number.
                mainScreen.confirmCamCounterPos--
                if (mainScreen.confirmCamCounterPos > 0) {
                    val prompt = mainScreen.resources.getString(R.string.didYouSeeThatCamShort)
                    task.outer.streetTV.text = prompt + " " + task.outer.confirmCamCounterPos + "s"
                } else {
                    mainScreen.streetTV.text = mainScreen.getString(R.string.didYouSeeThatCamShort)
                }
                return
            }

            23 -> {
                val viewTask = target as MainScreenSecondaryTimerTask
                // value may be null, and in that case nothing is dismissed.
                val alertDialog = viewTask.value as LordetorAlertDialog?
                if (alertDialog != null) {
                    try {
                        (viewTask.owner as MainScreen).dismissDialog(alertDialog)
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException from dismissDialog is logged instead of
                        // being thrown out of run().
                        L.e("Caught IllegalArgumentException for the RemoveNoMoveAlertTask", e)
                    }
                }
                return
            }

            24 -> {
                val task = target as MainScreenTimerTask
                val removeScAlertTimer = task.outer.removeScAlertTimer
                // The removal timer is cancelled and nulled before the alert views are removed, so
                // it cannot run the removal a second time.
                if (removeScAlertTimer != null) {
                    removeScAlertTimer.cancel()
                    task.outer.removeScAlertTimer = null
                }
                task.outer.removeScAlertViews()
                return
            }

            // Stops the section control blinking
            25 -> {
                val task = target as MainScreenTimerTask
                val scBlinkStopTimer = task.outer.scBlinkStopTimer
                // Both the stop timer and the blink timer are cancelled. Cancelling only the blink
                // timer would leave the stop timer to fire again later.
                if (scBlinkStopTimer != null) {
                    scBlinkStopTimer.cancel()
                    task.outer.scBlinkStopTimer = null
                }
                val scBlinkTimer = task.outer.scBlinkTimer
                if (scBlinkTimer != null) {
                    scBlinkTimer.cancel()
                    task.outer.scBlinkTimer = null
                }
                // Blinking is marked inactive, and the icon is forced to the inactive image so it
                // cannot stay on the active frame of a blink.
                task.outer.scBlinkingActive = false
                val screen = task.outer
                screen.scIV.setImageDrawable(screen.getDrawable(R.drawable.ic_section_control_inact))
                return
            }

            // Toggles the section control icon for blinking
            26 -> {
                val task = target as MainScreenTimerTask
                // scBlinkOn records which icon is showing, so each call swaps the image and flips
                // the flag.
                if (task.outer.scBlinkOn) {
                    val screen = task.outer
                    screen.scIV.setImageDrawable(screen.getDrawable(R.drawable.ic_section_control_inact))
                    task.outer.scBlinkOn = false
                } else {
                    val screen = task.outer
                    screen.scIV.setImageDrawable(screen.getDrawable(R.drawable.ic_section_control_act))
                    task.outer.scBlinkOn = true
                }
                return
            }

            27 -> {
                ((target as SpeedCheckTask).outer as PositionConfirmScreen).finish()
                return
            }

            28 -> {
                val closeTimeTask = target as CloseTimeTask
                val screen = closeTimeTask.screen
                // Both the plus and minus buttons get their default background back, and then the
                // reset timer is cancelled and nulled.
                screen.buttonPlus.setBackgroundDrawable(screen.resources.getDrawable(R.drawable.button_square_states))
                screen.buttonMinus.setBackgroundDrawable(screen.resources.getDrawable(R.drawable.button_square_states))
                val timerResetPlusMinusBackground = closeTimeTask.screen.timerResetPlusMinusBackground
                if (timerResetPlusMinusBackground != null) {
                    timerResetPlusMinusBackground.cancel()
                    closeTimeTask.screen.timerResetPlusMinusBackground = null
                }
                return
            }

            else -> {
                val activity: Activity = (target as CloseTimeTask).screen
                // 0 is Activity.RESULT_CANCELED, so the caller receives a cancelled result when
                // the activity finishes.
                activity.setResult(0)
                activity.finish()
                return
            }
        }
    }
}
