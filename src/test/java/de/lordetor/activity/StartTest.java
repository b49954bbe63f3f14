/*
 * Drives the app's start under Robolectric with the main looper paused, so posted work runs only
 * when the test idles it. The splash is created, left and resumed, and its started intent is
 * turned into the main screen. On this first start the main screen starts the disclaimer, whose
 * result is handed back by hand. nextStarted drains the application's queue of started intents, so
 * each check sees only intents started since the previous drain.
 */
package de.lordetor.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the splash, then the main screen; the first start asks for the disclaimer; no restart loop. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void splashLeadsToMainScreenWithoutRestartLoop() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LordetorApplication);
        // Bound services answer bindService only once serveBindings has registered their binders,
        // so it runs before any screen is built.
        Host.serveBindings(RuntimeEnvironment.getApplication());
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        assertNotNull(splash.get().findViewById(R.id.splashIV));
        assertNotNull(LordetorApplication.getInstance().powerManager);

        // left during its wait (SPLASH_TIME 2 s), the splash opens nothing; back again, it waits anew
        splash.pause().stop();
        // Real time passes beyond the two-second wait without idling the looper; the check below
        // drains every intent queued so far.
        Thread.sleep(3000);
        assertNull("no main screen after the user left", nextStarted(MainScreen.class));
        splash.restart().resume();

        Intent next = null;
        // Up to 100 rounds of 100 ms looper time plus 100 ms real sleep, about 10 s of each for
        // the splash to start the next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the splash starts the main screen", next);
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());

        // Android's order on a transition: the old screen pauses, the new one is created and
        // resumed, then the old one stops.
        splash.pause();
        ActivityController<MainScreen> main = Robolectric.buildActivity(MainScreen.class, next).setup();
        splash.stop();
        // One second of looper time lets work the main screen posted during setup run before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // first start: the disclaimer, accepted, hands the main screen its result
        Intent disclaimerIntent = nextStarted(DisclaimerScreenActivity.class);
        assertNotNull("the first start shows the disclaimer", disclaimerIntent);
        ActivityController<DisclaimerScreenActivity> disclaimer =
                Robolectric.buildActivity(DisclaimerScreenActivity.class, disclaimerIntent).setup();
        disclaimer.get().onClickConfirmDisclaimer(null);
        assertTrue(disclaimer.get().isFinishing());
        // Delivers the disclaimer's result code and data to the main screen as onActivityResult;
        // separately built controllers do not pass results on their own.
        shadowOf(main.get()).receiveResult(disclaimerIntent, shadowOf(disclaimer.get()).getResultCode(),
                shadowOf(disclaimer.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(main.get().findViewById(R.id.mainscreenLayout));
        assertFalse(main.get().isFinishing());

        assertNull("the main screen does not restart the splash", nextStarted(SplashScreen.class));
    }

    /**
     * Pops started intents until one names type's class and returns it; every intent popped before
     * it, or all of them when none matches, is gone from the queue. Intents without a component
     * never match.
     */
    private static Intent nextStarted(Class<?> type) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }
}
