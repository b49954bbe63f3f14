package de.lordetor.service;

import android.os.Binder;

/**
 * Gives bound clients direct access to the service instance; this works only inside the same
 * process.
 */
public final class ReportLordetorService$ReportLordetorServiceBinder extends Binder {
	public final ReportLordetorService service;

	public ReportLordetorService$ReportLordetorServiceBinder(ReportLordetorService service) {
		this.service = service;
	}
}
