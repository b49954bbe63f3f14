/*
 * Bound service: a client calls runReportLater on the binder, which starts a ReportLaterThread.
 * That thread sends each stored URI by HTTP GET, deletes the rows that got status 200, then posts
 * mRunnable to mCallbackHandler. runReportLater reads mIsBusy, which the thread itself sets once
 * it is running and clears after posting the callback.
 */
package de.lordetor.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import de.lordetor.activity.LordetorReportRunnable;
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

/**
 * Retries the URIs queued in the blitzerreport table by ReportLordetorService.
 */
public class ReportLaterService extends Service {
	public volatile boolean mIsBusy = false;
	public ReportLaterServiceBinder mReportLaterServiceBinder;
	public Handler                                     mCallbackHandler;
	public LordetorReportRunnable          mRunnable;
	public    ReportLaterService() {
	}

	// Sends the stored report URIs and deletes every one the server accepted.
	public static void sendStoredReports(ReportLaterService service) {
		// Does nothing unless the app option says online and a network is available. Otherwise
		// every row stays queued for a later run.
		if (OptionsHolder.getInstance().isOnline() && InternetReachability.isNetworkAvailable()) {
			try {
				SQLiteOpenHelper helper = new MiscDB(service, 0);
				SQLiteDatabase database = helper.getReadableDatabase();
				// All queued rows are tried in one pass. A failed request keeps its row, and an
				// exception ends the pass and leaves the remaining rows in the table.
				Cursor cursor = database.rawQuery("SELECT _id, uri FROM blitzerreport", new String[0]);

				while (cursor.moveToNext()) {
					// A new client is built for each row. Column index 1 is the uri column and is
					// used as the request target.
					HttpClient client = new DefaultHttpClient();
					String uri = cursor.getString(1);
					HttpGet get = new HttpGet(cursor.getString(1));
					HttpResponse response = client.execute(get);
					// Any status other than 200, such as 404 or 500, logs the response body and
					// keeps the row for the next run.
					if (response.getStatusLine().getStatusCode() != 200) {
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						response.getEntity().writeTo(stream);
						L.e(stream.toString());
						RequestLogger.logUnsucessfulHttpRequest(uri);
					} else {
						RequestLogger.logSucessfulHttpRequest(uri);
						// Deletes by the row's _id, read from column index 0 and passed as a
						// string argument. The write handle is closed after each delete.
						database = helper.getWritableDatabase();
						String[] whereArgs = new String[]{Integer.valueOf(cursor.getInt(0)).toString()};
						int deleted = database.delete("blitzerreport", "_id=?", whereArgs);
						database.close();
						if (deleted > 0) {
							cursor.getInt(0);
						}
					}
				}

				cursor.close();
				helper.close();
			} catch (Exception e) {
				StringBuilder message = new StringBuilder("Exception in reporting later: ");
				String exceptionMessage = e.getMessage();
				L.e(message.append(exceptionMessage).toString());
			}
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return mReportLaterServiceBinder;
	}

	@Override
	public final void onCreate() {
		mReportLaterServiceBinder = new ReportLaterServiceBinder(this);
	}

	@Override
	public final void onDestroy() {
	}

	public static final class ReportLaterServiceBinder extends Binder {
		public final ReportLaterService service;

		public ReportLaterServiceBinder(ReportLaterService service) {
			this.service = service;
		}

		/** Starts sending the stored reports unless a run is still busy. */
		public void runReportLater() {
			if (!service.mIsBusy) {
				new ReportLaterThread(this).start();
			}
		}

		public static final class ReportLaterThread extends Thread {
			public final ReportLaterServiceBinder binder;

			public ReportLaterThread(final ReportLaterServiceBinder binder) {
				this.binder = binder;
			}

			@Override
			public final void run() {
				// The flag is set here on the worker thread, not in runReportLater, and stays true
				// until the callback is posted.
				this.binder.service.mIsBusy = true;
				ReportLaterService.sendStoredReports(this.binder.service);
				ReportLaterService service = this.binder.service;
				Handler handler = service.mCallbackHandler;
				Runnable runnable = this.binder.service.mRunnable;
				// The callback runs on the handler's thread after every row has been tried or the
				// pass has ended on an exception.
				handler.post(runnable);
				this.binder.service.mIsBusy = false;
			}
		}
	}
}
