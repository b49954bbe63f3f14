package de.lordetor.menu;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import de.lordetor.R;
import de.lordetor.activity.CommercialScreenActivity;
import de.lordetor.activity.ExtrasScreenActivity;
import de.lordetor.activity.ImprintScreen;
import de.lordetor.activity.MainScreen;
import de.lordetor.activity.MainScreenRunnable;
import de.lordetor.activity.ScreenClickListener;
import de.lordetor.activity.SilenceTask;
import de.lordetor.activity.SplashScreen;
import de.lordetor.activity.WebViewActivity;
import de.lordetor.activity.WebViewMapHolderActivity;
import de.lordetor.activity.preference.Options;
import de.lordetor.activity.preference.SharedPreferenceReader;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.JsonConfigHolder;
import de.lordetor.common.OptionsHolder;
import de.lordetor.common.PlaySoundsHolder;
import de.lordetor.common.LocationHolder;
import de.lordetor.host.Host;
import de.lordetor.location.GPSSpeedDetector;
import de.lordetor.location.Lordetor;
import de.lordetor.location.LordetorArea;
import de.lordetor.location.LordetorGPSListener;
import de.lordetor.service.AutomaticTerminationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu and its screens, silence, black mode, the lock screen, closing and termination. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenusTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);

    @Test
    public void menuOpensEachScreenWithItsPage() throws Exception {
        standin.StandinServer server = standin();
        try {
            MainScreen main = startMain();
            for (int i = 0; i < 100 && JsonConfigHolder.getInstance().jsonConfig == null; i++) idle(100);
            main.findViewById(R.id.settingsIV).performClick();
            assertEquals(View.VISIBLE, main.findViewById(R.id.menuSV).getVisibility());

            assertEquals(Options.class.getName(), clickRow(main, R.id.optionsArrowIV).getComponent().getClassName());
            assertEquals("https://portal.app.example/instruction-android/", clickRow(main, R.id.manualArrowIV).getStringExtra("Website"));
            assertEquals("https://short.app.example/free-menu-support/", clickRow(main, R.id.supportArrowIV).getStringExtra("Website"));
            assertEquals("https://short.app.example/free-menu-landing-page/", clickRow(main, R.id.switchToProArrowIV).getStringExtra("Website"));
            // the news page comes from the config the stand-in served
            Intent news = clickRow(main, R.id.newsArrowIV);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, news).setup().get();
            assertEquals("News", ((TextView) page.findViewById(R.id.webHeadlineTV)).getText().toString());
            assertEquals("https://localhost:8443/news/", shadowOf(page.webView).getLastLoadedUrl());
            // the map: the shared web view loads the config's traffic map with the hour stamp
            Intent map = clickRow(main, R.id.mapArrowIV);
            assertEquals(WebViewMapHolderActivity.class.getName(), map.getComponent().getClassName());
            WebViewMapHolderActivity mapScreen = Robolectric.buildActivity(WebViewMapHolderActivity.class, map).setup().get();
            WebView mapView = (WebView) ((FrameLayout) mapScreen.findViewById(R.id.webViewPlaceholder)).getChildAt(0);
            assertTrue(shadowOf(mapView).getLastLoadedUrl().startsWith("https://localhost:8443/map/?geoloc=1&t="));

            clickRow(main, R.id.statusArrowIV);
            assertEquals(View.VISIBLE, main.findViewById(R.id.infoSV).getVisibility());
            // the right button: info off, then the same map in place on the main screen
            main.findViewById(R.id.switchIV).performClick();
            main.findViewById(R.id.switchIV).performClick();
            FrameLayout inPlace = main.findViewById(R.id.webViewPlaceholderMain);
            assertEquals(View.VISIBLE, inPlace.getVisibility());
            assertTrue(shadowOf((WebView) inPlace.getChildAt(0)).getLastLoadedUrl().startsWith("https://localhost:8443/map/?geoloc=1&t="));
            main.onClickImprint(null);
            assertEquals(ImprintScreen.class.getName(), next().getComponent().getClassName());
            main.onClickExtras(main.findViewById(R.id.menuSV));
            assertEquals(ExtrasScreenActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            server.close();
        }
    }

    @Test
    public void extrasListTheConfigEntriesAndLeadToTheirPagesAndTheCommercialScreen() throws Exception {
        standin.StandinServer server = standin();
        try {
            MainScreen main = startMain();
            for (int i = 0; i < 100 && JsonConfigHolder.getInstance().jsonConfig == null; i++) idle(100);
            main.onClickExtras(main.findViewById(R.id.menuSV));
            ExtrasScreenActivity extras = Robolectric.buildActivity(ExtrasScreenActivity.class, next()).setup().get();
            LinearLayout entries = extras.findViewById(R.id.extrasEntries);
            assertEquals(2, entries.getChildCount());
            TextView first = entries.getChildAt(0).findViewById(R.id.entry_text);
            assertEquals("Camera map", first.getText().toString().trim());
            entries.getChildAt(0).performClick();
            Intent page = next();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://localhost:8443/map/", page.getStringExtra("Website"));
            assertTrue("the badge is counted once per version", prefs.getBoolean("Camera map_" + de.lordetor.common.VersionHolder.getAppVersion(), false));

            extras.onClickBuyPlusVersion(null);
            CommercialScreenActivity commercial = Robolectric.buildActivity(CommercialScreenActivity.class, next()).setup().get();
            commercial.onClickBuy(null);
            assertEquals("market://details?id=de.lordetor.plus&hl=en", next().getDataString());
        } finally {
            server.close();
        }
    }

    @Test
    public void webPageLoadErrorShowsTheErrorDialogButNotForAnUnknownHost() throws Exception {
        startMain();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("Website", "https://localhost:1/").putExtra("extraHeadline", "Manual");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse("https://localhost:1/"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        Dialog before = ShadowDialog.getLatestDialog();
        client.onReceivedError(page.webView, request, error(WebViewClient.ERROR_HOST_LOOKUP));
        assertTrue(before == ShadowDialog.getLatestDialog());
        client.onReceivedError(page.webView, request, error(WebViewClient.ERROR_CONNECT));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.cannotLoadTheWebPage), ((TextView) dialog.findViewById(R.id.messageText)).getText().toString());
        dialog.findViewById(R.id.okButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void imprintClosesItselfAfterItsTime() throws Exception {
        MainScreen main = startMain();
        main.onClickImprint(null);
        ImprintScreen imprint = Robolectric.buildActivity(ImprintScreen.class, next()).setup().get();
        assertNotNull(imprint.timerClose);
        // the time comes from AUTOMATIC_CLOSE_OF_ACTIVITY_IN_SECONDS; a tap starts it anew
        imprint.properties.setProperty("AUTOMATIC_CLOSE_OF_ACTIVITY_IN_SECONDS", "1");
        imprint.findViewById(R.id.linearLayoutImprint).performClick();
        Thread.sleep(600);
        idle(10);
        assertFalse(imprint.isFinishing());
        Thread.sleep(700);
        idle(10);
        assertTrue(imprint.isFinishing());
    }

    @Test
    public void silenceButtonCyclesMutesCountsDownAndRestoresSounds() throws Exception {
        MainScreen main = startMain();
        View button = main.findViewById(R.id.silence_button);
        TextView text = main.findViewById(R.id.silence_button_text);
        button.performClick();
        assertEquals(300000L, main.delaySilenceTimer);
        assertFalse(prefs.getBoolean("playSounds", true));
        Thread.sleep(1100);
        idle(10);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("4:5"));
        button.performClick();
        assertEquals("10:00", text.getText().toString());
        button.performClick();
        assertEquals("15:00", text.getText().toString());
        button.performClick();
        assertEquals(-1L, main.delaySilenceTimer);
        assertTrue(prefs.getBoolean("playSounds", false));

        // 5 minutes later the timer ends the silence (its task, run now)
        button.performClick();
        ScreenClickListener listener = (ScreenClickListener) shadowOf(button).getOnClickListener();
        new MainScreenRunnable(13, new SilenceTask(listener) {
            @Override public void run() { }
        }).run();
        assertEquals(-1L, main.delaySilenceTimer);
        assertTrue(prefs.getBoolean("playSounds", false));
        assertEquals(" ", text.getText().toString());
    }

    @Test
    public void blackModeAfterTenSecondsIdleAndBackOnTouch() throws Exception {
        prefs.edit().putBoolean("blackModeShowAlwaysPreference", true).commit();
        MainScreen main = startMain();
        assertEquals(0, main.getMViewSwitcher().getDisplayedChild());
        Thread.sleep(10500);
        idle(10);
        assertEquals(1, main.getMViewSwitcher().getDisplayedChild());
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        assertEquals(0, main.getMViewSwitcher().getDisplayedChild());
    }

    @Test
    public void screenOnBringsTheMainScreenOverTheLockScreenOnlyWhenChosen() throws Exception {
        MainScreen main = startMain();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(10);
        assertNull(shadowOf(app).getNextStartedActivity());
        prefs.edit().putBoolean("screenOverLockscreenKey", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(10);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), again.getComponent().getClassName());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    @Test
    public void backAsksOnceForRatingThenAsksBeforeClosing() throws Exception {
        MainScreen main = startMain();
        main.onBackPressed();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog close = shown.get(shown.size() - 2), feedback = shown.get(shown.size() - 1);
        feedback.findViewById(R.id.okButton).performClick();
        assertEquals("market://details?id=de.lordetor", next().getDataString());
        assertTrue(prefs.getBoolean("ratingDone", false));
        close.findViewById(R.id.cancelButton).performClick();
        idle(10);
        assertFalse(main.isFinishing());

        main.findViewById(R.id.silence_button).performClick();
        main.onBackPressed();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != feedback && second.isShowing());
        second.findViewById(R.id.okButton).performClick();
        idle(10);
        assertTrue(main.isFinishing());
        assertTrue("closing while silenced gives the sounds back", prefs.getBoolean("playSounds", false));
    }

    @Test
    public void terminationAfterSixHoursWithoutMovementClosesTheAppAndTellsSo() throws Exception {
        MainScreen main = startMain();
        AutomaticTerminationService service = Robolectric.buildService(AutomaticTerminationService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LocationHolder.getInstance().lastLocationDate = new Date(System.currentTimeMillis() - 5 * 3600_000L);
        service.checkForTerminationTask.run();
        idle(10);
        assertFalse(main.isFinishing());
        // a foreign terminate broadcast (no matching id) is ignored
        app.sendBroadcast(new Intent("de.lordetor.TERMINATE_APP").putExtra("extraForTerminateBroadcast", "other"));
        idle(10);
        assertFalse(main.isFinishing());

        LocationHolder.getInstance().lastLocationDate = new Date(System.currentTimeMillis() - 7 * 3600_000L);
        service.checkForTerminationTask.run();
        idle(10);
        assertTrue(main.isFinishing());
        Notification closed = shadowOf(nm).getNotification(529473629);
        assertNotNull("the app-closed notification", closed);
        assertEquals(app.getString(R.string.appClosed), shadowOf(closed).getContentText().toString());
        service.onDestroy();
    }

    @Test
    public void streetNameKillSwitchEndsTheAppOnAFixAndItsAlarmPostsTheNotification() throws Exception {
        // a camera on a street named "xxx", the kill switch, in the camera DB the app reads
        try (de.lordetor.database.MiscDB db = new de.lordetor.database.MiscDB(app, 1)) {
            db.getWritableDatabase().execSQL("CREATE TABLE blitzerstat (lat REAL, long REAL, id INTEGER, hdg INTEGER,"
                    + " spd TEXT, type INTEGER, curve INTEGER, street TEXT NOT NULL, hdgtype INTEGER)");
            db.getWritableDatabase().execSQL("INSERT INTO blitzerstat VALUES (?, ?, 1, NULL, '50', 7, 0, 'Xxx Teststrasse', -1)",
                    new Object[]{49.9, 10.9});
        }
        prefs.edit().putBoolean("fcd", false).commit(); // the probe stream is not this job's
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainScreen main = startMain();
        fix(lm, 10.9 - 0.0112); // 800 m before the camera
        assertFalse("off unless chosen", main.isFinishing());

        // the cameras read the preferences the process loaded them with
        Lordetor.sharedPreferences.edit().putBoolean("terminateAppViaStreetName", true).commit();
        fix(lm, 10.9 - 0.0056); // 400 m before it: the next warning stage reads the street
        assertTrue(main.isFinishing());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        alarm.operation.send();
        idle(10);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(123212321));
    }

    /** One GPS fix driving east at 50 km/h, then a second of the app's time. */
    private static void fix(LocationManager lm, double longitude) throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(49.9);
        fix.setLongitude(longitude);
        fix.setSpeed(50 / 3.6f);
        fix.setBearing(90);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        idle(1100);
    }

    /** A new process: the app's holders read the preferences of this test's application. */
    @Before
    public void freshProcess() {
        SharedPreferenceReader.instance = null;
        OptionsHolder.instance = null;
        PlaySoundsHolder.instance = null;
        BackgroundInfoHolder.instance = null;
        LocationHolder.instance = null;
        JsonConfigHolder.instance = null;
        LordetorGPSListener.instance = null;
        GPSSpeedDetector.instance = null;
        LordetorArea.instance = null;
        Lordetor.terminateBroadcastSend.set(false);
    }

    /** The stand-in on the ports the properties name (waits while another run on this machine holds them). */
    private static standin.StandinServer standin() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return standin.StandinServer.start(Files.createTempDirectory("standin"), 8443, 8444);
            } catch (java.io.IOException e) {
                if (i == 120) throw e;
                Thread.sleep(1000);
            }
        }
    }

    // ---- the app's start, as the launcher does it

    private MainScreen startMain() throws Exception {
        prefs.edit().putBoolean("disclaimerShown", true).commit();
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
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return main.get();
    }

    private Intent clickRow(MainScreen main, int arrowId) {
        ((View) main.findViewById(arrowId).getParent()).performClick();
        return next();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(Math.min(ms, 50));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static WebResourceError error(int code) {
        return new WebResourceError() {
            @Override public int getErrorCode() { return code; }
            @Override public CharSequence getDescription() { return "error " + code; }
        };
    }
}
