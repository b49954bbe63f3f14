/*
 * Plays the part of a device: every started intent becomes an activity pushed on the screens
 * stack, and top, the last one, is the screen the user sees. runApp launches, waits, follows
 * started screens, then replays taps and route fixes. followScreens drains the queue of started
 * intents after each step and also shoots a newly shown dialog. Each screen or dialog reached goes
 * through shoot, which numbers the image from shots and then prints the visible texts.
 */
package de.lordetor.host;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the app as a device would, under Robolectric. Not a test (surefire does not pick it up by
 * name); run it with {@code mvn test -Dtest=StartApp [-Dtap=TEXT,...] [-Droute=FILE]}. It launches the manifest's launcher activity in
 * the manifest's application, runs the looper until the next screen is started, starts that screen, taps the views
 * showing the -Dtap texts in turn (as a person would; a finished screen hands its result back), feeds GPS fixes
 * from the route file (one line a second: latitude,longitude[,speed km/h[,bearing]]) through the location manager,
 * and for each screen reached saves target/screens/NN-Name.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    /**
     * Counts saved images; the next file gets the next number.
     */
    private int shots;
    /**
     * The dialog last shot, so the same dialog is not saved again on later passes.
     */
    private Dialog lastDialog;
    /**
     * Started screens, oldest first; the last is top.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // the app's servers: the stand-in runs in this process (-Dstandin=false leaves it out; one already running is used)
        standin.StandinServer server = null;
        // -Dstandin defaults to true; if the server cannot start, such as with ports in use, the
        // run goes on against whatever already answers.
        if (Boolean.parseBoolean(System.getProperty("standin", "true"))) {
            try {
                server = standin.StandinServer.startDefault();
            } catch (java.io.IOException e) {
                System.out.println("host: stand-in not started here (" + e.getMessage() + ")");
            }
        }
        try {
            runApp();
        } finally {
            // Only a server started here is closed.
            if (server != null) server.close();
        }
    }

    private void runApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so no permission prompt stands between the screens.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Bindings and the Netty transport must be in place before the launcher activity runs.
        Host.serveBindings(app);
        // the device's gRPC transport: on Android gRPC looks only for its own transports by name (grpc-okhttp there)
        io.grpc.ManagedChannelRegistry.getDefaultRegistry().register(new io.grpc.netty.shaded.io.grpc.netty.NettyChannelProvider());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ComponentName launcher = launcherOf(app, launch);
        System.out.println("host: launcher " + launcher.getClassName() + " in " + app.getClass().getName());
        show(start(launch.setComponent(launcher)));

        // host.waitSeconds, default 30, is measured on SystemClock, which under the paused looper
        // advances with idleFor, so 30 s is about 300 rounds; peek leaves the intent queued for
        // followScreens.
        long waitUntil = SystemClock.uptimeMillis() + Long.getLong("host.waitSeconds", 30) * 1000;
        while (shadowOf(app).peekNextStartedActivity() == null && SystemClock.uptimeMillis() < waitUntil) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        followScreens(app);
        // -Dtap=OK,,Next gives OK then Next: blank entries are dropped, each one is trimmed when
        // matched, and taps run in order.
        List<String> taps = new ArrayList<>(List.of(System.getProperty("tap", "").split(",")));
        taps.removeIf(String::isBlank);
        for (String tap : taps) {
            View button = findByText(top().getWindow().getDecorView(), tap.trim());
            // A text no visible view shows is reported and skipped; the remaining taps still run.
            if (button == null) {
                System.out.println("host: nothing shows \"" + tap.trim() + "\"");
                continue;
            }
            System.out.println("host: tap \"" + tap.trim() + "\"");
            button.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (top().isFinishing()) {
                // Android's order: the finishing screen pauses, the one below restarts, gets the result and resumes,
                // then the finishing one stops and is destroyed
                ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
                ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
                Activity back = below.get();
                done.pause();
                below.restart();
                shadowOf(back).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
                below.resume();
                done.stop().destroy();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                show(back);
            }
            followScreens(app);
        }

        String route = System.getProperty("route");
        if (route != null && !route.isEmpty()) {
            // Each line is latitude,longitude with optional speed in km/h and bearing; blank and #
            // lines are skipped, and fewer than two fields or an unparsable number ends the run
            // with an exception.
            for (String line : Files.readAllLines(new File(route).toPath())) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split(",");
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(f[0].trim()));
                fix.setLongitude(Double.parseDouble(f[1].trim()));
                // km/h to m/s: 36 km/h becomes 10 m/s.
                if (f.length > 2) fix.setSpeed(Float.parseFloat(f[2].trim()) / 3.6f);
                if (f.length > 3) fix.setBearing(Float.parseFloat(f[3].trim()));
                fix.setAccuracy(5f);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(fix);
                // One second of looper time per line and no real sleep, so a 60-line file gives
                // the app 60 s of time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                System.out.println("host: fix " + line.trim());
            }
            // One last shot shows the screen after the route.
            show(top());
        }
    }

    private void followScreens(Application app) throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // An intent without a component is only printed, not started.
            if (next.getComponent() == null) {
                System.out.println("host: intent for another app: " + next);
            } else {
                show(start(next));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is looked at, and only when it is showing and differs from the
        // one last shot.
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            lastDialog = dialog;
            System.out.println("host: dialog over " + top().getClass().getSimpleName());
            shoot(dialog.getWindow().getDecorView(), "dialog");
        }
    }

    private View findByText(View v, String text) {
        // Depth-first in child order; the first shown TextView whose whole text equals text wins,
        // buttons included since they extend TextView.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ComponentName launcherOf(Application app, Intent launch) {
        // The first activity that resolves the launcher intent is taken; none throws
        // IllegalStateException.
        for (ResolveInfo ri : app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL)) {
            ActivityInfo ai = ri.activityInfo;
            return new ComponentName(ai.packageName, ai.name);
        }
        throw new IllegalStateException("the manifest names no launcher activity");
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // The component must be set; its class is loaded by name in this process.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!screens.isEmpty()) {
            // Pause the top, create and resume the new screen, then stop the old one: the order
            // Android follows when a screen starts another.
            screens.get(screens.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).stop();
        }
        screens.add(c);
        // Half a second of looper time lets work posted during setup run before the screen is
        // shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return c.get();
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private void show(Activity a) throws Exception {
        System.out.println("host: screen " + a.getClass().getName());
        shoot(a.getWindow().getDecorView(), a.getClass().getSimpleName());
    }

    private void shoot(View root, String name) throws Exception {
        // A view not laid out yet has size 0 and is drawn at 480 by 800.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Pre-increment makes the first file 01-Name.png; %02d pads only to two digits, so the
        // hundredth is 100-Name.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the image.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("host: saved " + png);
        printTexts(root);
    }

    private void printTexts(View v) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (!v.isShown()) {
            return;
        }
        // Empty texts are skipped; the rest print in tree order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
