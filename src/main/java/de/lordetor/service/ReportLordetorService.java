/*
 * Bound service that sends report URIs by HTTP GET on a worker thread. Any URI it cannot send is
 * stored in the blitzerreport table, where ReportLaterService picks it up. A client sets
 * mCallbackHandler and mRunnable through the binder, then calls runReporting. The ReportThread
 * sets reportBusy, calls _doReport and posts the runnable to the handler. setCallbackHandler must
 * come before runReporting; with a null handler the post throws a NullPointerException on the
 * worker thread, and reportBusy stays true.
 */
package de.lordetor.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import de.lordetor.common.InternetReachability;
import de.lordetor.common.OptionsHolder;
import de.lordetor.database.MiscDB;
import de.lordetor.logging.L;
import de.lordetor.requests.RequestLogger;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ReportLordetorService extends Service {
	public volatile boolean confirmBusy;
	public volatile boolean reportBusy;
	public ReportLordetorServiceBinder mReportLordetorServiceBinder;
	public Handler  mCallbackHandler;
	public Runnable mRunnable;

	public ReportLordetorService() {

	}

	/**
	 * Sends the URI only when the app is online and a network is available. A non-200 status, an
	 * exception or offline mode each store the URI through insertURIIntoDB.
	 */
	public final void _doConfirm(String uri) {
		OptionsHolder options = OptionsHolder.getInstance();
		if (options.isOnline() && InternetReachability.isNetworkAvailable()) {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(uri);

			try {
				HttpResponse response = client.execute(get);
				// Only exactly 200 counts as sent. A 201 or 204 is logged as a failure and stored
				// for a retry, like a 500.
				if (response.getStatusLine().getStatusCode() != 200) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					response.getEntity().writeTo(stream);
					StringBuilder message = (new StringBuilder()).append("URI ").append(uri).append(" not sent. ");
					message = message.append("HTTP CLIENT-Result: ");
					String result = stream.toString();
					message = message.append(result);
					L.e(message.toString());
					this.insertURIIntoDB(uri);
					RequestLogger.logUnsucessfulHttpRequest(uri);
				} else {
					L.i("Lordetor-Confirmation " + uri + " sent sucessfully....");
					RequestLogger.logSucessfulHttpRequest(uri);
				}
			} catch (Exception e) {
				L.e(new StringBuilder("Exception at confirming a  lordetor with uri ").append(uri).append(" Exception is: ").append(e.getMessage()).toString());
				L.e("Writing uri to the database for later sending");
				this.insertURIIntoDB(uri);
				RequestLogger.logUnsucessfulHttpRequest(uri);
			}
		} else {
			// Offline storage reports nothing to RequestLogger, unlike the two failure paths
			// above.
			L.i("App is set to be NOT online, so the URI " + uri + " is only stored for later sending");
			this.insertURIIntoDB(uri);
		}

	}

	/**
	 * Same send-or-store rules as _doConfirm. In the exception path the failure goes to
	 * RequestLogger before the URI is stored.
	 */
	public final void _doReport(String uri) {
		OptionsHolder options = OptionsHolder.getInstance();
		if (options.isOnline() && InternetReachability.isNetworkAvailable()) {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(uri);

			try {
				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() != 200) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					response.getEntity().writeTo(stream);
					StringBuilder message = (new StringBuilder()).append("URI ").append(uri).append(" not sent. ");
					message = message.append("HTTP CLIENT-Result: ");
					String result = stream.toString();
					message = message.append(result);
					L.e(message.toString());
					this.insertURIIntoDB(uri);
					RequestLogger.logUnsucessfulHttpRequest(uri);
				} else {
					L.i("Lordetor-Report " + uri + " sent sucessfully....");
					RequestLogger.logSucessfulHttpRequest(uri);
				}
			} catch (Exception e) {
				L.e(new StringBuilder("Exception at reporting a lordetor with uri ").append(uri).append(" Exception is: ").append(e.getMessage()).toString());
				L.i("Writing uri to the database for later sending");
				RequestLogger.logUnsucessfulHttpRequest(uri);
				this.insertURIIntoDB(uri);
			}
		} else {
			L.i("App is set to be NOT online, so the URI " + uri + " is stored for later sending");
			this.insertURIIntoDB(uri);
		}

	}

	/**
	 * Each call opens its own MiscDB helper on the application context, inserts one row holding
	 * only the uri column, then closes the database and the helper.
	 */
	public final void insertURIIntoDB(String uri) {
		ContentValues values = new ContentValues();
		values.put("uri", uri);
		MiscDB helper = new MiscDB(this.getApplication(), 0);
		SQLiteDatabase database = helper.getWritableDatabase();
		database.insert("blitzerreport", null, values);
		database.close();
		helper.close();
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return mReportLordetorServiceBinder;
	}

	@Override
	public final void onCreate() {
		mReportLordetorServiceBinder = new ReportLordetorServiceBinder(this);
	}

	@Override
	public final void onDestroy() {

	}

	public static final class ReportLordetorServiceBinder extends Binder {
		public final ReportLordetorService service;

		public ReportLordetorServiceBinder(ReportLordetorService service) {
			this.service = service;
		}

		public void setCallbackHandler(Handler handler) {
			service.mCallbackHandler = handler;
		}

		public void setCallbackRunnable(Runnable runnable) {
			service.mRunnable = runnable;
		}

		/**
		 * True from the moment a ReportThread starts its run until it has posted its callback.
		 */
		public boolean getIsReportBusy() {
			return service.reportBusy;
		}

		/**
		 * Starts a new thread on every call without checking reportBusy, so several reports can be
		 * in flight at once.
		 */
		public void runReporting(String uri) {
			new ReportThread(this, uri).start();
		}

		public static final class ReportThread extends Thread {
			public final ReportLordetorServiceBinder binder;
			public final                                                 String                                          uri;

			public ReportThread(final ReportLordetorServiceBinder binder, final String uri) {
				this.binder = binder;
				this.uri = uri;
			}

			@Override
			public final void run() {
				this.binder.service.reportBusy = true;
				ReportLordetorService service = this.binder.service;
				service._doReport(this.uri);
				// Runs the callback on the handler's thread once _doReport returns, whether the
				// URI was sent or stored.
				this.binder.service.mCallbackHandler.post(this.binder.service.mRunnable);
				this.binder.service.reportBusy = false;
			}
		}
	}
}
