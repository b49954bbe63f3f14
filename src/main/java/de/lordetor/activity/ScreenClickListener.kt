/*
 * A click handler shared by several screens, where id picks the case and fixes the types that
 * owner and payload are cast to; a mismatched pairing throws ClassCastException. Id 0 cycles the
 * main screen's silence button through mute durations and writes playSounds to preferences. While
 * muted, it starts one timer that ends the mute and one that ticks every second. Ids 1 to 4
 * dismiss a dialog through its activity, with 4 also finishing that activity, and any other id
 * runs a sound test before dismissing its dialog.
 */
package de.lordetor.activity

import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.preference.PreferenceManager
import android.view.View
import de.lordetor.R
import de.lordetor.activity.preference.WarningTestSoundPreference
import de.lordetor.application.LordetorApplication
import de.lordetor.common.PlaySoundsHolder
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.util.Common
import java.util.Timer
import java.util.TimerTask

class ScreenClickListener(
    val owner: Any,
    val id: Int,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val mscreen = owner as MainScreen
                val prefs = payload as SharedPreferences
                // Both running timers are cancelled first, so a new tap replaces the previous mute
                // countdown instead of running beside it.
                if (mscreen.silenceTimer != null) mscreen.silenceTimer!!.cancel()
                if (mscreen.silenceTimerCounter != null) mscreen.silenceTimerCounter!!.cancel()
                // Sets the default muted icon with no padding; only the step back to off restores
                // the sound icon and its 4 dp left padding.
                mscreen.silenceButton!!.setImageResource(R.drawable.ic_no_audio)
                mscreen.silenceButton!!.setPadding(0, 0, 0, 0)
                // Cycle the mute duration: off -> 5 -> 10 -> 15 minutes -> off
                if (mscreen.delaySilenceTimer == -1L) {
                    // 300000 ms is 5 minutes, 600000 ms is 10 and 900000 ms is 15. A value outside
                    // these four and -1 matches no branch and stays as it was.
                    mscreen.delaySilenceTimer = 300000
                    mscreen.silenceButton!!.setColorFilter(
                        mscreen.resources.getColor(R.color.gray_50),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    mscreen.silenceButtonText!!.setText("5:00")
                    mscreen.silenceButtonText!!.setTextColor(mscreen.resources.getColor(R.color.gray_50))
                } else if (mscreen.delaySilenceTimer == 300000L) {
                    mscreen.delaySilenceTimer = 600000
                    mscreen.silenceButton!!.setColorFilter(
                        mscreen.resources.getColor(R.color.gray_90),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    mscreen.silenceButtonText!!.setText("10:00")
                    mscreen.silenceButtonText!!.setTextColor(mscreen.resources.getColor(R.color.gray_90))
                } else if (mscreen.delaySilenceTimer == 600000L) {
                    mscreen.delaySilenceTimer = 900000
                    mscreen.silenceButton!!.setColorFilter(
                        mscreen.resources.getColor(R.color.gray_E0),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    mscreen.silenceButtonText!!.setText("15:00")
                    mscreen.silenceButtonText!!.setTextColor(mscreen.resources.getColor(R.color.gray_E0))
                } else if (mscreen.delaySilenceTimer == 900000L) {
                    mscreen.delaySilenceTimer = -1
                    mscreen.silenceButton!!.setColorFilter(
                        mscreen.resources.getColor(R.color.black),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    mscreen.silenceButtonText!!.setText(" ")
                    mscreen.silenceButtonText!!.setTextColor(mscreen.resources.getColor(R.color.black))
                    mscreen.silenceButton!!.setImageResource(R.drawable.ic_audio)
                    mscreen.silenceButton!!.setPadding(Common.convertDpToPixel(4f, mscreen).toInt(), 0, 0, 0)
                }
                mscreen.silenceButton!!.requestLayout()
                // Example from off: the delay becomes 300000 and playSounds is written false. One
                // timer then fires once after 300000 ms, and the other fires every 1000 ms
                // starting now.
                if (mscreen.delaySilenceTimer != -1L) {
                    prefs.edit().putBoolean("playSounds", false).apply()
                    PlaySoundsHolder.getInstance().setPlaySounds()
                    mscreen.silenceTimer = Timer()
                    mscreen.silenceTimer!!.schedule(object : SilenceTask(this@ScreenClickListener) {
                        public override fun run() {
                            // Timer threads run off the UI thread, so the work is posted to the
                            // screen's handler. The task itself is passed along so the runnable
                            // can reach this listener through outer.
                            mscreen.viewHandler.post(MainScreenRunnable(13, this))
                        }
                    }, mscreen.delaySilenceTimer)
                    mscreen.silenceTimerCounter = Timer()
                    mscreen.silenceTimerCounter!!.schedule(object : SilenceTask(this@ScreenClickListener) {
                        public override fun run() {
                            mscreen.viewHandler.post(MainScreenRunnable(14, this))
                        }
                    }, 0, 1000)
                } else {
                    // Back at off, playSounds is written true and the holder is refreshed, and no
                    // timers are restarted.
                    PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()!!)
                        .edit()
                        .putBoolean("playSounds", true).apply()
                    PlaySoundsHolder.getInstance().setPlaySounds()
                }
            }
            1 -> {
                val abaseActivity = owner as BaseActivity
                // Cases 1 and 2 only dismiss the dialog through the owning activity.
                val dialog1 = payload as LordetorAlertDialog
                abaseActivity.dismissDialog(dialog1)
            }
            2 -> {
                val eextrasScreenActivity = owner as ExtrasScreenActivity
                val dialog2 = payload as LordetorAlertDialog
                eextrasScreenActivity.dismissDialog(dialog2)
            }
            3 -> {
                val ccontext = owner as ScreenWebViewClient
                // Case 3 expects a ScreenWebViewClient whose owner is the WebViewActivity, which
                // is how that client builds this listener.
                val awebViewActivity = ccontext.owner as WebViewActivity
                val dialog3 = payload as LordetorAlertDialog
                awebViewActivity.dismissDialog(dialog3)
            }
            4 -> {
                val dialog4 = payload as LordetorAlertDialog
                val webViewActivity = owner as WebViewActivity
                webViewActivity.dismissDialog(dialog4)
                // Finishes the activity after closing its dialog.
                webViewActivity.finish()
            }
            else -> {
                val warningTestSoundPreference = owner as WarningTestSoundPreference
                val dialog5 = payload as LordetorAlertDialog
                // The sound test starts before the dialog is dismissed.
                warningTestSoundPreference.doSoundTest()
                dialog5.dismiss()
            }
        }
    }
}

/**
 * Timer task of the silence button; MainScreenRunnable 13 and 14 reach the screen and its
 * preferences through outer.
 */
abstract class SilenceTask(val outer: ScreenClickListener) : TimerTask()
