/*
 * Feeds simulated GPS fixes along a straight route into the started app and reads back what a
 * StandinServer stored, to check the floating car data path under the config's FCD setting.
 * freshProcess clears static singletons and sets up permissions, the GPS provider and the gRPC
 * transport. startApp places the static database, serves bindings and walks from splash to main
 * screen. drive then advances one second of real and looper time per fix, recording each position
 * in route, and rows with key compare the server's stored rows against it.
 */
package de.lordetor.fcd;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Looper;
import android.os.SystemClock;

import io.grpc.ManagedChannelRegistry;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import de.lordetor.activity.MainScreen;
import de.lordetor.activity.SplashScreen;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.GPSStatusHolder;
import de.lordetor.common.JsonConfigHolder;
import de.lordetor.common.PropertyHelper;
import de.lordetor.common.UniqueIdProvider;
import de.lordetor.host.Host;
import de.lordetor.location.LordetorGPSListener;
import de.lordetor.requests.fcd.FCDData;
import net.ixdavel.telemetry.TaggingTelemetryController;
import standin.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Floating car data, from the app's start: a GPS fix changes the fix state, updateGPSFix -> useFCD ->
 * startFCD streams one probe a second to the stand-in's gRPC ProbeInput, and the JSON samples go up every 60 s.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FcdTest {

    private LordetorApplication app;
    private LocationManager lm;
    /**
     * Every position fed by drive, as key strings, so received probes and samples can be checked
     * to lie on this route.
     */
    private final Set<String> route = new HashSet<>();

    /** A new process: the app's singletons from an earlier test's application go. */
    @Before
    public void freshProcess() throws Exception {
        // Static singletons outlive the per-test application in the JVM; clearing them makes the
        // app rebuild them from this test's application.
        LordetorGPSListener.instance = null;
        JsonConfigHolder.instance = null;
        FCDData.instance = null;
        GPSStatusHolder.instance = null;
        // the device's gRPC transport: on Android gRPC looks only for its own transports by name (grpc-okhttp there)
        ManagedChannelRegistry.getDefaultRegistry().register(new NettyChannelProvider());
        app = (LordetorApplication) RuntimeEnvironment.getApplication();
        // Location permissions and an enabled GPS provider let the app register for fixes and
        // receive the simulated ones.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // disclaimerShown keeps the first start from detouring through the disclaimer.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("disclaimerShown", true).commit();
    }

    /** Config FCD "2" leaves it to the pref fcd (on): probes and upload carry the route; a network change reopens the
     *  stream; termination ends it. GMLog writes to the Android log. */
    @Test
    public void routeWithFcdOnSendsProbesAndSamplesUntilTermination() throws Exception {
        try (StandinServer server = standin()) {
            startApp();
            String uid = UniqueIdProvider.getInstance().getUniqueId();
            // Drives up to 90 seconds until an upload row with this device's id as ses arrives,
            // each round one second of route.
            for (int i = 0; i < 90 && rows(server, "fcd_upload", "ses", uid).isEmpty(); i++) {
                drive(i);
            }
            TaggingTelemetryController telemetry = app.telemetryController;
            String session = telemetry.getSessionId();
            List<Map<String, Object>> probes = rows(server, "probe", "session_id", session);
            // One probe a second over the rounds driven; 30 leaves slack for the time before the
            // stream opens.
            assertTrue("about one probe a second: " + probes.size(), probes.size() >= 30);
            for (Map<String, Object> p : probes) {
                assertTrue(p.toString(), route.contains(key(p.get("lat"), p.get("lng"))));
                assertEquals("lordetor-local-key", p.get("originator_id"));
            }
            // Two samples 15 s apart need at least 30 s of driving, which the probe count already
            // asks for.
            assertEquals("15", rows(server, "fcd_upload", "ses", uid).get(0).get("interval_fcd"));
            List<Map<String, Object>> samples = rows(server, "fcd_point", "ses", uid);
            assertTrue("samples every 15 s: " + samples.size(), samples.size() >= 2);
            for (Map<String, Object> s : samples) {
                assertTrue(s.toString(), route.contains(key(s.get("lat"), s.get("lng"))));
            }
            assertTrue(ShadowLog.getLogsForTag("GMLog").stream().anyMatch(l -> l.msg.equals("Telemetry started")));

            // a network comes up: ConnectivityChangeReceiver idles the channel, the sender opens a new stream
            Object stream = telemetry.getProbeSender().getProbeStreamObserver();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // New link properties on the active network make the broadcast below read as a network
            // change.
            shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), new LinkProperties());
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            int before = rows(server, "probe", "session_id", session).size();
            for (int i = 0; i < 6; i++) {
                drive(100 + i);
            }
            assertNotNull(telemetry.getProbeSender().getProbeStreamObserver());
            assertNotSame(stream, telemetry.getProbeSender().getProbeStreamObserver());
            assertTrue(rows(server, "probe", "session_id", session).size() > before);

            // terminateApp ends telemetry; two rounds let the shutdown finish before the count is
            // taken, and two more show no probe follows.
            app.terminateApp();
            drive(110);
            drive(111);
            assertFalse(telemetry.getActive());
            int atEnd = rows(server, "probe", "session_id", session).size();
            drive(112);
            drive(113);
            assertEquals("no probe after termination", atEnd, rows(server, "probe", "session_id", session).size());
        }
    }

    /** Config FCD "0" overrides the pref fcd (on): no probe stream, no JSON samples. */
    @Test
    public void configFcdZeroSendsNoProbes() throws Exception {
        // A server home with the usual stub files but FCD set to 0 in config.json; the replace
        // needs the exact text "FCD": "2", otherwise the config stays unchanged and the getFCD
        // check fails.
        Path home = Files.createTempDirectory("standin-home");
        for (String f : new String[]{"cameras.csv", "standin.p12"}) {
            Files.copy(Paths.get("stubs/server", f), home.resolve(f));
        }
        String config = new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8);
        Files.write(home.resolve("config.json"), config.replace("\"FCD\": \"2\"", "\"FCD\": \"0\"").getBytes(StandardCharsets.UTF_8));
        // standin.home is read when the server starts, so it is cleared right after and again in
        // finally for the case where start throws.
        System.setProperty("standin.home", home.toString());
        try (StandinServer server = standin()) {
            System.clearProperty("standin.home");
            startApp();
            assertEquals("0", JsonConfigHolder.getInstance().jsonConfig.getConfig().getFCD());
            for (int i = 0; i < 20; i++) {
                drive(i);
            }
            // The fixes got through, so the absence of probes comes from the config and not from
            // missing fixes.
            assertEquals("the fix reached updateGPSFix -> useFCD", 1, GPSStatusHolder.getInstance().lastGPSStatus);
            // Telemetry was never created.
            assertNull(app.telemetryController);
            assertTrue(rows(server, "probe", "device_id", UniqueIdProvider.getInstance().getUniqueId()).isEmpty());
        } finally {
            System.clearProperty("standin.home");
        }
    }

    /** The stand-in on the ports the properties name (another run on this machine may hold them a while). */
    private static StandinServer standin() throws Exception {
        // Only BindException is retried, once a second for up to 300 tries, while another run
        // holds ports 8443 and 8444.
        for (int i = 0; ; i++) {
            try {
                return StandinServer.start(Files.createTempDirectory("standin"), 8443, 8444);
            } catch (java.net.BindException e) {
                if (i == 300) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** Launcher -> splash -> main screen, with the static DB in place and the remote config loaded. */
    private void startApp() throws Exception {
        // The static database is fetched from STATIC_DB_URL into lordetor.sqlite before the
        // splash, so the start finds it in place; Files.copy throws if the file already exists.
        java.io.File db = app.getDatabasePath("lordetor.sqlite");
        db.getParentFile().mkdirs();
        try (InputStream in = new URL(PropertyHelper.getProperties(app.getResources()).getProperty("STATIC_DB_URL")).openStream()) {
            Files.copy(in, db.toPath());
        }
        // Bindings are served before the splash so its service bindings connect.
        Host.serveBindings(app);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = null;
        // Runs until the next screen's intent has been taken and the remote config has arrived, at
        // most 100 rounds of 100 ms looper time and 100 ms sleep.
        for (int i = 0; i < 100 && (next == null || JsonConfigHolder.getInstance().jsonConfig == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            if (next == null) next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(JsonConfigHolder.getInstance().jsonConfig);
        // Pause, setup, stop: Android's order when one screen replaces another.
        splash.pause();
        Robolectric.buildActivity(MainScreen.class, next).setup();
        splash.stop();
    }

    /** One second of driving east at 50 km/h (14 m a fix). */
    private void drive(int i) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(49.89512);
        // 0.0002 degrees of longitude per call: 10.868, 10.8682, 10.8684 and so on.
        fix.setLongitude(10.868 + i * 0.0002);
        // Location speed is in metres a second: 50 / 3.6 is about 13.9.
        fix.setSpeed(50 / 3.6f);
        fix.setBearing(90);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // Both the wall-clock and the elapsed-realtime stamps are set to now.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        route.add(key(fix.getLatitude(), fix.getLongitude()));
        shadowOf(lm).simulateLocation(fix);
        // One second of looper time and one of real time, so posted work and background senders
        // both see a second pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
    }

    /** What the stand-in received from this app (other runs on this machine may reach it too). */
    private static List<Map<String, Object>> rows(StandinServer server, String table, String column, String value) throws Exception {
        // value.equals leaves out rows where the column is missing or null.
        return server.store().rows(table).stream().filter(r -> value.equals(r.get(column))).collect(Collectors.toList());
    }

    private static String key(Object lat, Object lng) {
        // Six decimals under Locale.ROOT give a dot separator and round away float noise: 10.868 +
        // 3 * 0.0002 becomes 10.868600, and 49.89512 becomes 49.895120.
        return String.format(Locale.ROOT, "%.6f,%.6f", ((Number) lat).doubleValue(), ((Number) lng).doubleValue());
    }
}
