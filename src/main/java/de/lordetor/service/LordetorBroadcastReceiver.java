package de.lordetor.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import de.lordetor.R;
import de.lordetor.activity.SplashScreen;
import de.lordetor.application.LordetorApplication;
import de.lordetor.util.Common;

public class LordetorBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The kill action terminates the app only when its extra is absent or false.
		if ("de.lordetor.KILL_APP".equals(action)) {
			boolean killExtra = intent.getBooleanExtra("de.lordetor.KILL_APP", false);
			if (!killExtra) {
				LordetorApplication.getInstance().terminateApp();
			}
		} else if ("de.lordetor.TERMINATE_NOTIFICATION".equals(action)) {
			// The notification is posted on the "LordetorChannelWarning" channel, which must exist
			// on Android 8 and up.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "LordetorChannelWarning");
			builder.setSmallIcon(R.drawable.notif_normal);
			builder.setContentTitle("App wurde zu deiner Sicherheit geschlossen");
			builder.setLocalOnly(false);
			// FLAG_AUTO_CANCEL, so a tap dismisses the notification.
			builder.setAutoCancel(true);
			builder.setPriority(2);
			builder.setShowWhen(true);
			builder.setWhen(System.currentTimeMillis());
			Intent splashIntent = new Intent(context, SplashScreen.class);
			// The new task is needed because the start comes from a receiver.
			splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Android 12 and up reject a PendingIntent that sets no mutability flag.
			builder.setContentIntent(PendingIntent.getActivity(context, Common.generateViewId(), splashIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
			// A fixed id makes a repeat broadcast replace the shown notification instead of adding
			// a second one.
			notificationManager.notify(123212321, builder.build());
		}
	}
}
