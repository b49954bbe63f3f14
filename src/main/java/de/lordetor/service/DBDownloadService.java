/*
 * A bound Android service that holds the shared state for a database download: four MiscDB
 * handles, a busy flag, the runnable to notify and the handler to post it on. Clients bind to it,
 * get the binder, and through the binder reach the service. They can swap the runnable only while
 * no download is running. onDestroy closes whichever handles are open.
 */
package de.lordetor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import de.lordetor.common.IDownloadRunnable;
import de.lordetor.database.MiscDB;

import java.util.concurrent.atomic.AtomicBoolean;

public class DBDownloadService extends Service {

	public IDownloadRunnable mRunnable;
	public Handler mCallbackHandler;
	public MiscDB miscDB, lordetorDB, mobileDB, staticDB;
	public AtomicBoolean mIsBusy;
	public DBDownloadServiceBinder mDBDownloadServiceBinder;

	@Override
	public IBinder onBind(Intent intent) {
		return this.mDBDownloadServiceBinder;
	}
	
	@Override
	public void onCreate() {
		mDBDownloadServiceBinder = new DBDownloadServiceBinder(this);
		// The flag exists only after onCreate, so the binder's setRunnable must not be called
		// earlier.
		mIsBusy = new AtomicBoolean(false);
	}
	
	@Override
	public void onDestroy() {
		if (miscDB != null) {
			miscDB.close();
		}
		if (lordetorDB != null) {
			lordetorDB.close();
		}
		if (mobileDB != null) {
			mobileDB.close();
		}
		if (staticDB != null) {
			staticDB.close();
		}
	}
	
	
    // Schneidet alles ab "&key=" ab und ersetzt es durch "..."
    public static String getUrlWithoutKey(String pURL) {
    	if (pURL != null) {
    		int pos = pURL.indexOf("&key=");
    		// The check is pos > 0, so a URL that begins with "&key=" comes back unchanged;
    		// "a?x=1&key=abc" becomes "a?x=1...".
    		if (pos > 0) {
    			pURL = pURL.substring(0,pos)+"...";
    		}
    	}
    	return pURL;
    }

	public static final class DBDownloadServiceBinder extends Binder {

		public final DBDownloadService service;
		public DBDownloadServiceBinder(DBDownloadService service) {
			this.service = service;
		}
		public DBDownloadService getService() {
			return service;
		}
		public void setRunnable(IDownloadRunnable r) {
			// While a download runs, a new runnable is dropped and the running download notifies
			// the one that was set before it started.
			if(!service.mIsBusy.get()) {
				service.mRunnable = r;
			}
		}

	}

}
