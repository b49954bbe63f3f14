package de.lordetor.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;

import com.google.protobuf.FieldSet$$ExternalSyntheticOutline0;

import de.lordetor.common.OptionsHolder;
import de.lordetor.database.MiscDB;

import java.io.ByteArrayOutputStream;

import okio.Okio;
import okio.Timeout;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends report and confirm URIs as HTTP GETs; every URI that is not sent is queued in the
 * blitzerreport table for ReportLaterService.
 */
public class ReportLordetorService extends Service {
	public volatile boolean confirmBusy;
	public volatile boolean reportBusy;
	public ReportLordetorService$ReportLordetorServiceBinder mReportLordetorServiceBinder;
	public Handler  mCallbackHandler;
	public Runnable mRunnable;

	public ReportLordetorService() {

	}

	/**
	 * Only status 200 counts as sent; any other status, an exception or offline mode stores the
	 * URI for retry.
	 */
	public final void _doConfirm(String uri) {
		OptionsHolder options = OptionsHolder.getInstance();
		if (options.isOnline() && FieldSet$$ExternalSyntheticOutline0.m()) {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(uri);

			try {
				HttpResponse response = client.execute(get);
				// The response body is read only for logging; an entity with no content can throw
				// here and lands in the catch, which also stores the URI.
				if (response.getStatusLine().getStatusCode() != 200) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					response.getEntity().writeTo(stream);
					StringBuilder message = (new StringBuilder()).append("URI ").append(uri).append(" not sent. ");
					message = message.append("HTTP CLIENT-Result: ");
					String result = stream.toString();
					message = message.append(result);
					Timeout.e(message.toString());
					this.insertURIIntoDB(uri);
					Okio.logUnsucessfulHttpRequest(uri);
				} else {
					Timeout.i("Lordetor-Confirmation " + uri + " sent sucessfully....");
					Okio.logSucessfulHttpRequest(uri);
				}
			} catch (Exception e) {
				Timeout.e(FieldSet$$ExternalSyntheticOutline0.m_2("Exception at confirming a  lordetor with uri ", uri, " Exception is: ").append(e.getMessage()).toString());
				Timeout.e("Writing uri to the database for later sending");
				this.insertURIIntoDB(uri);
				Okio.logUnsucessfulHttpRequest(uri);
			}
		} else {
			Timeout.i("App is set to be NOT online, so the URI " + uri + " is only stored for later sending");
			this.insertURIIntoDB(uri);
		}

	}

	/**
	 * Same flow as _doConfirm but for reports; on an exception the failure is logged before the
	 * URI is stored, the reverse of _doConfirm.
	 */
	public final void _doReport(String uri) {
		OptionsHolder options = OptionsHolder.getInstance();
		if (options.isOnline() && FieldSet$$ExternalSyntheticOutline0.m()) {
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
					Timeout.e(message.toString());
					this.insertURIIntoDB(uri);
					Okio.logUnsucessfulHttpRequest(uri);
				} else {
					Timeout.i("Lordetor-Report " + uri + " sent sucessfully....");
					Okio.logSucessfulHttpRequest(uri);
				}
			} catch (Exception e) {
				Timeout.e(FieldSet$$ExternalSyntheticOutline0.m_2("Exception at reporting a lordetor with uri ", uri, " Exception is: ").append(e.getMessage()).toString());
				Timeout.i("Writing uri to the database for later sending");
				Okio.logUnsucessfulHttpRequest(uri);
				this.insertURIIntoDB(uri);
			}
		} else {
			Timeout.i("App is set to be NOT online, so the URI " + uri + " is stored for later sending");
			this.insertURIIntoDB(uri);
		}

	}

	/**
	 * Opens and closes its own helper on each call so the method works from any thread without
	 * shared connection state; it is called once per failed URI.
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

	/**
	 * The binder has to exist before a client binds, because onBind returns this field.
	 */
	@Override
	public final void onCreate() {
		mReportLordetorServiceBinder = new ReportLordetorService$ReportLordetorServiceBinder(this);
	}

	@Override
	public final void onDestroy() {

	}
}
