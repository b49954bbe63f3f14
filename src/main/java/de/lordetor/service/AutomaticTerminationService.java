package de.lordetor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import de.lordetor.activity.MainScreen$CheckForTerminationTask;

import java.util.Timer;

/**
 * Runs MainScreen$CheckForTerminationTask once a minute for as long as the service exists.
 */
public class AutomaticTerminationService extends Service {
	public Timer     timer                   = null;
	public MainScreen$CheckForTerminationTask checkForTerminationTask = null;
	public          AutomaticTerminationService$ServiceBinder serviceBinder;

	public AutomaticTerminationService() {
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return serviceBinder;
	}

	@Override
	public final void onCreate() {
		serviceBinder = new AutomaticTerminationService$ServiceBinder();
		timer = new Timer();
		checkForTerminationTask = new MainScreen$CheckForTerminationTask(this);
		// First run comes 60000 ms (one minute) after creation, then every 60000 ms.
		timer.schedule(checkForTerminationTask, 60000L, 60000L);
	}

	@Override
	public final void onDestroy() {
		if (timer != null) {
			// A cancelled Timer can't be reused, so a new one is made in every onCreate.
			timer.cancel();
			timer = null;
		}

		if (checkForTerminationTask != null) {
			checkForTerminationTask.cancel();
			this.checkForTerminationTask = null;
		}
	}
}
