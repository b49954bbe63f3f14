/*
 * Sets up the same three main-screen PendingIntents as the GPS status service, along with a
 * builder and a black one-pixel bitmap, all once in onCreate. Bound clients can then fetch a
 * RemoteViews whose report and close buttons are already wired to those intents. Beyond these
 * objects the service keeps no state of its own.
 */
package de.lordetor.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Binder;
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

/**
 * Bound service for warning notifications on channel LordetorChannelWarning; the binder only
 * supplies a prepared RemoteViews layout and does not post anything itself.
 */
public class WarningNotificationService extends Service {
    public NotificationManagerCompat notificationManagerCompat;
    public NotificationCompat.Builder builder;
    public PendingIntent reportIntent;
    public PendingIntent startTerminateIntent;

    /**
     * A one-pixel image filled black in onCreate and kept on the service; onCreate does not attach
     * it to the builder.
     */
    public Bitmap backgroundBitmap;

    public WarningNotificationServiceBinder mWarningNotificationServiceBinder;

    public SharedPreferences prefs;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mWarningNotificationServiceBinder;
    }

    @Override
    public void onCreate() {

        // Created first in onCreate, which runs before onBind, so a bind always receives this
        // binder.
        mWarningNotificationServiceBinder = new WarningNotificationServiceBinder(this);

        //needed for notifications
        prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());

        // The one Intent is rewritten between the three getActivity calls, and the system keeps it
        // as it was at each call. Extras are ignored when PendingIntents are matched, so each call
        // takes its own request code from generateViewId.
        Intent launchAppIntent = new Intent(getApplicationContext(), MainScreen.class);
        launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchAppIntent.putExtra("gpsNotificationReport", false);
        launchAppIntent.putExtra("de.lordetor.KILL_APP", false);
        PendingIntent notificationIntent = PendingIntent.getActivity(getApplicationContext(), de.lordetor.util.Common.generateViewId(), launchAppIntent, PendingIntent.FLAG_IMMUTABLE);

        launchAppIntent.putExtra("gpsNotificationReport", true);
        launchAppIntent.putExtra("de.lordetor.KILL_APP", false);

        reportIntent = PendingIntent.getActivity(getApplicationContext(), de.lordetor.util.Common.generateViewId(), launchAppIntent, PendingIntent.FLAG_IMMUTABLE);

        launchAppIntent.putExtra("gpsNotificationReport", false);
        launchAppIntent.putExtra("de.lordetor.KILL_APP", true);

        startTerminateIntent = PendingIntent.getActivity(getApplicationContext(), de.lordetor.util.Common.generateViewId(), launchAppIntent, PendingIntent.FLAG_IMMUTABLE);

        backgroundBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBitmap);
        Paint tempPaint = new Paint();
        tempPaint.setColor(ContextCompat.getColor(this, R.color.black));
        canvas.drawRect(0.0f, 0.0f, 1.0f, 1.0f, tempPaint);

        notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        // Builder on channel LordetorChannelWarning. It gets a ticker, title, tap action and
        // auto-cancel here, but no small icon or content text.
        builder = new NotificationCompat.Builder(getApplicationContext(),"LordetorChannelWarning");
        builder.setTicker(getApplicationContext().getString(R.string.app_name));

        builder.setContentTitle(getApplicationContext().getString(R.string.app_name));

        builder.setContentIntent(notificationIntent);

        builder.setOngoing(false);
        builder.setShowWhen(false);
        builder.setAutoCancel(true);
    }

    @Override
    public void onDestroy() {

    }

    public static final class WarningNotificationServiceBinder extends Binder {

        final WarningNotificationService warningService;

        public WarningNotificationServiceBinder(WarningNotificationService warningService) {
            this.warningService = warningService;
        }

        public WarningNotificationService getService() {
            return warningService;
        }

        /**
         * Builds a fresh layout on every call, so changes one caller makes to its copy don't
         * affect later copies. Report and close clicks use the service's PendingIntents, and the
         * close label is upper-cased in the default locale. content_text is made visible but gets
         * no text, and close_layout keeps the visibility the layout gives it.
         */
        public RemoteViews createRemoteViews() {

            RemoteViews remoteViewExpanded = new RemoteViews(warningService.getPackageName(), R.layout.notificationview);

            remoteViewExpanded.setOnClickPendingIntent(R.id.report_layout, warningService.reportIntent);
            remoteViewExpanded.setOnClickPendingIntent(R.id.close_layout, warningService.startTerminateIntent);

            remoteViewExpanded.setImageViewResource(R.id.report_icon, R.drawable.panel_small_plus_black);
            remoteViewExpanded.setImageViewResource(R.id.lordetor_icon, R.drawable.notif_normal);
            remoteViewExpanded.setViewVisibility(R.id.content_text, View.VISIBLE);

            String closeText = warningService.getString(R.string.finishText).toUpperCase();

            remoteViewExpanded.setTextViewText(R.id.close_text, closeText);
            remoteViewExpanded.setTextViewText(R.id.report_text, warningService.getString(R.string.REPORT));

            return remoteViewExpanded;
        }
    }
}
