package de.lordetor.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.DropDownListView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.widget.ListViewAutoScrollHelper
import androidx.core.widget.ListViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManagerImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.internal.zaaw
import com.google.android.gms.common.api.internal.zabq
import com.google.android.gms.common.api.internal.zact
import com.google.android.gms.tasks.zzs
import com.google.protobuf.`FieldSet$$ExternalSyntheticOutline0`
import com.squareup.okhttp.Headers

import de.lordetor.R
import de.lordetor.common.GPSStatusHolder
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.location.Edge
import de.lordetor.util.AwarenessApiHandlerTask
import de.lordetor.util.Common

import java.util.Timer

import okio.Timeout

/**
 * Runnable that performs one of several actions on [target], selected by [classId].
 */
class MainScreenRunnable(
    @JvmField val classId: Int,
    @JvmField val target: Any?
) : Runnable
{
    // Always dispatches to case 4 with the headers as target; the second argument is ignored.
    constructor(headers: Headers, unusedId: Int) : this(4, headers)

    override fun run()
    {
        // Each case casts target to a different type, so classId and target must be paired
        // correctly; a mismatch throws ClassCastException at run time.
        when (classId) {
            // Shows the "expired" dialog and closes it after a 60 second countdown
            0 -> {
                val timer = Timer()
                val task = target as MainScreenTask
                val alertDialog = LordetorAlertDialog(task.outer)
                alertDialog.cancelable = false
                val screen = task.outer
                alertDialog.title = screen.getString(R.string.expired)
                alertDialog.contentText = screen.getString(R.string.oldMobileDB)
                val closeText = screen.getString(R.string.close)
                val clickListener = MainScreenClickListener(this, timer, alertDialog, 0)
                alertDialog.positiveText = closeText
                alertDialog.mPositiveClickListener = clickListener
                // Showing a dialog while the activity is finishing is skipped, but the countdown
                // timer is scheduled either way.
                if (!screen.isFinishing) {
                    alertDialog.show()
                }
                // The counter task ticks every second with no initial delay, starting at 60. Each
                // tick can close the dialog and stop this timer.
                timer.schedule(MainScreen.CounterTask(screen, timer, 60, alertDialog), 0L, 1000L)
                return
            }

            1 -> {
                try {
                    ComponentActivity.`access$001`(target as BaseActivity)
                } catch (e: IllegalStateException) {
                    // Only this one state-loss message is swallowed, so that calling this after
                    // the state is saved does not crash; any other IllegalStateException is
                    // rethrown.
                    if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                        throw e
                    }
                }
                return
            }

            2 -> {
                val listView = target as DropDownListView
                listView.mResolveHoverRunnable = null
                listView.drawableStateChanged()
                return
            }

            3 -> {
                val menuView = (target as Toolbar).mMenuView
                if (menuView != null) {
                    val actionMenuPresenter = menuView.mPresenter
                    if (actionMenuPresenter != null) {
                        actionMenuPresenter.showOverflowMenu()
                    }
                }
                return
            }

            4 -> {
                (target as Headers).namesAndValues
                return
            }

            // One auto-scroll animation step
            5 -> {
                val helper = target as ListViewAutoScrollHelper
                if (helper.mAnimating) {
                    val needsReset = helper.mNeedsReset
                    val scroller = helper.mScroller
                    if (needsReset) {
                        helper.mNeedsReset = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.mStartTime = startTime
                        scroller.mStopTime = -1L
                        scroller.mDeltaTime = startTime
                        scroller.mStopValue = 0.5f
                    }
                    // Stops once the ramp-down after the stop time has fully elapsed, or once the
                    // helper no longer wants to scroll; otherwise it scrolls and schedules itself
                    // again.
                    if (scroller.mStopTime > 0L && AnimationUtils.currentAnimationTimeMillis()
                            > scroller.mStopTime + scroller.mEffectiveRampDown || !helper.shouldAnimate()) {
                        helper.mAnimating = false
                    } else {
                        val needsCancel = helper.mNeedsCancel
                        val targetView = helper.`mTarget$1`
                        // Sends a single cancel event (action 3) so the target view drops its
                        // current touch gesture before scrolling takes over.
                        if (needsCancel) {
                            helper.mNeedsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(event)
                            event.recycle()
                        }
                        // A delta time of zero means the scroller was never started; the reset
                        // branch above sets it to the start time.
                        if (scroller.mDeltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.getValueAt(currentTime)
                        // The delta time is advanced on every step, so each frame scrolls only by
                        // the time since the previous frame.
                        val elapsed = currentTime - scroller.mDeltaTime
                        scroller.mDeltaTime = currentTime
                        // The velocity weight 4v - 4v² is a parabola that peaks at 1 when v is 0.5
                        // and is 0 at v of 0 or 1. Example: v = 0.5, elapsed 16 ms and target
                        // velocity 2 give 16 * 1 * 2 = 32 pixels. The result is truncated toward
                        // zero.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.mTargetVelocityY).toInt()
                        ListViewCompat.Api19Impl.scrollListBy(helper.mTarget, delta)
                        // Re-posts this same runnable for the next animation frame, which keeps
                        // the animation going until the stop condition above is met.
                        ViewCompat.Api16Impl.postOnAnimation(targetView, this)
                    }
                }
                return
            }

            6 -> {
                val fragment = target as DialogFragment
                fragment.mOnDismissListener.onDismiss(fragment.mDialog)
                return
            }

            7 -> {
                (target as FragmentManagerImpl).execPendingActions(true)
                return
            }

            8 -> {
                val owner = target as ProcessLifecycleOwner
                val resumedCounter = owner.mResumedCounter
                val registry = owner.mRegistry
                // Pause is sent only when no activity is resumed. Stop additionally requires that
                // no activity is started and that pause was already sent, so ON_STOP always
                // follows ON_PAUSE.
                if (resumedCounter == 0) {
                    owner.mPauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.mStartedCounter == 0 && owner.mPauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.mStopSent = true
                }
                return
            }

            // Cancels the Play Services availability notification once
            9 -> {
                val client = target as zaaw
                val context = client.zac_2
                // getAndSet makes the cancel happen at most once for the whole process, even when
                // several clients run this.
                if (!GooglePlayServicesUtil.sCanceledAvailabilityNotification.getAndSet(true)) {
                    try {
                        val notificationManager = context.getSystemService("notification") as NotificationManager?
                        if (notificationManager != null) {
                            notificationManager.cancel(10436)
                        }
                    } catch (e: SecurityException) {
                        Log.d("GooglePlayServicesUtil",
                                "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e)
                    }
                }
                return
            }

            10 -> {
                (target as zabq).zaG()
                return
            }

            11 -> {
                val apiClient = ((target as zzs).zza as zabq).zac
                apiClient.disconnect(apiClient.javaClass.name + " disconnecting because it was signed out.")
                return
            }

            12 -> {
                (target as zact).zah.zae(ConnectionResult(4))
                return
            }

            // Ends the silence period and re-enables sounds
            13 -> {
                val silenceTask = target as SilenceTask
                val silenceTimerCounter = (silenceTask.outer.outer as MainScreen).silenceTimerCounter
                if (silenceTimerCounter != null) {
                    silenceTimerCounter.cancel()
                }
                val screen = silenceTask.outer.outer as MainScreen
                // A value of -1 marks that no silence delay is pending; case 18 reads this value
                // to decide the button tint.
                screen.delaySilenceTimer = -1L
                val silenceButton = screen.silenceButton
                if (silenceButton != null) {
                    silenceButton.setColorFilter(screen.resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
                    screen.silenceButton.setImageResource(R.drawable.ic_audio)
                    screen.silenceButton.setPadding(Common.convertDpToPixel(4f, screen).toInt(), 0, 0, 0)
                    screen.silenceButton.requestLayout()
                }
                val viewSwitcher = screen.mViewSwitcher
                // The second child of the switcher may not contain a silence button, so its
                // presence is checked before clearing the filter.
                if (viewSwitcher != null && viewSwitcher.getChildAt(1).findViewById<View>(R.id.silence_button) != null) {
                    screen.mViewSwitcher.getChildAt(1).findViewById<ImageView>(R.id.silence_button).clearColorFilter()
                }
                val silenceButtonText = screen.silenceButtonText
                if (silenceButtonText != null) {
                    silenceButtonText.setText(" ")
                    screen.silenceButtonText.setTextColor(screen.resources.getColor(R.color.black))
                }
                (silenceTask.outer.prefs as SharedPreferences).edit().putBoolean("playSounds", true).apply()
                Edge.getInstance().setPlaySounds()
                return
            }

            // Counts the remaining silence time ("m:ss") down by one second
            14 -> {
                val silenceTask = target as SilenceTask
                val screen = silenceTask.outer.outer as MainScreen
                // An empty label is filled from the stored "silenceButtonText" preference, falling
                // back to "0:00" when that preference is empty.
                if (screen.silenceButtonText.text.length == 0) {
                    val format = (silenceTask.outer.prefs as SharedPreferences).getString("silenceButtonText", "0:00")
                    if (format!!.length != 0) {
                        screen.silenceButtonText.setText(format)
                    } else {
                        screen.silenceButtonText.setText("0:00")
                    }
                }
                // Trailing empty parts are dropped, so text without two parts separated by ':'
                // leaves the label unchanged. A part that is not a number makes toInt throw.
                val split = screen.silenceButtonText.text.toString().split(":").dropLastWhile { it.isEmpty() }
                if (split.size >= 2) {
                    // Example: "2:05" gives 120 + 5 - 1 = 124 seconds, which is shown as "2:04".
                    // With "0:00" the result is -1, which prints as "0:-1".
                    val minutes = split[0].toInt() * 60
                    val remaining = split[1].toInt() + minutes - 1
                    // Because of the modulo by 3600, any remaining time of an hour or more wraps
                    // around, and only the minutes within the hour are shown.
                    val minuteText = (remaining % 3600 / 60).toString()
                    val secondText = (remaining % 60).toString()
                    // Seconds are zero-padded to two digits, so 4 is shown as "04".
                    val paddedSeconds = if (secondText.length < 2) "0$secondText" else secondText
                    screen.silenceButtonText.setText("$minuteText:$paddedSeconds")
                }
                return
            }

            15 -> {
                val pointsTask = target as PointsTask
                val numberOfPoints = pointsTask.numberOfPoints
                // Counts other than 1 to 3 leave the text unchanged.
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
                val task = target as MainScreenTask
                val screen = task.outer
                screen.stopPointsTimer()
                task.outer.numberOfUsersTV.text = "---"
                return
            }

            17 -> {
                val viewTask = target as MainScreenViewTask
                (viewTask.outer as MainScreen).onClickUsers(viewTask.view as View)
                return
            }

            // Moves the current display state over to the second child of the view switcher
            18 -> {
                val task = target as MainScreenTask
                val window = task.outer.window
                val layerType: Int = 1
                if (window != null && task.outer.window.decorView != null) {
                    task.outer.window.decorView.systemUiVisibility = 1
                }
                val screen = task.outer
                val speedText = screen.speedTV.text.toString()
                val speedVisibility = screen.speedTV.visibility
                val usersText = screen.numberOfUsersTV.text.toString()
                val contributeDrawable = screen.contributeIV.drawable
                val lordetorDrawable = screen.lordetorImageIV.drawable
                val starsVisibility = screen.lordetorStarsIV.visibility
                val starsDrawable = screen.lordetorStarsIV.drawable
                val arrowVisibility = screen.arrowIV.visibility
                val arrowDrawable = screen.arrowIV.drawable
                val camIndicatorVisibility = screen.camIndicatorTV.visibility
                // Every view reference is rebound to the second child of the switcher, and the
                // state captured above is copied across, so later updates go to the views that are
                // visible.
                screen.speedTV = screen.mViewSwitcher.getChildAt(1).findViewById<TextView>(R.id.speedTV)
                screen.speedTV.text = speedText
                screen.speedTV.visibility = speedVisibility
                screen.numberOfUsersTV = screen.mViewSwitcher.getChildAt(1).findViewById<TextView>(R.id.numberOfUsersTV)
                screen.numberOfUsersTV.text = usersText
                screen.contributeIV = screen.mViewSwitcher.getChildAt(1).findViewById<ImageView>(R.id.contributeIV)
                screen.lordetorImageIV = screen.mViewSwitcher.getChildAt(1).findViewById<ImageView>(R.id.ic_symbol)
                screen.lordetorStarsIV = screen.mViewSwitcher.getChildAt(1).findViewById<ImageView>(R.id.ic_star)
                screen.lordetorStarsIV.visibility = starsVisibility
                screen.lordetorStarsIV.setImageDrawable(starsDrawable)
                screen.arrowIV = screen.mViewSwitcher.getChildAt(1).findViewById<ImageView>(R.id.ic_arrow)
                screen.arrowIV.visibility = arrowVisibility
                screen.arrowIV.setImageDrawable(arrowDrawable)
                screen.camIndicatorTV = screen.mViewSwitcher.getChildAt(1).findViewById<TextView>(R.id.camIndicatorTV)
                screen.camIndicatorTV.visibility = camIndicatorVisibility
                if (screen.mViewSwitcher.getChildAt(1).findViewById<View>(R.id.silence_button) != null) {
                    // A delay value of -1 means no silence is active, which matches case 13
                    // setting it to -1 when silence ends.
                    if (screen.delaySilenceTimer != -1L) {
                        screen.mViewSwitcher.getChildAt(1).findViewById<ImageView>(R.id.silence_button)
                                .setColorFilter(screen.resources.getColor(R.color.gray_E0), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        screen.mViewSwitcher.getChildAt(1).findViewById<ImageView>(R.id.silence_button)
                                .clearColorFilter()
                    }
                }
                // Switch both images to a software layer via reflection; failures are ignored
                try {
                    screen.contributeIV.javaClass
                            .getMethod("setLayerType", Int::class.javaPrimitiveType, Paint::class.java)
                            .invoke(screen.contributeIV, layerType, null)
                    screen.lordetorImageIV.javaClass
                            .getMethod("setLayerType", Int::class.javaPrimitiveType, Paint::class.java)
                            .invoke(screen.lordetorImageIV, layerType, null)
                } catch (e: Exception) {
                }
                // The drawables are set again only after the layer type is changed.
                screen.contributeIV.setImageDrawable(contributeDrawable)
                screen.lordetorImageIV.setImageDrawable(lordetorDrawable)
                // The second child is displayed only after all of its views have been filled in.
                screen.mViewSwitcher.setDisplayedChild(1)
                if (!screen.isInWarningMode) {
                    screen.updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus)
                }
                return
            }

            19 -> {
                // Both keep timers are cancelled and set to null so they cannot fire after the
                // confirmation has been decided here.
                val task = target as MainScreenTask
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
                val counterTask = target as MainScreen.CounterTask
                val view = counterTask.alertDialog.findViewById<TextView>(R.id.counter_text)
                // If the counter view is missing, the count does not change and the dialog is
                // never closed by this tick.
                if (view != null) {
                    view.visibility = View.VISIBLE
                    view.text = counterTask.reps.toString() + "s"
                    // The label shows the current count before it is tested, so "0s" is visible
                    // when the dialog closes. Both the task and its timer are cancelled so that no
                    // further ticks run.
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
                    // The count is still decremented after reaching zero, but the timer has
                    // already been cancelled by then.
                    counterTask.reps--
                }
                return
            }

            21 -> {
                val counterTask = target as MainScreen.CounterTask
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
                val task = target as MainScreenTask
                val mainScreen = task.outer
                // The counter is decremented first. At zero or below, the label is shown without a
                // seconds suffix.
                mainScreen.confirmCamCounterPos--
                if (mainScreen.confirmCamCounterPos > 0) {
                    val str = mainScreen.resources.getString(R.string.didYouSeeThatCamShort)
                    task.outer.streetTV.text = str + " " + task.outer.confirmCamCounterPos + "s"
                } else {
                    mainScreen.streetTV.text = mainScreen.getString(R.string.didYouSeeThatCamShort)
                }
                return
            }

            23 -> {
                val viewTask = target as MainScreenViewTask
                val alertDialog = viewTask.view as LordetorAlertDialog?
                if (alertDialog != null) {
                    // Dismissing can throw IllegalArgumentException; it is logged instead of
                    // propagated.
                    try {
                        (viewTask.outer as MainScreen).dismissDialog(alertDialog)
                    } catch (e: IllegalArgumentException) {
                        Timeout.e("Caught IllegalArgumentException for the RemoveNoMoveAlertTask", e)
                    }
                }
                return
            }

            24 -> {
                val task = target as MainScreenTask
                val removeScAlertTimer = task.outer.removeScAlertTimer
                // The timer is cancelled and cleared before the views are removed, so it will not
                // fire again for views that are gone.
                if (removeScAlertTimer != null) {
                    removeScAlertTimer.cancel()
                    task.outer.removeScAlertTimer = null
                }
                task.outer.removeScAlertViews()
                return
            }

            // Stops the section control blinking
            25 -> {
                val task = target as MainScreenTask
                // Both blink timers are cancelled before the flag is cleared and the inactive icon
                // is set, so that a pending tick cannot turn the icon back on.
                val scBlinkStopTimer = task.outer.scBlinkStopTimer
                if (scBlinkStopTimer != null) {
                    scBlinkStopTimer.cancel()
                    task.outer.scBlinkStopTimer = null
                }
                val scBlinkTimer = task.outer.scBlinkTimer
                if (scBlinkTimer != null) {
                    scBlinkTimer.cancel()
                    task.outer.scBlinkTimer = null
                }
                task.outer.scBlinkingActive = false
                val screen = task.outer
                `FieldSet$$ExternalSyntheticOutline0`.m(screen, R.drawable.ic_section_control_inact, screen.scIV)
                return
            }

            // Toggles the section control icon for blinking
            26 -> {
                val task = target as MainScreenTask
                // Each tick flips between the active and inactive icons, and scBlinkOn tracks
                // which one is currently shown.
                if (task.outer.scBlinkOn) {
                    val screen = task.outer
                    `FieldSet$$ExternalSyntheticOutline0`.m(screen, R.drawable.ic_section_control_inact, screen.scIV)
                    task.outer.scBlinkOn = false
                } else {
                    val screen = task.outer
                    `FieldSet$$ExternalSyntheticOutline0`.m(screen, R.drawable.ic_section_control_act, screen.scIV)
                    task.outer.scBlinkOn = true
                }
                return
            }

            27 -> {
                ((target as AwarenessApiHandlerTask).outer as PositionConfirmScreen).finish()
                return
            }

            28 -> {
                val closeTimeTask = target as ReportScreen.CloseTimeTask
                val screen = closeTimeTask.outer
                screen.buttonPlus.setBackgroundDrawable(screen.resources.getDrawable(R.drawable.button_square_states))
                screen.buttonMinus.setBackgroundDrawable(screen.resources.getDrawable(R.drawable.button_square_states))
                val timerResetPlusMinusBackground = closeTimeTask.outer.timerResetPlusMinusBackground
                // The timer is cancelled and set to null only after the backgrounds have been
                // reset.
                if (timerResetPlusMinusBackground != null) {
                    timerResetPlusMinusBackground.cancel()
                    closeTimeTask.outer.timerResetPlusMinusBackground = null
                }
                return
            }

            else -> {
                // Sets the result to 0 before finishing, so the caller receives that result code.
                val activity: Activity = (target as ReportScreen.CloseTimeTask).outer
                activity.setResult(0)
                activity.finish()
                return
            }
        }
    }
}
