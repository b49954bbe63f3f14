/*
 * Timer job acting on fields shared with one InternetReachability: classId picks between lifting
 * its block flag and polling isNetworkAvailable, storing the result in savedNetworkAvailable and
 * telling every observer whether the internet is usable.
 */
package de.lordetor.common;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * classId 0 clears the block flag; any other id runs one network check.
 */
public final class InternetReachabilityTask extends TimerTask {
	public final InternetReachability internetReachability;
	public final int classId;

	public InternetReachabilityTask(InternetReachability internetReachability, int classId) {
		this.classId = classId;
		this.internetReachability = internetReachability;
	}

	public final void run() {
		switch (this.classId) {
			case 0:
				// Only the flag changes; observers are not told, so they next hear of the
				// unblocked state when availability itself changes.
				internetReachability.isBlocked = false;
				return;
			default:
				boolean isNetworkAvailable = InternetReachability.isNetworkAvailable();
				// Observers hear only about changes, not about every poll.
				if (isNetworkAvailable != internetReachability.savedNetworkAvailable) {
					// Saved before the loop, so the next poll compares against this result.
					internetReachability.savedNetworkAvailable = isNetworkAvailable;
					ArrayList observers = internetReachability.observers;
					// The array is sized to the list, so toArray fills it directly without
					// allocating another.
					int size = observers.size();
					// A copied array lets observers add or remove themselves during notification.
					InternetReachability.IInternetReachabilityObserver[] internetReachabilityObserver = (InternetReachability.IInternetReachabilityObserver[]) observers.toArray(new InternetReachability.IInternetReachabilityObserver[size]);
					for (InternetReachability.IInternetReachabilityObserver iInternetReachabilityObserver : internetReachabilityObserver) {
						// A blocked state is reported as unavailable even when a network is up.
						if (isNetworkAvailable && !internetReachability.isBlocked) {
							iInternetReachabilityObserver.internetIsAvailable();
						} else {
							iInternetReachabilityObserver.internetIsNotAvailable();
						}
					}
				}
				return;
		}
	}
}
