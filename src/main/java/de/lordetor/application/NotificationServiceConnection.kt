/*
 * Stores the binder of a notification service in a static field of LordetorApplication on connect
 * and clears it on disconnect, so other code reaches the service through that field.
 */
package de.lordetor.application

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import de.lordetor.notification.GPSStatusNotificationService
import de.lordetor.notification.WarningNotificationService

/**
 * Binds one of two notification services chosen by classId: 0 is GPS status, anything else is
 * warnings.
 */
class NotificationServiceConnection(private val classId: Int) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
        // Any id other than 0 is treated as the warning service. If the bound service returns
        // another binder type, the cast throws ClassCastException.
        when (classId) {
            0 -> LordetorApplication.mGPSNotificationServiceBinder =
                binder as GPSStatusNotificationService.GPSNotificationServiceBinder
            else -> LordetorApplication.mWarningNotificationServiceBinder =
                binder as WarningNotificationService.WarningNotificationServiceBinder
        }
    }

    /**
     * The static binder is cleared so it does not keep pointing at a service that is gone.
     */
    override fun onServiceDisconnected(componentName: ComponentName) {
        // The classId given at construction decides which field is cleared, so it must match the
        // one used on connect.
        when (classId) {
            0 -> LordetorApplication.mGPSNotificationServiceBinder = null
            else -> LordetorApplication.mWarningNotificationServiceBinder = null
        }
    }
}
