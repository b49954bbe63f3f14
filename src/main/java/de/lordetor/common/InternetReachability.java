/*
 * Tracks whether a network connection is up for registered observers. Registering an observer
 * restarts a Timer that runs an InternetReachabilityTask every 2 seconds after a 2-second delay.
 * Removing the last observer cancels the task and the timer. isNetworkAvailable reports a network
 * only when the active network exists and is connected.
 */
package de.lordetor.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.lordetor.application.LordetorApplication;

import java.util.ArrayList;
import java.util.Timer;

public final class InternetReachability {

	public Timer checkTimer;
	public static InternetReachability instance;
	public volatile boolean isBlocked;
	public static Timer unblockTimer;
	public final ArrayList<IInternetReachabilityObserver> observers = new ArrayList<IInternetReachabilityObserver>();
	public boolean savedNetworkAvailable;
	public InternetReachabilityTask networkCheckTask;
	
	public static synchronized InternetReachability getInstance() {
        if (instance == null) {
            instance = new InternetReachability();
        }
        return instance;
    }

	/**
	 * Returns false when the connectivity service is missing or there is no active network.
	 */
	public static boolean isNetworkAvailable() {
		final ConnectivityManager connectivityManager = (ConnectivityManager) LordetorApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) return false;
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		final boolean available = ((networkInfo != null) && networkInfo.isConnected());
		return available;
	}

	/**
	 * A new Timer and task are created each time, because cancelled ones cannot be scheduled
	 * again. A duplicate observer is not added twice but still restarts the checks.
	 */
	public void addObserver(IInternetReachabilityObserver observer) {
		if (networkCheckTask != null) {
			networkCheckTask.cancel();
		}
		if (checkTimer != null) {
			checkTimer.cancel();
		}
		checkTimer = new Timer();
		networkCheckTask = new InternetReachabilityTask(this, 1);
		checkTimer.schedule(networkCheckTask, 2000, 2000);
		if (!observers.contains(observer)) {
			 observers.add(observer);
		}
	}

	/**
	 * Checks keep running while any observer remains.
	 */
	public void removeObserver(IInternetReachabilityObserver observer) {
		observers.remove(observer);
		if (observers.size() == 0) {
			if (networkCheckTask != null) {
				networkCheckTask.cancel();
			}
			if (checkTimer != null) {
				checkTimer.cancel();
			}
		}
	}

    public interface IInternetReachabilityObserver {
    	void internetIsAvailable();
    	void internetIsNotAvailable();
    }
}
