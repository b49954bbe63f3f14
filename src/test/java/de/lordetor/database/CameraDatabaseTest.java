/*
 * Runs the app's start against a StandinServer on a temporary data directory and checks the
 * database downloads: the first start and the info panel's counts, a static download that fails
 * validation, and a restart that swaps a finished download in. Each test resets the app's static
 * holders, starts the splash, and polls with waitFor and idle, which alternate real sleeps with
 * paused-looper time, until preferences, database files or the download service's busy flag show a
 * step is done. expiredDialog finds the restart-or-ignore dialog among the shown dialogs.
 */
package de.lordetor.database;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.lordetor.R;
import de.lordetor.activity.MainScreen;
import de.lordetor.activity.SplashScreen;
import de.lordetor.activity.preference.SharedPreferenceReader;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.DBInfoHolder;
import de.lordetor.common.JsonConfigHolder;
import de.lordetor.common.OptionsHolder;
import de.lordetor.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera database and the config request, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraDatabaseTest {

    /**
     * Id of the expired notification; the tests expect it posted with the dialog and gone after
     * ignore.
     */
    private static final int EXPIRED_NOTIFICATION = 451526430;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file the default preferences use: the package name plus _preferences, mode 0 (private).
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);

    /** First start: static DB downloaded, validated and swapped in, mobile DB imported, config read; the info panel counts. */
    @Test
    public void firstStartLoadsTheDatabasesAndTheInfoPanelShowsTheServersCameras() throws Exception {
        // With the disclaimer marked as shown, no disclaimer step interrupts the start.
        prefs.edit().putBoolean("disclaimerShown", true).commit();
        try (standin.StandinServer server = standin()) {
            splash();
            // Waits until the app has written the mobile download's timestamp key to the
            // preferences.
            waitFor(() -> prefs.contains("LAST_DOWNLOAD_OF_MOBILE_DB"));
            MainScreen main = main();
            List<Map<String, Object>> mobile = server.store().rows("mobilecam");
            // Rows of type 20 and above count as dangers, the rest as mobile cameras: types 1, 3,
            // 20 and 25 give 2 mobile cameras and 2 dangers.
            long dangers = mobile.stream().filter(c -> ((Number) c.get("type")).intValue() >= 20).count();
            assertEquals(String.valueOf(server.store().fixedCameras().size()), text(main, R.id.staticCamsInSystemTV));
            assertEquals(String.valueOf(mobile.size() - dangers), text(main, R.id.mobileCamsInSystemTV));
            assertEquals(String.valueOf(dangers), text(main, R.id.dangersInSystemTV));
            // Any text but n/a counts as a recorded download time.
            assertNotEquals("n/a", text(main, R.id.lastDownloadOfStaticCamsDBTV));
            assertNotEquals("n/a", text(main, R.id.lastDownloadOfMobileCamsDBTV));
            assertNull("no expired warning", expiredDialog());
            // The map URL starting with the server's base URL shows the config was read from this
            // server.
            assertTrue(JsonConfigHolder.getInstance().jsonConfig.getConfig().getMapURL().startsWith(server.baseUrl()));
        }
    }

    /** A served static DB whose fixed-camera count is wrong stays out; the main screen warns; ignore counts and clears. */
    @Test
    public void downloadFailingValidationStaysOutAndGivesTheExpiredDialog() throws Exception {
        try (standin.StandinServer server = standin()) {
            // Adds one to the declared fixed-camera count in the served file, so the count no
            // longer agrees with the data and validation fails.
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + server.store().dataDir().resolve("static.sqlite"))) {
                c.createStatement().executeUpdate("UPDATE info SET value = value + 1 WHERE keyword = 'totalOfFixedCams'");
            }
            splash();
            // static2.sqlite present with the download service idle marks the downloaded copy as
            // finished.
            waitFor(() -> app.getDatabasePath("static2.sqlite").exists()
                    && !LordetorApplication.mDBDownloadServiceBinder.service.mIsBusy.get());
            // The default true makes a missing key fail as well as a stored true.
            assertFalse(prefs.getBoolean("DownloadOfStaticDBDone", true));
            // The check of the installed database does not give 1, the result the restart test
            // expects once a download is swapped in.
            assertNotEquals(1, LordetorApplication.checkStaticDbOrLordetorDb(new MiscDB(app, 1)));

            main();
            Dialog dialog = expiredDialog();
            assertNotNull(notifications().getNotification(EXPIRED_NOTIFICATION));
            // Ignoring is counted once in the preferences and cancels the notification.
            dialog.findViewById(R.id.cancelButton).performClick();
            assertEquals(1, prefs.getInt("showLordetorDbInvalidDialogIgnoreCount", 0));
            assertNull(notifications().getNotification(EXPIRED_NOTIFICATION));
        }
    }

    /** A later start with an invalid lordetor.sqlite: the dialog's download is swapped in by "restart" (terminateApp). */
    @Test
    public void restartFromTheExpiredDialogSwapsInTheNewDownload() throws Exception {
        // INITIAL_STATIC_DB_DOWNLOAD_DONE makes this a later start; the static download is awaited
        // only after the main screen is up.
        prefs.edit().putBoolean("INITIAL_STATIC_DB_DOWNLOAD_DONE", true).putBoolean("disclaimerShown", true).commit();
        try (standin.StandinServer server = standin()) {
            splash();
            waitFor(() -> app.getDatabasePath("mobile.sqlite").exists() // a later start's mobile download is done
                    && !LordetorApplication.mDBDownloadServiceBinder.service.mIsBusy.get());
            main();
            waitFor(() -> prefs.getBoolean("DownloadOfStaticDBDone", false)
                    && !LordetorApplication.mDBDownloadServiceBinder.service.mIsBusy.get());
            // The finished download is not in use yet: the check still does not give 1.
            assertNotEquals("swapped in only at the end", 1, LordetorApplication.checkStaticDbOrLordetorDb(new MiscDB(app, 1)));

            // okButton is the dialog's restart choice; after it the check gives 1 and
            // DownloadOfStaticDBDone is back to false.
            expiredDialog().findViewById(R.id.okButton).performClick();
            assertEquals(1, LordetorApplication.checkStaticDbOrLordetorDb(new MiscDB(app, 1)));
            assertFalse(prefs.getBoolean("DownloadOfStaticDBDone", true));
        }
    }

    /** A new process: the app's holders read this test's application. */
    @Before
    public void freshProcess() throws Exception {
        // Robolectric builds a new application per test, but static fields live on in the JVM, so
        // these holders are cleared to be rebuilt from this test's application.
        SharedPreferenceReader.instance = null;
        OptionsHolder.instance = null;
        DBInfoHolder.instance = null;
        DBInfoHolder.lastDownloadOfStaticDB = null;
        DBInfoHolder.lastDownloadOfMobileDB = null;
        JsonConfigHolder.instance = null;
        Host.serveBindings(app);
    }

    /** The stand-in on the ports the properties name (waits while another run on this machine holds them). */
    private static standin.StandinServer standin() throws Exception {
        // Retries on IOException once a second; the 301st failure, after about five minutes, is
        // rethrown.
        for (int i = 0; ; i++) {
            try {
                return standin.StandinServer.start(Files.createTempDirectory("standin"), 8443, 0);
            } catch (java.io.IOException e) {
                if (i == 300) throw e;
                Thread.sleep(1000);
            }
        }
    }

    private void splash() {
        Robolectric.buildActivity(SplashScreen.class).setup();
    }

    /** The main screen the splash starts. */
    private MainScreen main() throws Exception {
        Intent next = null;
        // Up to 100 idle rounds, about 10 s, for the splash to start the next screen; ten more
        // after setup let the main screen's posted work run.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        MainScreen main = Robolectric.buildActivity(MainScreen.class, next).setup().get();
        for (int i = 0; i < 10; i++) idle();
        return main;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 300 rounds, about 30 s of real and looper time each; the assert fails the test
        // if done is still false, and one more round lets callbacks posted on completion run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) idle();
        assertTrue("in time", done.getAsBoolean());
        idle();
    }

    private static void idle() throws InterruptedException {
        // Sleeps first so background threads can post their results, then runs 100 ms of the
        // looper's queue.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The "expired" dialog of the database check (restart / ignore) shown, if any. */
    private Dialog expiredDialog() {
        // A dialog matches only while showing, with the expired header and a cancel button reading
        // ignore; the first match is returned, null when none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.headerText), ignore = d.findViewById(R.id.cancelButton);
            if (d.isShowing() && title != null && app.getString(R.string.expired).contentEquals(title.getText())
                    && app.getString(R.string.ignore).contentEquals(ignore.getText())) return d;
        }
        return null;
    }

    private static String text(MainScreen main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
