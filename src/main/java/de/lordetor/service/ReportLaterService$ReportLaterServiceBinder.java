package de.lordetor.service;

import android.os.Binder;

/**
 * Exposes the service object to clients bound in the same process.
 */
public final class ReportLaterService$ReportLaterServiceBinder extends Binder {
	public final ReportLaterService service;

	public ReportLaterService$ReportLaterServiceBinder(ReportLaterService service) {
		this.service = service;
	}
}
