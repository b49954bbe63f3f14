/*
 * Dispatches broadcasts to one of four behaviours chosen by the integer kind fixed at
 * construction, casting the untyped owner to the type that branch needs: 0 expects a MainScreen, 1
 * an AudioManagerPreparer, 2 an AbstractMultiSizePanel, and any other value a GrpcProbeSender.
 * Each branch reads the intent or a system service and then acts on the owner directly. The
 * receiver keeps no state of its own between broadcasts. If kind and owner type do not match, the
 * first cast throws a ClassCastException.
 */
package de.lordetor.activity

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.PowerManager.WakeLock
import android.preference.PreferenceManager
import android.view.Window
import android.view.WindowManager
import de.lordetor.application.LordetorApplication
import de.lordetor.common.AudioManagerPreparer
import de.lordetor.common.LordetorWarningNotificationSoundPlayer
import de.lordetor.panel.AbstractMultiSizePanel
import de.lordetor.util.Common
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.communication.grpc.GrpcProbeSender

/**
 * Receiver whose behaviour is selected by [kind]; [object] is the owner that behaviour works on.
 */
class ConnectivityChangeReceiver(
        private val kind: Int, private val `object`: Any
) :
    BroadcastReceiver() {

    /**
     * Only branch 0 checks the intent's action; the other branches react to whatever intent is
     * delivered to them.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            // screen turned on: bring the main screen over the lock screen if enabled
            0 -> {
                if (intent.getAction() != null && intent.getAction() == Intent.ACTION_SCREEN_ON) {
                    val mainScreen = `object` as MainScreen
                    val sharedPref = PreferenceManager.getDefaultSharedPreferences(
                        mainScreen.getApplicationContext()
                    )
                    // Showing over the lock screen is opt-in: while the preference is unset, its
                    // default of false skips the whole branch.
                    val onLockScreenOption = sharedPref.getBoolean("screenOverLockscreenKey", false)
                    if (onLockScreenOption) {
                        // The relaunch happens only while the keyguard restricts input, so turning
                        // the screen on with the device already unlocked leaves the current screen
                        // alone.
                        val keyguardManager =
                            mainScreen.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                        if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
                            val activityIntent = Intent(
                                LordetorApplication.getInstance()!!, MainScreen::class.java
                            )
                            // NEW_TASK is needed because the start goes through the application
                            // context, not an activity. CLEAR_TOP brings an existing MainScreen in
                            // the task to the front instead of stacking another one on top.
                            activityIntent.setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                            LordetorApplication.getInstance()!!.startActivity(activityIntent)

                            val window: Window? = mainScreen.getWindow()
                            // These flags let the existing MainScreen window show above the lock
                            // screen and ask for a non-secure keyguard to be dismissed.
                            window?.addFlags(
                                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            )
                        }
                    }
                }
            }

            // keep the panel's screen on unless the warning wake lock is held
            2 -> {
                val rootView = (`object` as AbstractMultiSizePanel).getRootView()
                val lordetorWakeLock: WakeLock? =
                    LordetorWarningNotificationSoundPlayer.wl
                // Keep-screen-on is enabled when no warning wake lock exists or it is not held,
                // and disabled while that wake lock is held.
                Common.enableKeepScreenOn(rootView, lordetorWakeLock == null || !lordetorWakeLock.isHeld())
            }

            // Bluetooth SCO audio state changed
            1 -> {
                // -1 is the fallback when the extra is missing; it matches none of the three
                // handled states, so such an intent does nothing.
                val state: Int = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                val mainScreen2: AudioManagerPreparer = `object` as AudioManagerPreparer
                when (state) {
                    AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                        val audioManager = mainScreen2.audioManager
                        // A connected SCO link makes the owner request audio focus and play a
                        // sound, with argument 6.
                        mainScreen2.requestAudioFocusPlaySound(6)
                    }

                    AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                        val audioManager: AudioManager? =
                            mainScreen2.audioManager
                        if (audioManager != null) {
                            AudioManagerPreparer.isInPhoneCall()
                        }
                    }

                    AudioManager.SCO_AUDIO_STATE_ERROR -> {
                        val audioManager: AudioManager? =
                            mainScreen2.audioManager
                        if (audioManager != null) {
                            AudioManagerPreparer.isInPhoneCall()
                        }
                    }
                }
            }

            // connectivity changed: reconnect the probe channel once a network is available
            else -> {
            val sender = `object`  as GrpcProbeSender
                // An inactive sender returns early, so connectivity changes trigger a reconnect
                // only while active is true.
                if (!sender.active) {
                    return
                }

                try {
                    // Missing link properties for the active network count as disconnected. Any
                    // exception from the service lookup or the query counts the same way. Both
                    // cases return without touching the channel.
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val lp = cm.getLinkProperties(cm.activeNetwork)
                    if (lp == null) {
                        // disconnected
                        return
                    }
                } catch (e: Exception) {
                    return
                }
                GMLog.d("Internet connection established -> reconnecting")
                // A null channel is skipped, because there is nothing to idle.
                val mch = sender.channel
                if (mch != null) {
                    // Idling the channel drops its transports; the sender's poll loop then sees the
                    // state change and reconnects.
                    mch.enterIdle()
                }
            }
        }
    }
}
