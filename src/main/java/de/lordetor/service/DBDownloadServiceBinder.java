package de.lordetor.service;

import android.os.Binder;

import de.lordetor.common.IDownloadRunnable;

/**
 * Gives clients direct access to the service instance.
 */
public final class DBDownloadServiceBinder extends Binder {

	public final DBDownloadService service;
	public DBDownloadServiceBinder(DBDownloadService service) {
		this.service = service;
	}
	public void setRunnable(IDownloadRunnable r) {
		// Calls made while a download is running are ignored.
		if(!service.mIsBusy.get()) {
			service.mRunnable = r;
		}
	}

}
