/*
 * A background thread with two jobs, chosen by classId. With 0 it downloads a database over HTTPS
 * into the app's database directory. A static download is then checked and its download time
 * stored in miscDB's config table. A mobile download is copied into blitzerstat, blitzercount and
 * info. Any other classId confirms a report through ReportLordetorService. The download path
 * shares state with DBDownloadService: it sets mIsBusy, replaces the four MiscDB handles, and at
 * the end closes them, hands the result to mRunnable, posts it on mCallbackHandler and clears the
 * flag. Both mRunnable and mCallbackHandler must therefore be set before start.
 */
package de.lordetor.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.Binder;

import de.lordetor.activity.IDatabaseObserverActivity;
import de.lordetor.activity.MainScreen;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.DBInfoHolder;
import de.lordetor.common.InternetReachability;
import de.lordetor.common.InternetReachabilityTask;
import de.lordetor.common.PropertyHelper;
import de.lordetor.database.MiscDB;
import de.lordetor.logging.L;
import de.lordetor.requests.RequestLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public final class DBDownloadServiceThread extends Thread {

	private final int classId;
	/**
	 * Cast in run or downloadDatabase to the binder type that matches classId; a binder of the
	 * other type throws ClassCastException.
	 */
	private Binder owner;
	/**
	 * For a download this is the file URL; for a confirmation it is the argument passed to
	 * _doConfirm.
	 */
	private String databaseURL;
	private boolean staticDB;

	public DBDownloadServiceThread(Binder binder, String url, boolean staticDB, int classId) {
		super();
		this.classId = classId;
		this.owner = binder;
		this.databaseURL = url;
		this.staticDB = staticDB;
	}

	@Override
	public void run() {
		// classId 0 downloads a database; any other value treats owner as a
		// ReportLordetorServiceBinder and confirms a report.
		switch (classId) {
			case 0:
				downloadDatabase();
				return;
			default:
				// Bestaetigung ueber den ReportLordetorService; staticDB steht hier dafuer, ob der Callback ausgefuehrt wird
				ReportLordetorService reportService = ((ReportLordetorService.ReportLordetorServiceBinder) owner).service;
				reportService.confirmBusy = true;
				reportService._doConfirm(databaseURL);
				if (staticDB) {
					reportService.mCallbackHandler.post(reportService.mRunnable);
				}
				reportService.confirmBusy = false;
				return;
		}
	}

	private void downloadDatabase() {
		// wenn Download der mobilen DB: runter laden, dann Daten nach blitzerstat, blitzercount und info uebernehmen
		// wenn Download der static DB: DB runter laden und bei valider DB den Download-Zeitpunkt speichern
		boolean dataLoadedNew = false;
		
		// Every later access to the handles, the runnable and the busy flag goes through this
		// service instance.
		DBDownloadService downloadService = ((DBDownloadService.DBDownloadServiceBinder)owner).service;

		// Markieren, dass gerade geladen wird
		downloadService.mIsBusy.set(true);

		// Alle bestehenden Datenbanken schließen
		if (downloadService.miscDB != null) {
			downloadService.miscDB.close();
		}
		if (downloadService.lordetorDB != null) {
			downloadService.lordetorDB.close();
		}
		if (downloadService.mobileDB != null) {
			downloadService.mobileDB.close();
		}
		if (downloadService.staticDB != null) {
			downloadService.staticDB.close();
		}

		// Alle Datenbanken holen
		downloadService.miscDB = new MiscDB(LordetorApplication.getInstance(), 0);
		// The old handles are closed before new ones are made. The mobile handle names
		// mobile.sqlite explicitly, the same file the non-static download overwrites.
		downloadService.lordetorDB = new MiscDB(LordetorApplication.getInstance(), 1);
		downloadService.mobileDB = new MiscDB(LordetorApplication.getInstance(), "mobile.sqlite", null, 1);
		downloadService.staticDB = new MiscDB(LordetorApplication.getInstance(), 3);

		// Verbindung zur Datenbank und Download vorbereiten
		HttpsURLConnection connection = null;
		try {
			int httpStatusCode;
			InputStream is;
			try {
				// The cast needs an https URL; anything else throws, is caught below and counts as
				// a failed request.
				connection = (HttpsURLConnection) new URL(databaseURL).openConnection();
				// gzip is only requested; the stream is unzipped only when the server reports gzip
				// as its Content-Encoding.
				connection.setRequestProperty("Accept-Encoding", "gzip");

				// For an error HTTP status getInputStream throws, so the catch below gives -1 and
				// nothing is written.
				InputStream rawStream = connection.getInputStream();
				if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
					rawStream = new GZIPInputStream(rawStream);
				}
				is = new BufferedInputStream(rawStream);
				// Any stream that opened counts as 200; the real response code is not read.
				httpStatusCode = 200;
			} catch (Exception exception) {
				if (connection != null) {
					connection.disconnect();
				}
				httpStatusCode = -1;
				is = null;
			}

			// On failure only the request log is written, and dataLoadedNew stays false for the
			// final notification.
			if (httpStatusCode != 200) {
				RequestLogger.logHttpRequest(databaseURL, false);
			} else { // alles ok, jetzt laden
				FileOutputStream fos = null;
				FileOutputStream fos2 = null;
				File destinationFile;
				// A static download writes the same bytes to both static.sqlite and
				// static2.sqlite.
				if (staticDB) {
					destinationFile = downloadService.getApplication().getDatabasePath("static.sqlite");
					File destinationFile2 = new File(downloadService.getApplication().getDatabasePath("static2.sqlite").getAbsolutePath());
					destinationFile = new File(destinationFile.getAbsolutePath());
					fos = new FileOutputStream(destinationFile);
					fos2 = new FileOutputStream(destinationFile2);
				} else {
					destinationFile = downloadService.getApplication().getDatabasePath("mobile.sqlite");
					destinationFile = new File(destinationFile.getAbsolutePath());
					fos = new FileOutputStream(destinationFile);
				}
				byte[] buffer = new byte[1024];
				int buffersize;
				while ((buffersize = is.read(buffer)) > 0) {
					fos.write(buffer, 0, buffersize);
					if (staticDB) {
						fos2.write(buffer, 0, buffersize);
					}
				}
				fos.close();
				if (staticDB) {
					fos2.close();
				}

				is.close();
				connection.disconnect();

				// Logged as successful only after the whole body has been written and the streams
				// closed.
				RequestLogger.logHttpRequest(databaseURL, true);

				Calendar calendar = Calendar.getInstance();
				calendar.getTimeInMillis();
				// Migration der Statischen Datenbank
				if (staticDB) {
					
					// Prüfung ob valide static DB
					SQLiteDatabase dbDBWritable = null;
					Cursor dataCursor = null;
					try {
						// The query throws SQLiteException if the file is not a database or has no
						// blitzerstat table; the catch below then only logs.
						dataCursor = downloadService.staticDB.getReadableDatabase().rawQuery("SELECT COUNT(id) FROM blitzerstat WHERE id=1", new String[0]);

						// Valid means the query returned a row and checkStaticDbOrLordetorDb
						// returned 1; otherwise no timestamp is stored and dataLoadedNew stays
						// false.
						if ((dataCursor.getCount() > 0 && LordetorApplication.getInstance().checkStaticDbOrLordetorDb(downloadService.staticDB) == 1)) {
							// static DB ist valide

							dbDBWritable = downloadService.miscDB.getWritableDatabase();

							// Zeitpunkt des Downloads in der config-Tabelle speichern
							dbDBWritable.beginTransaction();
							ContentValues cv = new ContentValues();
							
							// One timestamp is taken so that the config row and DBInfoHolder hold
							// the same value.
							long time = Calendar.getInstance().getTimeInMillis();

							cv.put("value", time);
							// This is an upsert. On the first download no row has that name, so
							// update returns 0 and a row is inserted with both name and value.
							// Later downloads update only value.
							if (dbDBWritable.update("config", cv, "name=?", new String[] { "STATIC_DB_LAST_DOWNLOAD" }) < 1) {
								cv.put("name", "STATIC_DB_LAST_DOWNLOAD");
								dbDBWritable.insert("config", null, cv);
							}
							dbDBWritable.setTransactionSuccessful();
							DBInfoHolder.getInstance().setLastDownloadOfStaticDB(new Date(time));
							dataLoadedNew = true;
						}
					} catch (SQLiteException e) {
						L.e("Downloaded static database is NOT valid - so DO NOT migrate it at the end of this app");
					} finally {
						if (dataCursor != null) {
							dataCursor.close();
						}
						if (dbDBWritable != null) {
							// Ending without setTransactionSuccessful, for example when the insert
							// threw, rolls back the timestamp write.
							dbDBWritable.endTransaction();
							dbDBWritable.close();
						}
					}
				} else {
					// Migration der mobilen Datenbank
					SQLiteDatabase dbDBWritable = null;
					SQLiteDatabase dbLordetorDBWritable = null;
					try {
						// The migration spans two transactions, one on lordetorDB and one on
						// miscDB; they are committed separately, not atomically together.
						dbLordetorDBWritable = downloadService.lordetorDB.getWritableDatabase();
						dbLordetorDBWritable.beginTransaction();

						dbDBWritable = downloadService.miscDB.getWritableDatabase();
						dbDBWritable.beginTransaction();

						// alle Lordetor der mobilen DB
						Cursor dataCursorMobile = downloadService.mobileDB.getReadableDatabase().rawQuery("SELECT lat, long, id, hdg, spd, type, curve, street, count FROM blitzermob", new String[0]);

						// Only ids of -1 and lower are removed. These are the negated ids written
						// by the previous mobile migration (see the insert below), so rows with
						// other ids stay.
						dbLordetorDBWritable.delete("blitzerstat", "id<=?", new String[] { "-1" });
						dbDBWritable.delete("blitzercount", "id<=?", new String[] { "-1" });

						// Alte Info-Tabelle löschen
						dbDBWritable.delete("info", null, null);

						// Daten per vorkompiliertem Statement einfuegen
						SQLiteStatement insertStatement = dbLordetorDBWritable.compileStatement("INSERT INTO blitzerstat (lat, long, id, hdg, spd, type, curve, street, hdgtype) "
								+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?)");

						// Each blitzerstat row gets a matching blitzercount row under the same
						// negated id, with the count column from blitzermob.
						SQLiteStatement insertStatementCount = dbDBWritable.compileStatement("INSERT INTO blitzercount (id, count) "
								+ "values (?, ?)");

						while (dataCursorMobile.moveToNext()) {

							// Coordinates are read as float and widened to double, so they keep
							// only float precision.
							insertStatement.bindDouble(1, dataCursorMobile.getFloat(0));
							insertStatement.bindDouble(2, dataCursorMobile.getFloat(1));
							insertStatement.bindLong(3, dataCursorMobile.getInt(2) * -1); // MultipliZnahiere mit -1, damit Ids die von Mobile DB gefüllt wurden negativ sind
							insertStatement.bindLong(4, dataCursorMobile.getInt(3));
							// A null speed or street is stored as an empty string. Other columns
							// are not given this default.
							insertStatement.bindString(5, dataCursorMobile.getString(4) != null ? dataCursorMobile.getString(4) : "");

							// Typ-Codes der mobilen DB auf die Codes in blitzerstat abbilden
							switch (dataCursorMobile.getInt(5)) {
							// Mobile type codes 1 to 6 are translated and any other code is stored
							// unchanged; mobile type 3 becomes 8, while 9 stays 9.
							case 1:
								insertStatement.bindLong(6, 7);
								break;
							case 2:
								insertStatement.bindLong(6, 11);
								break;
							case 3:
								insertStatement.bindLong(6, 8);
								break;
							case 4:
								insertStatement.bindLong(6, 0);
								break;
							case 5:
								insertStatement.bindLong(6, 99);
								break;
							case 6:
								insertStatement.bindLong(6, 1);
								break;
							default:
								insertStatement.bindLong(6, dataCursorMobile.getInt(5));
							}
							insertStatement.bindLong(7, dataCursorMobile.getInt(6));
							insertStatement.bindString(8, dataCursorMobile.getString(7) != null ? dataCursorMobile.getString(7) : "");
							// Every migrated row gets hdgtype 0.
							insertStatement.bindLong(9, 0);
							insertStatement.executeInsert();
							insertStatementCount.bindLong(1, dataCursorMobile.getInt(2) * -1);
							insertStatementCount.bindLong(2, dataCursorMobile.getInt(8));
							insertStatementCount.executeInsert();
						}

						dataCursorMobile.close();

						// info Tabelle Füllen
						dataCursorMobile = downloadService.mobileDB.getReadableDatabase().rawQuery("SELECT id, keyword, value FROM info", new String[0]);

						try {
							// info was emptied above, so the mobile ids can be copied as they are
							// without conflict.
							insertStatement = dbDBWritable.compileStatement("INSERT INTO info (id, keyword, value) values (?, ?, ?)");
							while (dataCursorMobile.moveToNext()) {

								insertStatement.bindLong(1, dataCursorMobile.getLong(0));
								insertStatement.bindString(2, dataCursorMobile.getString(1));
								insertStatement.bindString(3, dataCursorMobile.getString(2));
								insertStatement.executeInsert();
							}
						} // bei IllegalStateException die Datenbank neu oeffnen und die restlichen Zeilen erneut einfuegen
						catch (IllegalStateException e) {
							try {
								// The cursor is not reset, so the retry goes on with the rows
								// after the one being inserted when the exception came; a failure
								// during the retry is ignored.
								dbDBWritable.close();

								dbDBWritable = downloadService.miscDB.getWritableDatabase();
								dbDBWritable.beginTransaction();
								insertStatement = dbDBWritable.compileStatement("INSERT INTO info (id, keyword, value) values (?, ?, ?)");
								while (dataCursorMobile.moveToNext()) {

									insertStatement.bindLong(1, dataCursorMobile.getLong(0));
									insertStatement.bindString(2, dataCursorMobile.getString(1));
									insertStatement.bindString(3, dataCursorMobile.getString(2));
									insertStatement.executeInsert();
								}

							} catch (Exception e2) {
							}
						} finally {
							// The info cursor is closed whether or not the retry ran.
							dataCursorMobile.close();
						}

						// Neues Datum der letzten Migration setzen
						DBInfoHolder.lastDownloadOfMobileDB = Calendar.getInstance().getTime();
						// Beobachter aktualisieren
						for (Object ido : DBInfoHolder.getInstance().observers) {
							((MainScreen) ido).setCamSystemInfo();
							((MainScreen) ido).setCamAroundNumbers();
						}

						// Set only after all copies and the observer refresh are done; the finally
						// block reads it to choose commit or rollback.
						dataLoadedNew = true;
					} catch (SQLiteException e) {
						// With either exception dataLoadedNew stays false, so both transactions
						// below roll back, including the deletes.
						L.e("Downloaded mobile database is not valid - no migration: ", e);
					} catch (IllegalStateException e){
						L.e("Wrong operation on SQLiteDatabase: ", e);
					} finally {
						if (dbLordetorDBWritable != null) {
							// Errors here are swallowed so that a failure on one handle still lets
							// the other be ended and closed.
							try {
								// Both transactions are marked successful only when the migration
								// completed; otherwise they are rolled back.
								if (dataLoadedNew) {
									dbLordetorDBWritable.setTransactionSuccessful();
								}
								dbLordetorDBWritable.endTransaction();

								dbLordetorDBWritable.close();
							} catch (Exception e) {}
						}
						if (dbDBWritable != null) {
							try {
								if (dataLoadedNew) {
									dbDBWritable.setTransactionSuccessful();
								}
								dbDBWritable.endTransaction();
								dbDBWritable.close();
							} catch (Exception e) {}
						}
					}

				}

			}
		} catch (IOException ioe) {
			// The URL is logged through getUrlWithoutKey so the key part is not written to the
			// log.
			L.e("ERROR: Download of " + DBDownloadService.getUrlWithoutKey(databaseURL) + " has NOT been finished successfully. IOException: ", ioe);
		}catch (SQLiteException e) {
			// mobile DB: Internetzugriff bis zum naechsten Download-Intervall sperren
			if (!staticDB) {
				// For a mobile download the reachability flag is blocked and one
				// InternetReachabilityTask is scheduled for MOBILE_DOWNLOAD_INTERVAL_IN_SECONDS
				// times 1000 ms. A property of "600" gives 600000 ms. A pending timer is cancelled
				// first, so only one unblock waits.
				InternetReachability reachability = InternetReachability.getInstance();
				if (!reachability.isBlocked) {
					reachability.isBlocked = true;
					Timer unblockTimer = InternetReachability.unblockTimer;
					if (unblockTimer != null) {
						unblockTimer.cancel();
					}
					InternetReachability.unblockTimer = new Timer();
					int interval = Integer.valueOf((String) PropertyHelper.getProperties(LordetorApplication.getInstance().getResources()).get("MOBILE_DOWNLOAD_INTERVAL_IN_SECONDS")).intValue() * 1000;
					InternetReachability.unblockTimer.schedule(new InternetReachabilityTask(reachability, 0), interval);
				}
			}
			L.e("ERROR: Download of " + DBDownloadService.getUrlWithoutKey(databaseURL) + " has NOT been finished successfully. SQLiteException: ", e);
		}

		// The handles are closed again so no database stays open between downloads; errors are
		// ignored so the notification below still runs.
		try{
			// Alle bestehenden Datenbanken schließen
			if (downloadService.miscDB != null) {
				downloadService.miscDB.close();
			}
			if (downloadService.lordetorDB != null) {
				downloadService.lordetorDB.close();
			}
			if (downloadService.mobileDB != null) {
				downloadService.mobileDB.close();
			}
			if (downloadService.staticDB != null) {
				downloadService.staticDB.close();
			}
		} catch (Exception e) {}
		
		// Benachrichtigung der angemeldeten Listeners
		downloadService.mRunnable.setDataLoaded(dataLoadedNew);
		// The result is stored in the runnable before it is posted, so it is there when the
		// runnable runs on the handler's thread.
		downloadService.mCallbackHandler.post(downloadService.mRunnable);
		// Cleared only after the post, so setRunnable cannot replace mRunnable before it has been
		// handed over.
		downloadService.mIsBusy.set(false);
	}

}
