/*
 * Keeps one status notification, id 892943795, in step with the GPS status, network reachability
 * and online mode, which it reads from three singletons. onCreate prepares a shared builder and
 * three main-screen PendingIntents. The binder's updateNotification builds a fresh RemoteViews on
 * each call and attaches those PendingIntents to it. It skips unchanged states unless forced,
 * picks icons and text by status, moves the service into the foreground on the first build, and
 * then posts or replaces the notification under that same id.
 */
package de.lordetor.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import de.lordetor.R;
import de.lordetor.activity.MainScreen;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.GPSStatusHolder;
import de.lordetor.common.InternetReachability;
import de.lordetor.common.OptionsHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public class GPSStatusNotificationService extends Service {
    public NotificationManagerCompat notificationManagerCompat;
    public NotificationCompat.Builder builder;
    /**
     * Last state seen by a non-forced update, together with the two booleans below; they start at
     * 0, false and false. A first non-forced call with status 0, no network and offline mode off
     * therefore counts as unchanged and posts nothing.
     */
    public int savedGpsStatus;
    public boolean savedInternetAvailability, savedIsOnline;

    public PendingIntent reportIntent;
    public PendingIntent startTerminateIntent;

    /**
     * Becomes true once updateNotification starts the service in the foreground, so later updates
     * only re-notify; it is reset to false if startForeground throws.
     */
    public AtomicBoolean isInForeground;

    public GPSNotificationServiceBinder mGPSNotificationServiceBinder;

    public SharedPreferences prefs;

    /**
     * Returns the binder created in onCreate, which runs before any bind; clients reach
     * updateNotification through it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mGPSNotificationServiceBinder;
    }

    @Override
    public void onCreate() {

        mGPSNotificationServiceBinder = new GPSNotificationServiceBinder(GPSStatusNotificationService.this);

        //needed for notifications
        isInForeground = new AtomicBoolean(false);
        // Read by updateNotification for the closeAppNotification key.
        prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());

        // One Intent is reused for all three PendingIntents, with its extras rewritten between
        // getActivity calls, and the system keeps the Intent as it was at each call. Extras are
        // ignored when PendingIntents are matched, so each call gets its own request code from
        // generateViewId rather than sharing one.
        Intent launchAppIntent = new Intent(getApplicationContext(), MainScreen.class);
        launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchAppIntent.putExtra("gpsNotificationReport", false);
        launchAppIntent.putExtra("de.lordetor.KILL_APP", false);
        // Plain launch of the main screen, used as the tap action for the whole notification.
        PendingIntent notificationIntent = PendingIntent.getActivity(getApplicationContext(), de.lordetor.util.Common.generateViewId(), launchAppIntent, PendingIntent.FLAG_IMMUTABLE);

        launchAppIntent.putExtra("gpsNotificationReport", true);
        launchAppIntent.putExtra("de.lordetor.KILL_APP", false);

        // Attached to the report button; it carries gpsNotificationReport set to true.
        reportIntent = PendingIntent.getActivity(getApplicationContext(), de.lordetor.util.Common.generateViewId(), launchAppIntent, PendingIntent.FLAG_IMMUTABLE);

        launchAppIntent.putExtra("gpsNotificationReport", false);
        launchAppIntent.putExtra("de.lordetor.KILL_APP", true);

        // Attached to the close button; it carries de.lordetor.KILL_APP set to true.
        startTerminateIntent = PendingIntent.getActivity(getApplicationContext(), de.lordetor.util.Common.generateViewId(), launchAppIntent, PendingIntent.FLAG_IMMUTABLE);

        //needed for android wear
        Bitmap backgroundBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBitmap);
        Paint tempPaint = new Paint();
        tempPaint.setColor(ContextCompat.getColor(this, R.color.black));
        // Fills the single pixel with the black colour resource, which gives a solid background
        // for the wearable extension.
        canvas.drawRect(0.0f, 0.0f, 1.0f, 1.0f, tempPaint);

        notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        // Posts on channel LordetorChannelGps. updateNotification reuses and changes this one
        // builder on every call, so settings made here and there carry over between updates.
        builder = new NotificationCompat.Builder(getApplicationContext(),"LordetorChannelGps");
        builder.setTicker(getApplicationContext().getString(R.string.app_name));

        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender().setBackground(backgroundBitmap);
        builder.extend(wearableExtender);

        builder.setContentTitle(getApplicationContext().getString(R.string.app_name));

        builder.setContentIntent(notificationIntent);

        builder.setOngoing(false);
        builder.setShowWhen(false);
        builder.setAutoCancel(true);
        builder.setLocalOnly(false);
    }

    @Override
    public void onDestroy() {
    }

    public static final class GPSNotificationServiceBinder extends Binder {

        final GPSStatusNotificationService gpsService;

        public GPSNotificationServiceBinder(GPSStatusNotificationService gpsService) {
            this.gpsService = gpsService;
        }

        public GPSStatusNotificationService getService() {
            return gpsService;
        }


        /**
         * Synchronized on the binder, so concurrent callers can't interleave their changes to the
         * shared builder. With isForced false, a call whose three inputs all match the saved ones
         * returns at once. For example, saved (2, true, true) and current (2, true, true) posts
         * nothing, while a change to status 3 is saved and redrawn. A forced call redraws without
         * touching the saved state.
         */
        public synchronized void updateNotification(boolean isForced) {
            //connection status, gps status, info text
            int gpsStatus = GPSStatusHolder.getInstance().lastGPSStatus;
            boolean networkAvailable = InternetReachability.getInstance().isNetworkAvailable(), isOnline = OptionsHolder.getInstance().isOnline();

            if (!isForced) {
                if (gpsStatus == gpsService.savedGpsStatus && networkAvailable == gpsService.savedInternetAvailability && isOnline == gpsService.savedIsOnline) {
                    return;
                }
                // Saved before the status value is checked, so an unhandled status is also
                // recorded and is not tried again until one of the three inputs changes.
                gpsService.savedGpsStatus = gpsStatus;
                gpsService.savedInternetAvailability = networkAvailable;
                gpsService.savedIsOnline = isOnline;
            }

            String text = "", textReduced = "";
            Notification notification;

            // A new RemoteViews on every call means that only what is set below, plus the
            // builder's retained settings, shapes the result.
            RemoteViews remoteViewExpanded = new RemoteViews(gpsService.getPackageName(), R.layout.notificationview);

            remoteViewExpanded.setOnClickPendingIntent(R.id.report_layout, gpsService.reportIntent);
            remoteViewExpanded.setOnClickPendingIntent(R.id.close_layout, gpsService.startTerminateIntent);

            remoteViewExpanded.setTextViewText(R.id.close_text, gpsService.getString(R.string.finishText).toUpperCase());
            remoteViewExpanded.setTextViewText(R.id.report_text, gpsService.getString(R.string.REPORT));

            gpsService.builder.setWhen(System.currentTimeMillis());
            gpsService.builder.setPriority(NotificationCompat.PRIORITY_MAX);

            gpsService.builder.setContent(remoteViewExpanded);

            // The close button is shown unless the closeAppNotification preference is false; a
            // missing key counts as true.
            if (gpsService.prefs.getBoolean("closeAppNotification", true)) {
                remoteViewExpanded.setViewVisibility(R.id.close_layout, View.VISIBLE);
            } else {
                remoteViewExpanded.setViewVisibility(R.id.close_layout, View.GONE);
            }

            // Connectivity takes precedence over GPS: with no network or with offline mode on, the
            // GPS status is ignored and the offline icon is shown. The text names the missing
            // network first, and offline mode only when the network is present.
            if (!networkAvailable || !isOnline) {
                remoteViewExpanded.setImageViewResource(R.id.report_icon, R.drawable.panel_small_plus_black);
                remoteViewExpanded.setImageViewResource(R.id.lordetor_icon, R.drawable.notif_offline);

                if (!networkAvailable) {
                    text = gpsService.getApplicationContext().getString(R.string.noInternetConnection);
                    remoteViewExpanded.setTextViewText(R.id.content_text, text);
                    textReduced = gpsService.getApplicationContext().getString(R.string.noInternetConnection);
                } else {
                    text = gpsService.getApplicationContext().getString(R.string.offlineModeActiv);
                    remoteViewExpanded.setTextViewText(R.id.content_text, text);
                    textReduced = gpsService.getApplicationContext().getString(R.string.offlineModeActiv);
                }

                // A failed build ends the call without posting anything. In a non-forced call the
                // new state is already saved, so the same state is not tried again.
                try {
                    notification = gpsService.builder.setSmallIcon(R.drawable.notif_offline).setContentText(textReduced).build();
                } catch (Exception ex) {
                    return;
                }
            }
            else if (gpsStatus == 1) {
                // Status 1 shows the normal icon, hides content_text and clears the collapsed
                // text.
                remoteViewExpanded.setImageViewResource(R.id.report_icon, R.drawable.panel_small_plus_black);
                remoteViewExpanded.setImageViewResource(R.id.lordetor_icon, R.drawable.notif_normal);
                remoteViewExpanded.setViewVisibility(R.id.content_text, View.GONE);

                try {
                    notification = gpsService.builder.setSmallIcon(R.drawable.notif_normal).setContentText("").build();
                } catch (Exception ex) {
                    return;
                }
            } else if (gpsStatus == 3) {
                // Status 3 shows the no-GPS icon and its message in both the expanded and the
                // collapsed view.
                remoteViewExpanded.setImageViewResource(R.id.report_icon, R.drawable.panel_small_plus_black);
                remoteViewExpanded.setImageViewResource(R.id.lordetor_icon, R.drawable.notif_no_gps);
                remoteViewExpanded.setViewVisibility(R.id.content_text, View.VISIBLE);
                text = gpsService.getApplicationContext().getString(R.string.noGPSavailable);
                remoteViewExpanded.setTextViewText(R.id.content_text, text);
                textReduced = gpsService.getApplicationContext().getString(R.string.noGPSavailable);
                try {
                    notification = gpsService.builder.setSmallIcon(R.drawable.notif_no_gps).setContentText(textReduced).build();
                } catch (Exception ex) {
                    return;
                }
            } else if (gpsStatus == 2) {
                // Status 2 keeps the normal icon but shows the inaccurate-position message.
                remoteViewExpanded.setImageViewResource(R.id.report_icon, R.drawable.panel_small_plus_black);
                remoteViewExpanded.setImageViewResource(R.id.lordetor_icon, R.drawable.notif_normal);
                remoteViewExpanded.setViewVisibility(R.id.content_text, View.VISIBLE);
                text = gpsService.getApplicationContext().getString(R.string.positionInaccurate);
                remoteViewExpanded.setTextViewText(R.id.content_text, text);
                textReduced = gpsService.getApplicationContext().getString(R.string.positionInaccurate);
                try {
                    notification = gpsService.builder.setSmallIcon(R.drawable.notif_normal).setContentText(textReduced).build();
                } catch (Exception ex) {
                    return;
                }
            } else {
                // Any other status leaves whatever notification is already showing unchanged.
                return;
            }

            // Plain assignment replaces every flag the builder set, leaving only
            // FLAG_ONLY_ALERT_ONCE. Later updates under the same id then refresh the notification
            // without alerting again.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;

            // compareAndSet lets only one caller promote the service, and it hands startForeground
            // a copy of the notification. If promotion throws, the flag is cleared so the next
            // update tries again.
            if (gpsService.isInForeground.compareAndSet(false, true)) {
                Notification nclone = notification.clone();
                try {
                    // The startForeground overload that takes a service type exists from API 29
                    // on; here it declares the location type.
                    if (Build.VERSION.SDK_INT >= 29) {
                        gpsService.startForeground(892943795, nclone, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                    } else {
                        gpsService.startForeground(892943795, nclone);
                    }
                } catch (Exception ex) {
                    gpsService.isInForeground.set(false);
                }
            }

            try {
                // Uses the same id as the foreground notification, so this replaces it in place;
                // if notify throws, any notification with that id is cancelled.
                gpsService.notificationManagerCompat.notify(892943795, notification);
            } catch (Exception e) {
                gpsService.notificationManagerCompat.cancel(null, 892943795);
            }
        }

    }
}
