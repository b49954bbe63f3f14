/*
 * Passes GPS on/off state to the GPS status notification through the binder stored on
 * LordetorApplication. The update is skipped while BackgroundInfoHolder's unfallScoutOrPaceStarted
 * flag is set. It is also dropped silently when no binder is held yet.
 */
package de.lordetor.notification;

import de.lordetor.application.LordetorApplication;
import de.lordetor.common.BackgroundInfoHolder;

public final class GPSNotificationHelper {
    public static GPSNotificationHelper instance = null;


    public static synchronized GPSNotificationHelper getInstance() {

        if (instance == null) {
            instance = new GPSNotificationHelper();
        }
        return instance;
    }


    public static void updateNotification(final boolean gpsState) {

        // While this flag is true, no GPS state is forwarded at all.
        if (!BackgroundInfoHolder.getInstance().unfallScoutOrPaceStarted) {
            final GPSStatusNotificationService.GPSNotificationServiceBinder serviceBinder = LordetorApplication.mGPSNotificationServiceBinder;
            // The binder is null until the notification service has been bound, and the update is
            // lost in that case.
            if (serviceBinder != null) {
                serviceBinder.updateNotification(gpsState);
            }
        }
    }
}
