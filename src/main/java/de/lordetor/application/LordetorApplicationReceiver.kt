/*
 * Reacts to broadcasts in one of two ways, fixed by classId at construction. With 0 it handles a
 * terminate request. Only a broadcast carrying the UUID held in BackgroundInfoHolder ends the app
 * through terminateApp, and it then posts a notification whose tap starts SplashScreen. With any
 * other id, every broadcast received starts the application's power save check, whatever the
 * intent holds.
 */
package de.lordetor.application

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import de.lordetor.R
import de.lordetor.activity.SplashScreen
import de.lordetor.common.BackgroundInfoHolder
import de.lordetor.util.Common

class LordetorApplicationReceiver(
    private val classId: Int,
    private val application: LordetorApplication
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Ids other than 0 all fall through to checkPowerSaveMode without reading the intent.
        when (classId) {
            0 -> {
                BackgroundInfoHolder.getInstance()
                val randomUUID = intent.getStringExtra("extraForTerminateBroadcast")
                // The broadcast acts only when its extra matches the UUID held in
                // BackgroundInfoHolder; any other or missing value is ignored.
                if (randomUUID != null && randomUUID == BackgroundInfoHolder.getInstance().randomTerminateBroadCastUUID) {
                    LordetorApplication.mReportLordetorServiceBinder
                    // The app is terminated before the notification is posted: terminateApp
                    // cancels all of the app's notifications, and the user is to see why it closed.
                    application.terminateApp()
                    // The notification is posted to the LordetorChannelGps channel. On systems
                    // with notification channels it appears only if that channel has been created.
                    NotificationCompat.Builder(application, "LordetorChannelGps").apply {
                        setSmallIcon(R.drawable.notif_normal)
                        setContentTitle(application.getString(R.string.app_name))
                        setContentText(application.getString(R.string.appClosed))
                        // The request code comes from Common.generateViewId. FLAG_CANCEL_CURRENT
                        // cancels a matching existing PendingIntent and creates a new one, and
                        // FLAG_IMMUTABLE keeps the intent from being altered by whoever fires it.
                        setContentIntent(
                            PendingIntent.getActivity(
                                application,
                                Common.generateViewId(),
                                Intent(application, SplashScreen::class.java).apply {
                                    // CLEAR_TASK with NEW_TASK starts SplashScreen in a fresh task
                                    // when the notification is tapped.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                },
                                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                        // A fixed notification id means repeated terminations replace one
                        // notification instead of stacking.
                        NotificationManagerCompat.from(application.applicationContext).notify(529473629, build())
                    }
                }
            }
            else -> application.checkPowerSaveMode()
        }
    }
}
