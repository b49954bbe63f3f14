/*
 * Restarts the app from a dialog. It cancels the notification with the fixed id, resets the stored
 * ignore count to 0 and asks AlarmManager to open the splash screen 5000 ms from now. It then
 * closes the dialog and terminates the app.
 */
package de.lordetor.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.NotificationManagerCompat
import de.lordetor.activity.preference.SharedPreferenceReader
import de.lordetor.application.LordetorApplication
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.util.Common

class RestartAppClickListener
    (private val screen: MainScreen, private val compat: NotificationManagerCompat, private val dialog: LordetorAlertDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        compat.cancel(null, 451526430)
        SharedPreferenceReader.getInstance().setShowLordetorDbInvalidDialogIgnoreCount(0)
        // Schedule a restart through the splash screen, then terminate the running app
        val mStartActivity = Intent(screen, SplashScreen::class.java)
        // NEW_TASK together with CLEAR_TASK starts the splash screen in a fresh task with none of
        // the old activities.
        mStartActivity.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        val mPendingIntentId: Int = Common.generateViewId()
        val mPendingIntent: PendingIntent = PendingIntent.getActivity(
            screen, mPendingIntentId, mStartActivity,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Without an alarm manager no restart is scheduled, yet the app still terminates below.
        val mgr: AlarmManager? = screen.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (mgr != null) {
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 5000, mPendingIntent)
        }
        screen.dismissDialog(dialog)
        // Runs last, after the alarm has been set.
        LordetorApplication.getInstance()!!.terminateApp()
    }
}
