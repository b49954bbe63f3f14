package de.lordetor.service;

import android.os.Handler;

/**
 * Flushes the stored report queue off the main thread and then posts the service callback.
 */
public final class ReportLaterService$ReportLaterServiceBinder$ReportLaterThread extends Thread {
	public final ReportLaterService$ReportLaterServiceBinder binder;

	public ReportLaterService$ReportLaterServiceBinder$ReportLaterThread(final ReportLaterService$ReportLaterServiceBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void run() {
		this.binder.service.mIsBusy = true;
		ReportLaterService.sendStoredReports(this.binder.service);
		ReportLaterService service = this.binder.service;
		Handler handler = service.mCallbackHandler;
		Runnable runnable = this.binder.service.mRunnable;
		// A null handler here throws, and mIsBusy is then left true.
		handler.post(runnable);
		this.binder.service.mIsBusy = false;
	}
}
