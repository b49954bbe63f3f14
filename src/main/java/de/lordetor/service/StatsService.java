/*
 * Android service that runs a SpeedCheckTask on its own Timer for as long as the service exists.
 * Clients that bind get an empty ServiceBinder.
 */
package de.lordetor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import de.lordetor.util.SpeedCheckTask;

import java.util.Timer;

public class StatsService extends Service {
	public Timer         timer     = null;
	public SpeedCheckTask statsTask = null;
	public          ServiceBinder serviceBinder;

	public StatsService() {
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return serviceBinder;
	}

	@Override
	public final void onCreate() {
		serviceBinder = new ServiceBinder();
		timer = new Timer();
		statsTask = new SpeedCheckTask();
		// The first run comes 2000 ms after creation, then one every 15000 ms. Timer.schedule uses
		// fixed delay, so a slow run pushes the later ones back.
		timer.schedule(statsTask, 2000L, 15000L);
	}

	@Override
	public final void onDestroy() {
		// Cancelling the Timer stops further runs. The fields are nulled, so a repeated onDestroy
		// skips both steps.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (statsTask != null) {
			statsTask.cancel();
			statsTask = null;
		}
	}

	public static final class ServiceBinder extends Binder {
		public ServiceBinder() {

		}
	}
}
