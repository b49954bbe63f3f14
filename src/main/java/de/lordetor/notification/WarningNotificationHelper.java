/*
 * Posts or clears a warning notification through the service behind the warning binder on
 * LordetorApplication. updateNotification picks its path from preferences. If
 * showWarningsOnSmartwatchPreference is on, it builds a notification that may reach wearables,
 * using the service's background bitmap. Otherwise, if extendedWarningsInNotificationBar is on, it
 * builds a local-only one. With both preferences off it posts nothing. Both paths reuse the
 * service's single builder and post under one fixed id, which removeNotification cancels.
 */
package de.lordetor.notification;

import android.app.Notification;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import de.lordetor.R;
import de.lordetor.activity.preference.SharedPreferenceReader;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.OptionsHolder;

public final class WarningNotificationHelper {
    public static WarningNotificationHelper instance = null;


    public static synchronized WarningNotificationHelper getInstance() {

        if (instance == null) {
            instance = new WarningNotificationHelper();
        }
        return instance;
    }


    /**
     * The given text becomes the custom view text and the content text, and on some paths the
     * ticker too.
     */
    public static void updateNotification(final String pTickerAndContentText) {

        final SharedPreferences prefs = SharedPreferenceReader.getInstance().prefs;
        if (prefs.getBoolean("showWarningsOnSmartwatchPreference", false)) {

            // Warning that may also be shown on a wearable (not local only)
            final WarningNotificationService.WarningNotificationServiceBinder serviceBinder = LordetorApplication.mWarningNotificationServiceBinder;
            if (serviceBinder != null) {

                final RemoteViews remoteViews = serviceBinder.createRemoteViews();

                // The later call below hides close_layout in either case, so the posted view shows
                // neither the report nor the close section.
                if (serviceBinder.getService().prefs.getBoolean("closeAppNotification", true)) {
                    remoteViews.setViewVisibility(R.id.close_layout, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.close_layout, View.GONE);
                }

                remoteViews.setViewVisibility(R.id.report_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.close_layout, View.GONE);
                remoteViews.setTextViewText(R.id.content_text, pTickerAndContentText);

                // The builder lives on the service and is reused by every call, so each path sets
                // local-only, priority, text and time again rather than relying on earlier state.
                serviceBinder.getService().builder.setSmallIcon(R.drawable.notif_normal);
                NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();

                // The background bitmap goes into the wearable extender, so it only affects how
                // the warning appears on a wearable.
                extender.setBackground(serviceBinder.getService().backgroundBitmap);
                serviceBinder.getService().builder.extend(extender);
                // Not local-only lets the notification be bridged to connected wearables.
                serviceBinder.getService().builder.setLocalOnly(false);
                serviceBinder.getService().builder.setPriority(NotificationCompat.PRIORITY_MAX);
                serviceBinder.getService().builder.setContentText(pTickerAndContentText);
                // The current time marks this warning's moment, not the time the builder was first
                // made.
                serviceBinder.getService().builder.setWhen(System.currentTimeMillis());

                serviceBinder.getService().builder.setContent(remoteViews);

                // A null ticker clears any ticker left on the shared builder by an earlier call
                // that did set one.
                if (OptionsHolder.getInstance().prefs.getBoolean("extendedWarningsInNotificationBar", false)) {
                    serviceBinder.getService().builder.setTicker(pTickerAndContentText);
                } else {
                    serviceBinder.getService().builder.setTicker(null);
                }

                final Notification notification = serviceBinder.getService().builder.build();
                // Using one fixed id makes each new warning replace the previous one instead of
                // stacking. removeNotification cancels this same id.
                serviceBinder.getService().notificationManagerCompat.notify(892943796, notification);
            }

        } else if (OptionsHolder.getInstance().prefs.getBoolean("extendedWarningsInNotificationBar", false)) {

            final WarningNotificationService.WarningNotificationServiceBinder serviceBinder = LordetorApplication.mWarningNotificationServiceBinder;
            if (serviceBinder != null) {
                final RemoteViews remoteViews = serviceBinder.createRemoteViews();

                if (serviceBinder.getService().prefs.getBoolean("closeAppNotification", true)) {
                    remoteViews.setViewVisibility(R.id.close_layout, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.close_layout, View.GONE);
                }

                remoteViews.setViewVisibility(R.id.report_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.close_layout, View.GONE);
                remoteViews.setTextViewText(R.id.content_text, pTickerAndContentText);

                serviceBinder.getService().builder.setSmallIcon(R.drawable.notif_normal);
                // Local-only keeps this warning on the phone. The extender added on the other path
                // may still remain in the shared builder's extras.
                serviceBinder.getService().builder.setLocalOnly(true);
                serviceBinder.getService().builder.setPriority(NotificationCompat.PRIORITY_MAX);

                // The ticker is set unconditionally here because this branch only runs when
                // extendedWarningsInNotificationBar is true.
                serviceBinder.getService().builder.setTicker(pTickerAndContentText);
                serviceBinder.getService().builder.setContentText(pTickerAndContentText);
                serviceBinder.getService().builder.setWhen(System.currentTimeMillis());

                serviceBinder.getService().builder.setContent(remoteViews);
                final Notification notification = serviceBinder.getService().builder.build();
                serviceBinder.getService().notificationManagerCompat.notify(892943796, notification);
            }
        }
    }


    /**
     * The null tag matches notify(id), which posts without a tag. When no binder is held, nothing
     * is cancelled.
     */
    public static void removeNotification() {
        final WarningNotificationService.WarningNotificationServiceBinder serviceBinder = LordetorApplication.mWarningNotificationServiceBinder;
        if (serviceBinder != null) {
            serviceBinder.getService().notificationManagerCompat.cancel(null, 892943796);
        }
    }
}
