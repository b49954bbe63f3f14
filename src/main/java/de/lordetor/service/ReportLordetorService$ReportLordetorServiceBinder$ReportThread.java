package de.lordetor.service;

/**
 * Runs one report off the main thread and then posts the service's callback.
 */
public final class ReportLordetorService$ReportLordetorServiceBinder$ReportThread extends Thread {
	public final ReportLordetorService$ReportLordetorServiceBinder binder;
	public final                                                 String                                          uri;

	public ReportLordetorService$ReportLordetorServiceBinder$ReportThread(final ReportLordetorService$ReportLordetorServiceBinder binder, final String uri) {
		this.binder = binder;
		this.uri = uri;
	}

	@Override
	public final void run() {
		// reportBusy is volatile, so other threads see the flag; it is set and cleared on this
		// thread only.
		this.binder.service.reportBusy = true;
		ReportLordetorService service = this.binder.service;
		service._doReport(this.uri);
		// mCallbackHandler and mRunnable must be set before start, or this throws and reportBusy
		// stays true.
		this.binder.service.mCallbackHandler.post(this.binder.service.mRunnable);
		this.binder.service.reportBusy = false;
	}
}
