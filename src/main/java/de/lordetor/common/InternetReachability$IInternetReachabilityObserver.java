package de.lordetor.common;

/**
 * Callbacks run on the timer thread, not the main thread.
 */
public interface InternetReachability$IInternetReachabilityObserver {
	void internetIsAvailable();
	void internetIsNotAvailable();
}
