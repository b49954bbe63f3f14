/*
 * Runs the app end to end under Robolectric with a paused main looper and checks its camera
 * warnings. Each test starts a local server, launches the splash screen and then the main screen,
 * and waits until the app's own download has filled its camera table. It then feeds GPS fixes
 * through the shadow LocationManager and checks views, sounds, vibration, notifications and
 * dialogs. at() derives every position from fixed camera coordinates, so each fix lies a known
 * distance before or after a camera along a chosen heading. Time moves only through idle(), which
 * fix() and waitFor() build on. freshProcess clears the app's static singletons before each test,
 * and stopStandin closes the server after it.
 */
package de.lordetor.warning;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.lordetor.R;
import de.lordetor.activity.MainScreen;
import de.lordetor.activity.SplashScreen;
import de.lordetor.activity.preference.SharedPreferenceReader;
import de.lordetor.activity.preference.TypeOfSpeakerHolder;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.AudioManagerPreparer;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.DBInfoHolder;
import de.lordetor.common.GPSStatusHolder;
import de.lordetor.common.GPSStatusSoundPlayer;
import de.lordetor.common.InternetReachability;
import de.lordetor.common.JsonConfigHolder;
import de.lordetor.common.LocationHolder;
import de.lordetor.common.LordetorWarningNotificationSoundPlayer;
import de.lordetor.common.OptionsHolder;
import de.lordetor.common.PlaySoundsHolder;
import de.lordetor.common.ViewElementsHolder;
import de.lordetor.dialog.LordetorAlertDialog;
import de.lordetor.host.Host;
import de.lordetor.location.GPSSpeedDetector;
import de.lordetor.location.LordetorArea;
import de.lordetor.location.LordetorGPSListener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A drive past the stand-in's cameras (downloaded by the app itself) warns on the main screen, by sound,
 * vibration and notification bar; the GPS status shows and sounds; a section control start shows its alert.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WarningTest {

    // cameras of stubs/server/cameras.csv
    private static final double[] LUITPOLD = {49.88745, 10.91532};   // fixed 3, weight, any direction
    private static final double[] HALLSTADTER = {49.89512, 10.88734}; // fixed 1, speed, heading 90
    private static final double[] SC_START = {49.91034, 10.87456};    // fixed 4, section control start, heading 45
    private static final double[] SC_END = {49.92311, 10.89872};      // fixed 5, section control end, heading 45

    /**
     * Started anew in freshProcess for every test and closed in stopStandin, so no test sees
     * another's reports.
     */
    private standin.StandinServer server;
    private Application app;
    private LocationManager lm;
    private SharedPreferences prefs;

    /** A new process: the app's holders start empty and read this test's application. */
    @Before
    public void freshProcess() throws Exception {
        // Every holder is a static singleton that would outlive a test, so nulling it makes the
        // next getInstance build it again against this test's application, as after a process
        // start.
        SharedPreferenceReader.instance = null;
        OptionsHolder.instance = null;
        BackgroundInfoHolder.instance = null;
        LocationHolder.instance = null;
        GPSStatusHolder.instance = null;
        ViewElementsHolder.instance = null;
        InternetReachability.instance = null;
        DBInfoHolder.instance = null;
        JsonConfigHolder.instance = null;
        PlaySoundsHolder.instance = null;
        TypeOfSpeakerHolder.instance = null;
        if (LordetorGPSListener.instance != null) LordetorGPSListener.instance.disable(); // its status thread dies with the process
        LordetorGPSListener.instance = null;
        GPSSpeedDetector.instance = null;
        LordetorArea.instance = null;
        AudioManagerPreparer.instance = null;
        LordetorWarningNotificationSoundPlayer.instance = null;
        // The preparing flags are static and separate from the instances, so they are reset on
        // their own; a true flag left by an earlier test would otherwise carry over.
        LordetorWarningNotificationSoundPlayer.myMediaPlayerIsPreparing.set(false);
        GPSStatusSoundPlayer.instance = null;
        GPSStatusSoundPlayer.myMediaPlayerIsPreparing.set(false);
        // Set back to true before every test because gpsStatusFollowsTheFix expects the power-save
        // dialog to appear.
        LordetorApplication.showPowerSaveModeDialog.set(true);

        // Retries once a second; with i reaching 600 the last IOException is rethrown, after 601
        // attempts spread over about ten minutes.
        for (int i = 0; server == null; i++) {
            try { // the ports blitzerde.properties names; another run on this machine may hold them a while
                server = standin.StandinServer.start(Files.createTempDirectory("standin"), 8443, 0);
            } catch (java.io.IOException e) {
                if (i == 600) throw e;
                Thread.sleep(1000);
            }
        }
        app = RuntimeEnvironment.getApplication();
        // Location and notification permissions are granted up front, so the app never stops at a
        // permission request.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS");
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The package name plus "_preferences" with mode 0 (private) is the default shared
        // preferences file, which is the file these keys have to be written to.
        prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        prefs.edit().putBoolean("disclaimerShown", true).putBoolean("fcd", false).commit(); // the probe stream is FcdTest's
        // every clip plays for half a second; a raw clip's data source is named by its offset in the resources
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Pairs with clip(): a raw resource opened by file descriptor becomes a data source named
        // by its start offset, so a played clip can be compared with the resource expected.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
    }

    @After
    public void stopStandin() {
        // Null when every start attempt failed, since @After still runs.
        if (server != null) server.close();
    }

    /** The camera ahead: speed, street, distance, icon, arrow, stars and the green rows turning red; the next one below. */
    @Test
    public void mainScreenShowsTheCamerasAhead() throws Exception {
        // another driver reports a mobile speed camera 500 m behind Luitpoldstrasse; the app's mobile DB brings it
        double[] reported = at(LUITPOLD, 99.9, 500);
        new URL("https://localhost:8443/api/report?ver=1&art=0&type=1&dir=100&speed=50&cspeed=50&imei=other&lat="
                + reported[0] + "&lon=" + reported[1]).openStream().close();
        MainScreen m = startMain(true).get();
        TextView street1 = m.findViewById(R.id.streetStatusTV), distance1 = m.findViewById(R.id.distanceTV1);
        TextView street2 = m.findViewById(R.id.streetTV), distance2 = m.findViewById(R.id.distanceTV2);

        // 1200 m before the camera on the opposite bearing (279.9), heading 99.9 toward it at 50
        // km/h; the reported camera is still 1700 m away, so the second row stays hidden.
        fix(at(LUITPOLD, 279.9, 1200), 50, 99.9);
        assertEquals("50", ((TextView) m.findViewById(R.id.speedTV)).getText().toString());
        assertEquals("Luitpoldstrasse", street1.getText().toString());
        assertEquals("1.2km", distance1.getText().toString());
        assertEquals("ic_street_static_cam", res(m.findViewById(R.id.camTypeIV1)));
        assertEquals(View.INVISIBLE, distance2.getVisibility());
        assertEquals("distance_grey", res(m.findViewById(R.id.distance1)));

        // At 700 m the reported camera is 700 + 500 = 1200 m ahead and appears as the next camera
        // below.
        fix(at(LUITPOLD, 279.9, 700), 50, 99.9);
        assertEquals("700m", distance1.getText().toString());
        assertEquals("ic_street_static_cams_white", res(m.findViewById(R.id.camTypeIV1)));
        assertEquals("1.2km", distance2.getText().toString());
        assertEquals("ic_street_mobile_cam", res(m.findViewById(R.id.camTypeIV2)));
        assertTrue(((ImageView) m.findViewById(R.id.ic_symbol)).getDrawable() instanceof PictureDrawable);
        assertTrue(res(m.findViewById(R.id.ic_arrow)).startsWith("ic_pfeilschild_"));
        assertEquals("ic_star_0_3", res(m.findViewById(R.id.ic_star)));
        assertRows(m, 1);

        // At 100 m the reported camera is 100 + 500 = 600 m ahead, and the first five rows have
        // turned red.
        fix(at(LUITPOLD, 279.9, 100), 50, 99.9);
        assertEquals("100m", distance1.getText().toString());
        assertEquals("600m", distance2.getText().toString());
        assertRows(m, 5);

        // 300 m past Luitpoldstrasse, so the reported camera at 500 m is now the nearest at 500 −
        // 300 = 200 m.
        fix(at(LUITPOLD, 99.9, 300), 50, 99.9);
        assertEquals("", street1.getText().toString()); // the reported camera has no street
        assertEquals("200m", distance1.getText().toString());
        assertEquals("ic_street_mobile_cams_white", res(m.findViewById(R.id.camTypeIV1)));
        assertEquals("ic_star_1_3", res(m.findViewById(R.id.ic_star)));
        assertEquals(View.VISIBLE, m.findViewById(R.id.camIndicatorTV).getVisibility());
        assertRows(m, 4);
    }

    /** Each stage plays its clip once, vibrates its pattern and updates the warning notification. */
    @Test
    public void applicationWarnsBySoundVibrationAndNotificationBar() throws Exception {
        startMain(true);
        // The preferences are written after startup so that the first fix in startMain raises no
        // warning under these settings.
        prefs.edit().putBoolean("voiceSounds", true).putBoolean("vibration", true)
                .putBoolean("extendedWarningsInNotificationBar", true).commit();

        // 900 m west of the camera, heading 90 at 110 km/h, so the 1000 m stage is the one that
        // fires.
        fix(at(HALLSTADTER, 270, 900), 110, 90);
        assertPlayed(R.raw.fixed_camera_1000m);
        assertVibrated(500);
        assertEquals("900m - Hallstadter Strasse", warningText());
        // The same audio focus request object after the next fix shows that no new clip asked for
        // focus at 800 m, which is still the same stage.
        Object request = focusRequest();
        fix(at(HALLSTADTER, 270, 800), 110, 90);
        assertSame("a stage sounds once", request, focusRequest());

        fix(at(HALLSTADTER, 270, 400), 110, 90);
        assertPlayed(R.raw.fixed_camera_500m);
        assertVibrated(0, 500, 500, 500);
        assertEquals("400m - Hallstadter Strasse", warningText());

        fix(at(HALLSTADTER, 270, 100), 110, 90);
        assertPlayed(R.raw.fixed_camera_100m);
        assertVibrated(0, 500, 500, 500, 500, 500, 500, 500);
        assertEquals("100m - Hallstadter Strasse", warningText());

        // 200 m east of the camera while still heading east, so the camera lies behind the car.
        fix(at(HALLSTADTER, 90, 200), 110, 90);
        assertNull("a passed camera takes its warning away", shadowOf(notifications()).getNotification(892943796));
    }

    /** Lost audio focus (another app speaks) ends a warning clip; the next stage still sounds. Dangers without voice play danger.sound. */
    @Test
    public void warningSoundsSurviveLostFocusAndDangersPlayTheDangerSound() throws Exception {
        startMain(true);
        // Five-second clips, so the first clip is still playing when focus is lost.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        fix(at(HALLSTADTER, 270, 400), 50, 90);
        MediaPlayer first = LordetorWarningNotificationSoundPlayer.instance.myMediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        // The focus listener the app registered is fired directly, as it would be when another app
        // takes audio focus.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // At 250 m the next clip must still play despite the lost focus.
        fix(at(HALLSTADTER, 270, 250), 50, 90);
        assertPlayed(R.raw.beepbeep);
        // Lets the five-second beepbeep clip finish before the danger sound is expected.
        idle(5000);

        // roadworks (mobile 1004, a danger); the mobile DB gives it no heading, so it is met driving north
        fix(new double[]{49.91567 - 0.004, 10.90678}, 50, 0);
        MediaPlayer player = LordetorWarningNotificationSoundPlayer.instance.myMediaPlayer;
        // raw@0 is the name the transform gives a descriptor opened at offset 0, which is how the
        // app's files/danger.sound arrives here.
        assertEquals(DataSource.toDataSource("raw@0"), shadowOf(player).getDataSource()); // files/danger.sound
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    /** The GPS icon, info dialog, sounds and notification follow the fix; GPS off and power saving ask to change it. */
    @Test
    public void gpsStatusFollowsTheFix() throws Exception {
        // No first fix, so the screen starts in its searching state.
        MainScreen m = startMain(false).get();
        ImageView symbol = m.findViewById(R.id.ic_symbol);
        assertEquals("ic_gps", res(symbol));
        assertEquals(app.getString(R.string.noGPSavailable), gpsText());
        symbol.performClick();
        LordetorAlertDialog info = m.getGpsInfoDialog();
        assertTrue(info.isShowing());
        assertEquals("Latitude: no location", ((TextView) info.customView.findViewById(R.id.gps_info_latitude)).getText().toString());
        info.mPositive.performClick();
        assertFalse(info.isShowing());

        // Any fix will do here; at 0° the camera does not lie ahead.
        fix(HALLSTADTER, 50, 0);
        waitFor(() -> GPSStatusHolder.getInstance().lastGPSStatus == 1);
        idle(600);
        assertEquals("ic_noalert", res(symbol));
        assertEquals("", gpsText());
        assertGpsSound(R.raw.gps_fix_found);

        // Fixes stop, so the app's time is advanced in steps of 900 ms until it reports status 3.
        waitFor(() -> { idle(900); return GPSStatusHolder.getInstance().lastGPSStatus == 3; }); // no more fixes
        idle(600);
        assertEquals("ic_gps", res(symbol));
        assertEquals(app.getString(R.string.noGPSavailable), gpsText());
        assertGpsSound(R.raw.no_gps_searching_for_satellite);

        // Turning the provider off must raise the app's GPS-disabled dialog, whose positive button
        // opens the location settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle(500);
        LordetorAlertDialog gpsOff = (LordetorAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.disabledGPSWarningText), gpsOff.contentText);
        gpsOff.mPositive.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Both the shadow's power-save state and the broadcast are needed, because the app is told
        // of the change only through the broadcast.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        idle(500);
        LordetorAlertDialog powerSave = (LordetorAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.powerSaveModeTitle), powerSave.title);
        powerSave.mPositive.performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** Passing a section control start shows the section control alert, blinking a while, removed after a while. */
    @Test
    public void sectionControlStartShowsTheAlert() throws Exception {
        MainScreen m = startMain(true).get();
        TextView street2 = m.findViewById(R.id.streetTV);
        // Approaches from the southwest (225) at 900, 500 and 100 m, heading 50.6, which raises
        // the section control icon but not yet the alert.
        for (int d : new int[]{900, 500, 100}) {
            fix(at(SC_START, 225, d), 80, 50.6);
        }
        assertEquals("ic_section_control_act", res(m.findViewById(R.id.ic_sc)));
        assertFalse(m.getScAlertActive());
        // 200 m past the start on the driving heading is what activates the alert.
        fix(at(SC_START, 50.6, 200), 80, 50.6);
        assertTrue(m.getScAlertActive());
        assertEquals(app.getString(R.string.scWarning), street2.getText().toString());
        assertEquals(View.VISIBLE, street2.getVisibility());
        assertTrue(m.getScBlinkingActive());
        // The blinking ends before the alert is removed, and each is awaited in turn.
        waitFor(() -> !m.getScBlinkingActive());
        assertTrue(m.getScAlertActive());
        waitFor(() -> !m.getScAlertActive());
        assertEquals(View.INVISIBLE, street2.getVisibility());
    }

    // ---------------------------------------------------------------------------------------------------------

    /**
     * Launcher -> splash -> main screen; waits until the app's own downloads put the cameras into lordetor.sqlite and,
     * with firstFix, until a first fix away from the cameras gave the GPS fix (and its sound).
     */
    private ActivityController<MainScreen> startMain(boolean firstFix) throws Exception {
        // Called before the splash screen starts.
        Host.serveBindings(app);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = null;
        // Polls up to 100 times, 100 ms of looper time each, for the intent the splash screen
        // starts next.
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        // Pause old, set up new, stop old follows the order Android uses when one activity
        // replaces another.
        splash.pause();
        ActivityController<MainScreen> main = Robolectric.buildActivity(MainScreen.class, next).setup();
        splash.stop();
        waitFor(() -> {
            // Downloaded cameras are taken to be present once blitzerstat holds a row with a
            // negative id; until the table exists the query throws, which counts as not yet.
            try (de.lordetor.database.MiscDB db = new de.lordetor.database.MiscDB(app, 1);
                 Cursor c = db.getReadableDatabase().rawQuery("SELECT count(*) FROM blitzerstat WHERE id<0", null)) {
                return c.moveToFirst() && c.getInt(0) > 0;
            } catch (RuntimeException e) {
                return false;
            }
        });
        idle(500);
        if (firstFix) {
            // This point lies about 3 km from Luitpoldstrasse, far from the cameras used here, so
            // the first fix gives the GPS fix and its sound without any warning.
            fix(new double[]{49.86, 10.86}, 0, 0);
            waitFor(() -> GPSStatusHolder.getInstance().lastGPSStatus == 1);
            idle(1000);
        }
        return main;
    }

    /** One GPS fix through the location manager, then a second of the app's time. */
    private void fix(double[] pos, float kmh, double bearing) throws Exception {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(pos[0]);
        l.setLongitude(pos[1]);
        // Location speed is in m/s, so 50 km/h becomes 13.89 m/s and 110 km/h becomes 30.56 m/s.
        l.setSpeed(kmh / 3.6f);
        l.setBearing((float) bearing);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // 1100 ms lets the app handle the fix on the main looper, and a 500 ms clip started by it
        // can already have completed.
        idle(1100);
    }

    /** The point the given metres from a position in the given direction (a sphere is near enough). */
    private static double[] at(double[] from, double bearing, double metres) {
        // Flat-earth offset on a sphere of this radius in metres: at bearing 0, 1000 m adds
        // toDegrees(1000/6371008.8) ≈ 0.008993° of latitude.
        double b = Math.toRadians(bearing), r = 6371008.8;
        return new double[]{from[0] + Math.toDegrees(metres * Math.cos(b) / r),
                from[1] + Math.toDegrees(metres * Math.sin(b) / (r * Math.cos(Math.toRadians(from[0]))))};
    }

    private static void idle(long ms) {
        // In paused mode the main looper runs nothing until idled; this advances its clock and
        // runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            // A short real sleep lets background threads post their work, which the plain idle()
            // below then runs without advancing the clock.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 300 rounds of 100 ms looper time plus 100 ms real sleep, about 30 s of each,
        // before the final check fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String res(View v) {
        // Image views are judged by their image and all other views by their background.
        Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
        int id = d == null ? 0 : shadowOf(d).getCreatedFromResId();
        // A drawable not made from a resource returns its toString, and a missing drawable returns
        // "null", so neither can match a resource name.
        return id <= 0 ? String.valueOf(d) : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }

    private static void assertRows(MainScreen m, int red) {
        int[] rows = {R.id.distance1, R.id.distance2, R.id.distance3, R.id.distance4, R.id.distance5};
        for (int i = 0; i < rows.length; i++) {
            // The first `red` rows must be red and the rest green; with red = 4, rows 1 to 4 are
            // distance_red and row 5 is distance_green.
            assertEquals("row " + (i + 1), i < red ? "distance_red" : "distance_green", res(m.findViewById(rows[i])));
        }
    }

    private DataSource clip(int rawId) {
        // The start offset of the raw resource gives the same raw@ name the descriptor transform
        // gave the player.
        return DataSource.toDataSource("raw@" + app.getResources().openRawResourceFd(rawId).getStartOffset());
    }

    private void assertPlayed(int rawId) {
        MediaPlayer player = LordetorWarningNotificationSoundPlayer.instance.myMediaPlayer;
        assertEquals(clip(rawId), shadowOf(player).getDataSource());
        // Either state is accepted because a 500 ms clip may already have ended during fix()'s
        // 1100 ms.
        assertTrue(shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED
                || shadowOf(player).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
    }

    private void assertGpsSound(int rawId) {
        MediaPlayer player = GPSStatusSoundPlayer.instance.myMediaPlayer;
        assertEquals(clip(rawId), shadowOf(player).getDataSource());
        // The GPS clips must have finished, since each is awaited with at least 600 ms of idling.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player).getState());
    }

    private void assertVibrated(long... pattern) {
        android.os.Vibrator v = (android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // A single value is checked as a one-shot vibration in milliseconds; longer values are
        // checked as the vibration pattern.
        if (pattern.length == 1) {
            assertEquals(pattern[0], shadowOf(v).getMilliseconds());
        } else {
            assertArrayEquals(pattern, shadowOf(v).getPattern());
        }
    }

    private Object focusRequest() {
        return shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String warningText() {
        // The warning notification, whose text reads as distance and street, such as "900m -
        // Hallstadter Strasse"; null once it has been cancelled.
        Notification n = shadowOf(notifications()).getNotification(892943796);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private String gpsText() {
        // The GPS status notification, whose text is noGPSavailable while searching and empty once
        // a fix is found.
        Notification n = shadowOf(notifications()).getNotification(892943795);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
