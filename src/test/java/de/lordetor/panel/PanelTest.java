/*
 * Runs the app under Robolectric with a paused main looper and checks the overlay panel it shows
 * in the background. Each test resets the app's static singletons, starts a StandinServer on fixed
 * ports, grants location and overlay rights, and seeds shared preferences and a copied static
 * camera database. It then boots SplashScreen into MainScreen and stops MainScreen so the panel or
 * its dialogs open. GPS fixes go in through the shadow LocationManager. The looper is advanced in
 * small steps together with real sleeps, because the app also works on its own threads. Assertions
 * poll with waitFor until the panel, its static dialog fields or the server's stored rows reach
 * the expected state.
 */
package de.lordetor.panel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import org.robolectric.shadows.ShadowSettings;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.lordetor.R;
import de.lordetor.activity.ConfirmDispatcher;
import de.lordetor.activity.ContributeButtonDispatcher;
import de.lordetor.activity.MainScreen;
import de.lordetor.activity.ShowConfirmViewDispatcher;
import de.lordetor.activity.SplashScreen;
import de.lordetor.application.LordetorApplication;
import de.lordetor.activity.preference.SharedPreferenceReader;
import de.lordetor.activity.preference.WidgetSizeHolder;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.ConfirmStateHolder;
import de.lordetor.common.GPSStatusHolder;
import de.lordetor.common.InternetReachability;
import de.lordetor.common.LocationHolder;
import de.lordetor.common.OptionsHolder;
import de.lordetor.common.PropertyHelper;
import de.lordetor.common.ViewElementsHolder;
import de.lordetor.location.GPSSpeedDetector;
import de.lordetor.location.LordetorGPSListener;
import de.lordetor.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overlay panel shown while the app is in the background, and its overlays. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PanelTest {

    /**
     * Started anew in start for every test and closed in stop; confirmations reads what the app
     * sent to it.
     */
    private standin.StandinServer server;
    private Application app;
    /**
     * Serves two purposes: switching the GPS provider on and off, and injecting the fixes that fix
     * builds.
     */
    private LocationManager lm;

    /** A new process: the app's holders and the panel's overlays start empty and read this test's application. */
    private static void freshProcess() {
        // Static instance fields outlive a test inside one JVM, so they are cleared here to keep
        // one test's holders, listeners and preferences out of the next.
        SharedPreferenceReader.instance = null;
        OptionsHolder.instance = null;
        BackgroundInfoHolder.instance = null;
        LocationHolder.instance = null;
        GPSStatusHolder.instance = null;
        ViewElementsHolder.instance = null;
        WidgetSizeHolder.instance = null;
        InternetReachability.instance = null;
        LordetorGPSListener.instance = null;
        GPSSpeedDetector.instance = null;
        ConfirmDispatcher.instance = null;
        ContributeButtonDispatcher.instance = null;
        // These two are reset in place rather than nulled: the observer list is emptied and the
        // confirm mode flag is turned off.
        ShowConfirmViewDispatcher.instance.observers.clear();
        ConfirmStateHolder.instance.inConfirmMode = false;
        PanelLastLordetorToConfirmHolder.instance.lastLordetorForConfirmView = null;
        // The four dialog views are static and are read directly by the tests, so an earlier
        // test's dialog would otherwise be found attached or detached here.
        PanelHelper.backgroundAppDialog = PanelHelper.closeAppDialog = PanelHelper.enableGpsDialog = PanelHelper.powerSaveModeDialog = null;
        // Arms the power-save flag again; directPanelAlertsConfirmAndReport depends on the
        // power-save dialog appearing.
        LordetorApplication.showPowerSaveModeDialog.set(true);
    }

    @Before
    public void start() throws Exception {
        // Must run before the server starts and before anything touches the application.
        freshProcess();
        // the stand-in on the ports blitzerde.properties names; another test run on this machine may hold them a while
        for (int i = 0; server == null; i++) {
            try {
                server = standin.StandinServer.start(Files.createTempDirectory("standin"), 8443, 8080, 8444);
            } catch (java.net.BindException e) {
                if (i == 300) throw e;
                Thread.sleep(1000);
            }
        }
        app = RuntimeEnvironment.getApplication();
        // Location permissions plus the overlay right let the panel be added as a window without
        // any permission prompt.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        ShadowSettings.setCanDrawOverlays(true);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // commit writes synchronously, so the values are in place before the app first reads its
        // preferences.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("disclaimerShown", true)
                .putBoolean("panelForBackgroundModus", true).putBoolean("fcd", false) // the probe stream is not this job's
                .putBoolean("INITIAL_STATIC_DB_DOWNLOAD_DONE", true).commit(); // the static DB below is an earlier start's
        // A fresh Robolectric application may have no databases directory yet, hence the mkdirs.
        java.io.File db = app.getDatabasePath("lordetor.sqlite");
        db.getParentFile().mkdirs();
        // The file comes from the URL that the app's properties give under STATIC_DB_URL and
        // replaces any existing file, so every test starts from the same camera data.
        try (InputStream in = new URL(PropertyHelper.getProperties(app.getResources()).getProperty("STATIC_DB_URL")).openStream()) {
            Files.copy(in, db.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @After
    public void stop() {
        // Frees the ports so that the next test's retry loop can bind them.
        server.close();
    }

    /** Sent to the background: the question counts down and opens the panel; it shows the speed, the warning with its
     *  bars, and after a passed section-control start the blinking section-control sign. */
    @Test
    public void backgroundQuestionOpensPanelThatWarns() throws Exception {
        // Moving MainScreen to the background is what brings up the background question dialog;
        // the test reads that dialog right after.
        startMain().pause().stop();
        View question = PanelHelper.backgroundAppDialog;
        idle(10);
        assertTrue(question.isAttachedToWindow());
        // waitFor idles up to 15 s of looper time, which is enough for the question's countdown to
        // run out and for the panel to open.
        waitFor(() -> LordetorApplication.getInstance().panelView != null);
        // The counter reads 0s and the question is detached, which shows that the panel came from
        // the countdown running out and not from an answer.
        assertEquals("0s", ((TextView) question.findViewById(R.id.counter_text)).getText().toString());
        assertFalse(question.isAttachedToWindow());
        MultiSizePanel p = (MultiSizePanel) LordetorApplication.getInstance().panelView;
        assertTrue(p.isAttachedToWindow());
        // Type TYPE_APPLICATION_OVERLAY means the panel is a system overlay window, not part of an
        // activity.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) p.getLayoutParams()).type);

        fix(49.89512, 10.8680, 90); // camera 1 (Hallstadter Strasse) 1.4 km ahead
        // fix always reports 50 / 3.6 m/s, so the panel's 50 is that speed shown in km/h.
        assertEquals("50", p.speedTV.getText().toString());
        // At this distance no distance bar shows yet.
        assertEquals(View.INVISIBLE, p.distance1TV.getVisibility());
        fix(49.89512, 10.8852, 90); // 150 m ahead: four of five bars red
        assertEquals("Hallstadter Strasse", p.panelNextCamNameTV.getText().toString());
        // The bars are ordered from distance1TV to distance5TV; at 150 m indexes 0 to 3 must be
        // red and index 4 green.
        TextView[] bars = {p.distance1TV, p.distance2TV, p.distance3TV, p.distance4TV, p.distance5TV};
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, bars[i].getVisibility());
            // Drawable objects differ between calls, so the test compares their ConstantState,
            // which is shared by drawables from the same resource.
            assertEquals(app.getDrawable(i < 4 ? R.drawable.panel_medium_distancebar_red : R.drawable.panel_medium_distancebar_green)
                    .getConstantState(), bars[i].getBackground().getConstantState());
        }

        // The second fix lies further along the same bearing, so the first puts the camera ahead
        // and the second puts it behind.
        fix(49.9085, 10.8718, 45); // camera 4, a section-control start, 300 m ahead, then passed
        fix(49.9109, 10.8754, 45);
        // The section-control layout appears and the star view is hidden.
        waitFor(() -> p.sectionControlLayout.getVisibility() == View.VISIBLE && p.starIV.getVisibility() == View.GONE);
        // Waiting first for no background and then for a background shows that the sign blinks,
        // not merely that it is set once.
        waitFor(() -> p.sectionControlLayout.getBackground() == null);
        waitFor(() -> p.sectionControlLayout.getBackground() != null);
    }

    /** Dragging moves the panel and saves its place, a double tap brings the main screen back, a long press asks to
     *  close the app and OK ends it. */
    @Test
    public void panelTouchMovesReturnsAndCloses() throws Exception {
        // With askForBackground off, no question dialog is shown and the panel opens as soon as
        // MainScreen stops.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("askForBackground", false).commit();
        startMain().pause().stop();
        AbstractMultiSizePanel p = LordetorApplication.getInstance().panelView;
        assertNotNull(p);

        long t = SystemClock.uptimeMillis();
        // One gesture: down at (2,2), move to (400,500) 300 ms later, up 100 ms after that.
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 400, 500, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 400, 500, 0));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) p.getLayoutParams();
        android.content.SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        // Both coordinates being non-zero shows the drag moved the window; the preferences must
        // then hold the same x and y.
        assertTrue(lp.x != 0 && lp.y != 0);
        assertEquals(lp.x, prefs.getInt("xOverlay", 0));
        assertEquals(lp.y, prefs.getInt("yOverlay", 0));

        // The real pause keeps the drag gesture apart from the double tap that follows.
        Thread.sleep(600);
        shadowOf(app).clearNextStartedActivities();
        // Two taps back to back, each with a 50 ms press, form the double tap that starts
        // MainScreen again.
        tap(p, true);
        tap(p, true);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), back.getComponent().getClassName());

        Thread.sleep(600);
        // With release false the finger stays down, so the press becomes a long press while
        // waitFor lets time pass.
        tap(p, false); // held
        waitFor(() -> PanelHelper.closeAppDialog != null && PanelHelper.closeAppDialog.isAttachedToWindow());
        // The panel is hidden while the close question is showing.
        assertEquals(View.GONE, p.getVisibility());
        PanelHelper.closeAppDialog.findViewById(R.id.okButton).performClick();
        idle(10);
        assertNull(LordetorApplication.getInstance().panelView);
        assertFalse(p.isAttachedToWindow());
        // Ending the app is checked through the KILL_APP broadcast, together with the panel being
        // removed and the application's panelView field cleared.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "de.lordetor.KILL_APP".equals(i.getAction())));
    }

    /** Started directly with GPS off and power saving on: both overlays open their settings; a passed mobile camera
     *  offers the confirm rows, whose OK reaches the server; the report button opens the main screen to report. */
    @Test
    public void directPanelAlertsConfirmAndReport() throws Exception {
        // Direct mode opens the panel without the question, and PORTRAITMEDIUM makes it a
        // MultiSizePanelPortrait, as the cast below expects.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("panelDirectModus", true)
                .putString("widgetSize", "PORTRAITMEDIUM").commit();
        // GPS off and power saving on make the app raise both the enable-GPS dialog and the
        // power-save dialog over the panel.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        startMain().pause().stop();
        MultiSizePanelPortrait p = (MultiSizePanelPortrait) LordetorApplication.getInstance().panelView;
        assertEquals(View.GONE, p.getVisibility());
        shadowOf(app).clearNextStartedActivities();
        PanelHelper.enableGpsDialog.findViewById(R.id.okButton).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The panel stays hidden after the first OK because the power-save dialog is still open;
        // it only shows once both dialogs are answered.
        assertEquals(View.GONE, p.getVisibility());
        PanelHelper.powerSaveModeDialog.findViewById(R.id.okButton).performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, p.getVisibility());

        // GPS goes back on so that the fixes below reach the app.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The mobile camera is only known once the app's download has written it into
        // lordetor.sqlite, so the test waits for that row.
        waitFor(() -> mobileCameras() > 0); // the app's mobile DB download from the stand-in
        fix(49.9040, 10.89123, 0); // mobile camera 1001 (Kaerntenstrasse) 60 m ahead, then passed
        assertEquals("Kaerntenstrasse", p.panelNextCamNameTV.getText().toString());
        assertEquals(View.VISIBLE, p.panelDistanceTR.getVisibility());
        fix(49.9050, 10.89123, 0);
        // Once the mobile camera is passed, the positive confirm row appears.
        assertEquals(View.VISIBLE, p.panelConfirmPostiveTR.getVisibility());
        ((ViewGroup) p.panelConfirmPostiveTR).getChildAt(0).performClick();
        // String.valueOf makes the check independent of whether the stored columns are numbers or
        // strings.
        waitFor(() -> confirmations().stream().anyMatch(r -> "1".equals(String.valueOf(r.get("status")))
                && "1001".equals(String.valueOf(r.get("cam_id")))));
        // After confirming, the confirm row hides again.
        assertEquals(View.GONE, p.panelConfirmPostiveTR.getVisibility());

        // The report button may not be clickable at first, so the test polls for it.
        waitFor(p.contributeIB::isClickable);
        p.contributeIB.performClick();
        assertEquals(MainScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // doContributeFromPanel tells MainScreen that it was opened to report from the panel.
        assertTrue(ViewElementsHolder.getInstance().doContributeFromPanel);
    }

    /**
     * Wraps the SQLException in an unchecked exception, so the method can be called inside waitFor
     * lambdas.
     */
    private java.util.List<java.util.Map<String, Object>> confirmations() {
        try {
            return server.store().rows("confirm");
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each call opens the app's database read-only and closes it again. The query counts rows with
     * id -1001, which the test treats as mobile camera 1001 written by the download.
     */
    private long mobileCameras() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("lordetor.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM blitzerstat WHERE id = -1001", null);
        }
    }

    /**
     * With release true the press lasts 50 ms of event time; with release false no UP is sent and
     * the gesture stays open.
     */
    private static void tap(View v, boolean release) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        if (release) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    /**
     * Host.serveBindings is called first, before SplashScreen is built. The splash is then idled
     * up to 100 times 100 ms until it starts its next activity. It is paused before MainScreen is
     * built from that intent and stopped afterwards, the order Android uses when one activity
     * replaces another.
     */
    private ActivityController<MainScreen> startMain() throws Exception {
        Host.serveBindings(app);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        splash.pause();
        ActivityController<MainScreen> main = Robolectric.buildActivity(MainScreen.class, next).setup();
        splash.stop();
        idle(1000);
        return main;
    }

    /**
     * Speed is always 50 km/h (about 13.89 m/s) and accuracy 5 m. Wall-clock time and
     * elapsed-realtime are both set from the current clocks, so each fix counts as new.
     */
    private void fix(double lat, double lon, float bearing) throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(50 / 3.6f);
        fix.setBearing(bearing);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        idle(1500); // the GPS listener passes on at most one fix a second
    }

    /** Runs the main looper (and lets the app's timer threads run) until the condition holds, at most 15 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 75 steps of 200 ms give at most 15 s of looper time; the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 75 && !condition.getAsBoolean(); i++) {
            idle(200);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(long ms) throws InterruptedException {
        // The looper advances the full ms, but the real sleep is capped at 200 ms. So idle(1500)
        // moves the looper 1.5 s while the app's threads get 0.2 s of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(Math.min(ms, 200));
    }
}
