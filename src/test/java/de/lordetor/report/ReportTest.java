/*
 * Drives the app under Robolectric against a StandinServer and checks what reaches that server:
 * camera reports, including ones stored while the server is down and resent later, confirm and
 * reject answers for passed mobile cameras, user counts and the served config. Each test clears
 * the app's static holders, starts the server over a temporary directory and seeds preferences.
 * startMain then boots SplashScreen into MainScreen and keeps its controller in main. Fixes go in
 * through the shadow LocationManager. The tests poll both the app's views and the server's stored
 * rows, through rows, last and row, with waitFor.
 */
package de.lordetor.report;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.lordetor.R;
import de.lordetor.activity.ContributeButtonDispatcher;
import de.lordetor.activity.ExtrasScreenActivity;
import de.lordetor.activity.MainScreen;
import de.lordetor.activity.PositionConfirmScreen;
import de.lordetor.activity.ReportScreen;
import de.lordetor.activity.SplashScreen;
import de.lordetor.activity.WebViewMapHolder;
import de.lordetor.application.LordetorApplication;
import de.lordetor.activity.preference.SharedPreferenceReader;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.DBInfoHolder;
import de.lordetor.common.GPSStatusHolder;
import de.lordetor.common.InternetReachability;
import de.lordetor.common.JsonConfigHolder;
import de.lordetor.common.LocationHolder;
import de.lordetor.common.StatsHolder;
import de.lordetor.common.ViewElementsHolder;
import de.lordetor.common.OptionsHolder;
import de.lordetor.dialog.LordetorAlertDialog;
import de.lordetor.host.Host;
import de.lordetor.location.GPSSpeedDetector;
import de.lordetor.location.LordetorArea;
import de.lordetor.location.LordetorGPSListener;
import standin.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report a camera, confirm a passed mobile camera, users online, remote config; against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportTest {

    /**
     * Kept so that the report test can restart the server over the same directory and still find
     * the rows stored before the restart.
     */
    private Path standinDir;
    private StandinServer server;
    private Application app;
    private LocationManager lm;
    /**
     * Set by startMain and destroyed in stopStandin, which also ends the activity's timers.
     */
    private ActivityController<MainScreen> main;

    @Before
    public void startStandin() throws Exception {
        // a new process: the app's holders start empty and read this test's application
        SharedPreferenceReader.instance = null;
        OptionsHolder.instance = null;
        BackgroundInfoHolder.instance = null;
        LocationHolder.instance = null;
        GPSStatusHolder.instance = null;
        ViewElementsHolder.instance = null;
        InternetReachability.instance = null;
        DBInfoHolder.instance = null;
        JsonConfigHolder.instance = null;
        StatsHolder.instance = null;
        ContributeButtonDispatcher.instance = null;
        LordetorGPSListener.instance = null;
        GPSSpeedDetector.instance = null;
        LordetorArea.instance = null;
        WebViewMapHolder.instance = null;
        standinDir = Files.createTempDirectory("standin");
        // Unlike the panel test, the start is not retried, so ports that are still held fail the
        // test at once.
        server = StandinServer.start(standinDir, 8443, 8080, 8444);
        app = RuntimeEnvironment.getApplication();
        // POST_NOTIFICATIONS is granted too, so no permission prompt stands in the way of the
        // activities here.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS");
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("disclaimerShown", true)
                .putBoolean("fcd", false).commit(); // the probe stream is not these jobs'
    }

    @After
    public void stopStandin() {
        // Both are null-checked because startMain or the server start may have failed before they
        // were set.
        if (main != null) main.pause().stop().destroy(); // its timers end with it
        if (server != null) server.close();
    }

    /** Reporting is enabled by driving; the report reaches the stand-in; with the stand-in down it is stored and resent. */
    @Test
    public void reportMadeOnTheScreenReachesTheStandinOrIsResentLater() throws Exception {
        startMain();
        // Up to 8 fixes heading east at 50 km/h, each 0.0002 degrees of longitude further,
        // stopping as soon as reportButtonAvailable turns true.
        for (int i = 0; i < 8 && !OptionsHolder.getInstance().reportButtonAvailable; i++) {
            fix(49.8951, 10.8680 + i * 0.0002, 50, 90);
        }
        assertTrue("driving enables the contribute button", OptionsHolder.getInstance().reportButtonAvailable);

        main.get().findViewById(R.id.contributeIV).performClick();
        Intent confirmIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PositionConfirmScreen.class.getName(), confirmIntent.getComponent().getClassName());
        // PositionConfirmScreen finishes on its own. Result code 0 is then handed back to
        // MainScreen, which answers by starting ReportScreen.
        ActivityController<PositionConfirmScreen> position = Robolectric.buildActivity(PositionConfirmScreen.class, confirmIntent).setup();
        waitFor(() -> position.get().isFinishing());
        shadowOf(main.get()).receiveResult(confirmIntent, 0, null);
        Intent reportIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportScreen.class.getName(), reportIntent.getComponent().getClassName());

        ReportScreen report = Robolectric.buildActivity(ReportScreen.class, reportIntent).setup().get();
        // Selecting the fixed type and red light, then raising the speed once, sets the report;
        // the speed is read afterwards so the test can compare it with what the server stored.
        report.findViewById(R.id.button_report_fixed_rl).performClick();
        report.findViewById(R.id.button_report_red_light).performClick();
        report.findViewById(R.id.plusSpeedRelativeLayout).performClick();
        String speed = report.currentSpeedToReport.toString();
        report.onClickReport(null);
        waitFor(() -> rows("report").size() == 1);
        Map<String, Object> sent = rows("report").get(0);
        // The stored art and type must match the buttons chosen; the values are compared as the
        // server stores them.
        assertEquals("1", sent.get("art").toString());
        assertEquals("11", sent.get("type"));
        assertEquals(speed, sent.get("speed"));

        // recreate rebuilds the activity the way a configuration change does; the danger selection
        // must survive it.
        ActivityController<ReportScreen> danger = Robolectric.buildActivity(ReportScreen.class, reportIntent).setup();
        danger.get().findViewById(R.id.button_report_danger).performClick();
        danger.recreate();
        assertTrue("a rotated screen keeps the danger report", danger.get().findViewById(R.id.button_report_danger).isSelected());
        danger.pause().stop().destroy();

        // With the server closed the report cannot be sent, so the app keeps it in the
        // blitzerreport table of misc.sqlite, which storedReports counts.
        server.close();
        ReportScreen offline = Robolectric.buildActivity(ReportScreen.class, reportIntent).setup().get();
        offline.onClickReport(null);
        waitFor(() -> storedReports() == 1);

        // The restart reuses standinDir, so the first report's row is still there and the resent
        // one becomes the second row.
        server = StandinServer.start(standinDir, 8443, 8080, 8444);
        // The task is run directly instead of waiting for its timer, which keeps the test short.
        LordetorApplication.getInstance().reportLaterTimeTask.run(); // the resend timer's next run
        waitFor(() -> storedReports() == 0);
        assertEquals(2, rows("report").size());
        assertEquals("0", rows("report").get(1).get("art").toString());
        assertTrue("the mobile DB serves the reported camera next", rows("report").get(1).get("result").toString().startsWith("new mobile camera"));
    }

    /**
     * Passing a mobile camera asks whether it was there: "yes" on 1001 confirms it at the stand-in, which counts it up;
     * "no" on 1003 counts it down.
     */
    @Test
    public void passedMobileCameraIsConfirmedOrRejected() throws Exception {
        startMain();
        // Driving starts only after the app's database check returns 1.
        waitFor(() -> LordetorApplication.checkStaticDbOrLordetorDb(new de.lordetor.database.MiscDB(app, 1)) == 1);
        // Up to 30 fixes heading north, each 0.0005 degrees of latitude further, stopping once
        // MainScreen shows the confirm view.
        for (int i = 0; i < 30 && !main.get().getConfirmBlocking(); i++) {
            fix(49.8990 + i * 0.0005, 10.89123, 50, 0);
        }
        assertTrue("the confirm view shows after the camera is passed", main.get().getConfirmBlocking());
        main.get().onClickConfirmPositive(null);
        waitFor(() -> rows("confirm").size() == 1);
        assertEquals(1, rows("confirm").get(0).get("status"));
        assertEquals(1001L, ((Number) rows("confirm").get(0).get("cam_id")).longValue());
        // The server stored the positive answer and raised camera 1001's count, which the
        // mobilecam row now holds.
        assertEquals("the mobile DB serves the raised count next", 4, ((Number) row("mobilecam", "id", 1001L).get("count")).intValue());

        // A second drive further south and east, to pass camera 1003 after the confirm view of
        // 1001 has closed.
        for (int i = 0; i < 30 && !main.get().getConfirmBlocking(); i++) {
            fix(49.8830 + i * 0.0005, 10.92345, 50, 0);
        }
        assertTrue("the confirm view shows after 1003 is passed", main.get().getConfirmBlocking());
        main.get().onClickConfirmNegative(null);
        waitFor(() -> rows("confirm").size() == 2);
        assertEquals(0, last("confirm").get("status"));
        assertEquals(1003L, ((Number) last("confirm").get("cam_id")).longValue());
        // The negative answer lowered 1003's count.
        assertEquals("the mobile DB serves the lowered count next", 1, ((Number) row("mobilecam", "id", 1003L).get("count")).intValue());
    }

    /** The users counter shows the stand-in's count of all users, a tap its count of users around. */
    @Test
    public void usersCounterShowsWhatTheStandinCounted() throws Exception {
        // A second user seeded on the server makes the total count at least 2, once the app's own
        // device counts as well.
        server.store().seen("another-driver", 49.8960, 10.8700, "test");
        startMain();
        TextView users = main.get().getNumberOfUsersTV();
        // Waits until a stats request is stored and the counter text equals that request's tuser
        // value.
        waitFor(() -> !rows("stats_request").isEmpty()
                && users.getText().toString().equals(last("stats_request").get("tuser").toString()));
        assertTrue(((Number) last("stats_request").get("tuser")).intValue() >= 2);

        // Three fixes give the app a position, so that a tap can request the count of users around
        // it.
        for (int i = 0; i < 3; i++) fix(49.8951, 10.8680 + i * 0.0002, 50, 90);
        users.performClick();
        // The tap's request carries det "default"; cuser 2 is then shown as the counter text.
        waitFor(() -> rows("stats_request").stream().anyMatch(r -> "default".equals(r.get("det")) && r.get("cuser").equals(2))
                && users.getText().toString().equals("2"));
        // A second tap switches back to the total from the last request.
        users.performClick();
        assertEquals(last("stats_request").get("tuser").toString(), users.getText().toString());
    }

    /** The config served at the start: news popup (closed by its button), ad view, extras list, map page. */
    @Test
    public void configFromTheStandinShowsNewsAndExtras() throws Exception {
        startMain();
        String base = server.baseUrl();
        // The news popup is the latest dialog shown while MainScreen starts.
        Dialog news = ShadowDialog.getLatestDialog();
        assertTrue("the news popup shows", news instanceof LordetorAlertDialog && news.isShowing());
        WebView page = findView(news.getWindow().getDecorView(), WebView.class);
        assertEquals(base + "/news/", shadowOf(page).getLastLoadedUrl());
        TextView counter = news.findViewById(R.id.counter_text);
        // The countdown text ends with "s", the same format the panel's counter shows.
        assertTrue(counter.getText().toString().endsWith("s"));
        assertEquals(base + "/advert/", shadowOf(main.get().getAdvertisingWebView()).getLastLoadedUrl());
        // The close button is found by its text, since the dialog's view tree is searched by type
        // and label.
        findView(news.getWindow().getDecorView(), Button.class, app.getString(R.string.close)).performClick();
        assertTrue(!news.isShowing());

        findView(main.get().getWindow().getDecorView(), TextView.class, app.getString(R.string.menuExtras)).performClick();
        ExtrasScreenActivity extras = Robolectric.buildActivity(ExtrasScreenActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        LinearLayout entries = extras.findViewById(R.id.extrasEntries);
        // The extras screen lists two entries from the served config; the first reads Camera map.
        assertEquals(2, entries.getChildCount());
        assertEquals("Camera map", ((TextView) entries.getChildAt(0).findViewById(R.id.entry_text)).getText().toString().trim());

        // switchIV switches MainScreen to its map, which loads into webViewPlaceholderMain.
        main.get().findViewById(R.id.switchIV).performClick();
        WebView map = findView(main.get().findViewById(R.id.webViewPlaceholderMain), WebView.class);
        assertTrue(shadowOf(map).getLastLoadedUrl().startsWith(base + "/map/?geoloc=1"));
    }

    // ---------------------------------------------------------------- the app as it starts

    private void startMain() throws Exception {
        // Host.serveBindings is called before SplashScreen is built. The splash is polled up to
        // 100 times 100 ms for the activity it starts next. It is paused before MainScreen is
        // built and stopped afterwards, in Android's lifecycle order.
        Host.serveBindings(app);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        splash.pause();
        main = Robolectric.buildActivity(MainScreen.class, next).setup();
        splash.stop();
        idle(1000);
    }

    /** One GPS fix, then a second of the looper and of real time. */
    private void fix(double lat, double lon, float kmh, float bearing) throws Exception {
        // Speed is converted from km/h to m/s, so 50 becomes about 13.89. Both clocks are set from
        // now, so each fix counts as new.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(kmh / 3.6f);
        fix.setBearing(bearing);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        idle(1000);
    }

    /**
     * Unlike the panel test, the real sleep equals the looper time, so idle(1000) costs one full
     * real second.
     */
    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    /**
     * 100 steps of 100 ms give at most 10 s of both looper and real time; the final assert fails
     * the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Wraps any failure in an unchecked exception, so the method can be used inside lambdas.
     */
    private List<Map<String, Object>> rows(String table) {
        try {
            return server.store().rows(table);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the table has no rows.
     */
    private Map<String, Object> last(String table) {
        List<Map<String, Object>> all = rows(table);
        return all.get(all.size() - 1);
    }

    /**
     * The column is read as a long, so value must be a Long such as 1001L; an Integer never equals
     * it. Returns null when no row matches.
     */
    private Map<String, Object> row(String table, String column, Object value) {
        for (Map<String, Object> r : rows(table)) {
            if (value.equals(((Number) r.get(column)).longValue())) return r;
        }
        return null;
    }

    /**
     * Searches depth first from v and returns the first view of the type, checking v itself before
     * its children. When text is given, the view's text must equal text[0], so text may only be
     * passed with TextView types.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findView(View v, Class<T> type, String... text) {
        if (type.isInstance(v) && (text.length == 0 || ((TextView) v).getText().toString().equals(text[0]))) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findView(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns -1 when the database or table cannot be read, so a missing store is not taken for an
     * empty one.
     */
    private int storedReports() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("misc.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery("SELECT COUNT(*) FROM blitzerreport", null)) {
            c.moveToFirst();
            return c.getInt(0);
        } catch (Exception e) {
            return -1;
        }
    }
}
