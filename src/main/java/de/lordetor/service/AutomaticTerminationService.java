/*
 * Android service that owns, from onCreate until onDestroy, a Timer driving a
 * MainScreenSecondaryTimerTask built with this service. Binding clients get an empty
 * ServiceBinder.
 */
package de.lordetor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import de.lordetor.activity.MainScreenSecondaryTimerTask;

import java.util.Timer;

/**
 * Runs the termination check (MainScreenSecondaryTimerTask) once a minute for as long as the service exists.
 */
public class AutomaticTerminationService extends Service {
	public Timer     timer                   = null;
	public MainScreenSecondaryTimerTask checkForTerminationTask = null;
	public          ServiceBinder serviceBinder;

	public AutomaticTerminationService() {
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return serviceBinder;
	}

	@Override
	public final void onCreate() {
		serviceBinder = new ServiceBinder();
		timer = new Timer();
		checkForTerminationTask = new MainScreenSecondaryTimerTask(this);
		// The first check comes 60000 ms after creation, so nothing is checked in the first
		// minute. A Timer runs its tasks on its own background thread.
		timer.schedule(checkForTerminationTask, 60000L, 60000L);
	}

	@Override
	public final void onDestroy() {
		// Cancelling the Timer drops its queue, and the task is cancelled too. Both fields are
		// then nulled, so a repeated onDestroy skips both steps.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (checkForTerminationTask != null) {
			checkForTerminationTask.cancel();
			this.checkForTerminationTask = null;
		}
	}

	public static final class ServiceBinder extends Binder {
		public ServiceBinder() {

		}
	}
}
