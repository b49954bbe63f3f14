/*
 * Builds and tears down the floating overlay dialogs that go with the app's panel, sharing their
 * views through static fields. createPanel may show a countdown dialog asking whether to carry on
 * in the background, which creates the panel after about five seconds or on OK. Otherwise it
 * creates the panel at once and then may raise GPS and power-save alerts. Each alert hides the
 * panel while it is shown. Each dismissal clears its own field and unhides the panel only when no
 * other alert field is still set. removePanel detaches every dialog, nulls the fields and stops
 * the countdown.
 */
package de.lordetor.panel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.activity.MainScreen;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.AudioManagerPreparer;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.PropertyHelper;

import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This helper is responsible for creating and maintaining the popup from tha pane.
 */
public final class PanelHelper {
    /**
     * Each field holds the overlay view last built for that dialog, or null once it has been
     * dismissed or removed. Listeners read the other fields to decide whether the panel may be
     * unhidden, and the GPS and power-save methods treat a non-null field as a dialog already
     * present.
     */
    public static View backgroundAppDialog, closeAppDialog, enableGpsDialog, powerSaveModeDialog;
    /**
     * Countdown state for the background dialog. It is replaced each time that dialog is built,
     * and it is cancelled, but not nulled, by the dialog's buttons and by removePanel.
     */
    public static CounterTask counterTask;
    public static Timer counterTimer;

    /**
     * Adds the view only if the overlay permission has been granted.
     */
    public static void addViewToWindowManager(final View view, final WindowManager wmgr, final ViewGroup.LayoutParams lp) {
        // Without the overlay permission the view is still stored in its static field but never
        // attached, so later removeView calls throw and are caught by the surrounding try blocks.
        if (Settings.canDrawOverlays(LordetorApplication.getInstance()))
            wmgr.addView(view, lp);
    }

    /**
     * Create and display the pane.
     */
    public static void createPanel() {
        // askForBackground and the stored expiration value come from the default shared
        // preferences, while panelDirectModus is read from the holder's own prefs object.
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
        LordetorApplication.getInstance().setLanguageApplication(LordetorApplication.getInstance());
        // Nothing happens at all while activityCounter is non-zero or unfallScoutOrPaceStarted is
        // set.
        if (BackgroundInfoHolder.getInstance().activityCounter == 0 && !BackgroundInfoHolder.getInstance().unfallScoutOrPaceStarted) {
            // The ask-first dialog is used only when no phone call is active, direct mode is off
            // and askForBackground is true, which is its default. Otherwise, including during a
            // call, the panel is created at once in the else branch.
            if (!AudioManagerPreparer.isInPhoneCall() && !BackgroundInfoHolder.getInstance().prefs.getBoolean("panelDirectModus", false)
                    && p.getBoolean("askForBackground", true)) {
                final String header, message, ok, cancel;
                // The [APPNAME] placeholder in both the header and the message is replaced with
                // the app_name resource.
                header = LordetorApplication.getInstance().getString(R.string.appInBackgroundTitle).replace("[APPNAME]",
                        LordetorApplication.getInstance().getString(R.string.app_name));
                message = LordetorApplication.getInstance().getString(R.string.appInBackgroundMessage).replace("[APPNAME]",
                        LordetorApplication.getInstance().getString(R.string.app_name));

                ok = LordetorApplication.getInstance().getString(R.string.yes);
                cancel = LordetorApplication.getInstance().getString(R.string.btnCancelText);

                final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's bounds reach the windows
                // behind it.
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                lp.format = PixelFormat.RGBA_8888;
                // From API 26 apps must use TYPE_APPLICATION_OVERLAY for such floating windows;
                // older releases use TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= 26)
                    lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                else
                    lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

                // Sizes are given in dp, multiplied by the screen density and truncated by the int
                // cast. At density 2.75 the width is 300 * 2.75 = 825 px.
                lp.width = (int) (300f * LordetorApplication.getInstance().getResources().getDisplayMetrics().density);
                // The height depends on the default locale's language: 290 dp for en, de and pl,
                // 320 dp for ru and 220 dp otherwise. At density 3 an English device gets 870 px
                // and a Russian one 960 px.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("en") || Locale.getDefault().getLanguage().equalsIgnoreCase("de") || Locale.getDefault().getLanguage().equalsIgnoreCase("pl"))
                    lp.height = (int) (290f * LordetorApplication.getInstance().getResources().getDisplayMetrics().density);
                else if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))
                    lp.height = (int) (320f * LordetorApplication.getInstance().getResources().getDisplayMetrics().density);
                else
                    lp.height = (int) (220f * LordetorApplication.getInstance().getResources().getDisplayMetrics().density);
                lp.horizontalWeight = 0;
                lp.verticalWeight = 0;
                final WindowManager wmgr = (WindowManager) LordetorApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
                backgroundAppDialog = View.inflate(LordetorApplication.getInstance(), R.layout.lordetor_alert_dialog, null);
                // The task looks up counter_text in this layout, so it must be built after
                // inflation. Timer and task are new objects because a cancelled Timer or TimerTask
                // cannot be scheduled again.
                counterTask = new CounterTask(wmgr, backgroundAppDialog);
                counterTimer = new Timer();

                final View counterView = backgroundAppDialog.findViewById(R.id.counter_text);
                // counter_text is made visible only here; the GPS and power-save dialogs inflate
                // the same layout without touching it.
                counterView.setVisibility(View.VISIBLE);
                final Button okButton = backgroundAppDialog.findViewById(R.id.okButton);
                final Button cancelButton = backgroundAppDialog.findViewById(R.id.cancelButton);
                final TextView headerText = backgroundAppDialog.findViewById(R.id.headerText);
                final TextView messageText = backgroundAppDialog.findViewById(R.id.messageText);

                headerText.setText(header);
                // Only this message is parsed as HTML; the other dialogs set their messages as
                // plain text.
                messageText.setText(Html.fromHtml(message));
                okButton.setClickable(true);
                okButton.setText(ok);
                cancelButton.setClickable(true);
                cancelButton.setText(cancel);

                // the listeners
                okButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        // Stopping the countdown first keeps later ticks from reaching zero and
                        // creating the panel a second time.
                        counterTask.cancel();
                        counterTimer.cancel();
                        try {
                            wmgr.removeView(backgroundAppDialog);
                        } catch (final Exception e) {
                            // the view may already be detached
                        }
                        // OK gives the same outcome as the countdown reaching zero.
                        LordetorApplication.getInstance().createPanel();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        counterTask.cancel();
                        counterTimer.cancel();
                        try {
                            wmgr.removeView(backgroundAppDialog);
                        } catch (final Exception e) {
                            // the view may already be detached
                        }
                        // Cancel brings the main screen forward instead of creating the panel.
                        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the
                        // application context, and CLEAR_TOP drops any activities above an
                        // existing MainScreen.
                        final Intent intent = new Intent(LordetorApplication.getInstance(), MainScreen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        LordetorApplication.getInstance().startActivity(intent);
                    }
                });
                addViewToWindowManager(backgroundAppDialog, wmgr, lp);

                // The timer fires at once and then every 1000 ms. The ticks show 5s, 4s and so on
                // down to 0s, and that sixth tick, about five seconds in, removes the dialog and
                // creates the panel.
                counterTimer.schedule(counterTask, 0, 1000);
            } else {
                // This is the direct path. The follow-up checks below run only when
                // panelStartedDirectly is set.
                LordetorApplication.getInstance().createPanel();
                if (BackgroundInfoHolder.getInstance().panelStartedDirectly) {
                    // check expiration point of time
                    final Properties properties = PropertyHelper.getProperties(LordetorApplication.getInstance().getResources());
                    // A stored value of 0, which is also the default when the key is absent, means
                    // no expiration time has been saved yet. In that case it is computed once and
                    // persisted.
                    if (p.getLong("EXPIRATION_POINT_OF_TIME", 0L) == 0L) {
                        // A missing or non-numeric property makes parseLong throw
                        // NumberFormatException, which leaves createPanel at this point.
                        long pointOfTime = Long.parseLong(properties.getProperty("EXPIRATION_POINT_OF_TIME"));

                        // add actual point of time for development
                        if (properties.getProperty("APPLICATION_PACKAGE").equalsIgnoreCase("de.lordetor.beta")) {
                            final Date actualDate = new Date();
                            // For that package the property is an offset in milliseconds from now.
                            // For example, a value of 86400000 read at time T is stored as T +
                            // 86400000.
                            pointOfTime = actualDate.getTime() + Long.parseLong(properties.getProperty("EXPIRATION_POINT_OF_TIME"));
                        }
                        // commit() writes synchronously, so the value is saved before the alerts
                        // below are raised.
                        p.edit().putLong("EXPIRATION_POINT_OF_TIME", pointOfTime).commit();
                    }

                    //--check, if gps provider is enabled
                    final LocationManager manager = (LocationManager) LordetorApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
                    // Only the GPS provider is checked; OK on the alert opens the location
                    // settings.
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                        showEnableGpsAlert(LordetorApplication.getInstance().getString(R.string.gps),
                                LordetorApplication.getInstance().getString(R.string.disabledGPSWarningText),
                                LordetorApplication.getInstance().getString(R.string.yes),
                                LordetorApplication.getInstance().getString(R.string.no));
                    //--end of check, if gps provider is enabled

                    //--check, if power save mode is set on
                    final PowerManager powerManager = (PowerManager) LordetorApplication.getInstance().getSystemService(Context.POWER_SERVICE);
                    // getSystemService may return null, in which case the power-save check is
                    // skipped.
                    if (powerManager != null) {
                        // The alert method also returns early while showPowerSaveModeDialog is
                        // false, so after a cancel this check raises nothing.
                        if (powerManager.isPowerSaveMode())
                            showPowerSaveModeAlert(LordetorApplication.getInstance().getString(R.string.powerSaveModeTitle),
                                    LordetorApplication.getInstance().getString(R.string.powerSaveModeMessageYesNo),
                                    LordetorApplication.getInstance().getString(R.string.yes),
                                    LordetorApplication.getInstance().getString(R.string.no));
                    }
                    //--end of check, if power save mode is set on
                }
            }
        }
    }

    /**
     * Hides the panel only when the panelOnlyForWarnings preference is on; otherwise the call does
     * nothing. The view is set to GONE rather than removed, so it stays attached and can be shown
     * again.
     */
    public static void hidePanel() {
        if (BackgroundInfoHolder.getInstance().prefs.getBoolean("panelOnlyForWarnings", false)) {
            final View panelView = LordetorApplication.getInstance().panelView;
            if (panelView != null)
                panelView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the app panel, then every overlay dialog still referenced, nulling each field, and
     * finally stops the countdown. A second call has no further effect, since the fields are
     * already null and cancelling a cancelled Timer or TimerTask does nothing.
     */
    public static void removePanel() {
        LordetorApplication.getInstance().removePanel();
        if (backgroundAppDialog != null) {
            final WindowManager wmgr = (WindowManager) LordetorApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            try {
                wmgr.removeView(backgroundAppDialog);
            } catch (final Exception e) {
                // the view may already be detached
            }
            backgroundAppDialog = null;
        }
        if (closeAppDialog != null) {
            final WindowManager wmgr = (WindowManager) LordetorApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            try {
                wmgr.removeView(closeAppDialog);
            } catch (final Exception e) {
                // the view may already be detached
            }
            closeAppDialog = null;
        }
        if (enableGpsDialog != null) {
            final WindowManager wmgr = (WindowManager) LordetorApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            try {
                wmgr.removeView(enableGpsDialog);
            } catch (final Exception e) {
                // the view may already be detached
            }
            enableGpsDialog = null;
        }
        if (powerSaveModeDialog != null) {
            final WindowManager wmgr = (WindowManager) LordetorApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            try {
                wmgr.removeView(powerSaveModeDialog);
            } catch (final Exception e) {
                // the view may already be detached
            }
            powerSaveModeDialog = null;
        }
        if (counterTask != null)
            counterTask.cancel();
        if (counterTimer != null)
            counterTimer.cancel();
    }

    /**
     * Shows a GPS prompt with texts given by the caller. While one is still referenced the call
     * returns at once, so repeated checks never stack two copies.
     */
    public static void showEnableGpsAlert(final String header, final String message, final String ok, final String cancel) {
        if (enableGpsDialog != null)
            return;

        // The panel stays hidden while any alert is up; the listeners below unhide it only after
        // the last alert closes.
        final View panelView = LordetorApplication.getInstance().panelView;
        if (panelView != null)
            panelView.setVisibility(View.GONE);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.format = PixelFormat.RGBA_8888;
        if (Build.VERSION.SDK_INT >= 26)
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        lp.width = (int) (300f * LordetorApplication.getInstance().getResources().getDisplayMetrics().density);
        // The height is a fixed 220 dp whatever the language, unlike the background dialog.
        lp.height = (int) (220f * LordetorApplication.getInstance().getResources().getDisplayMetrics().density);
        lp.horizontalWeight = 0;
        lp.verticalWeight = 0;
        final WindowManager wmgr = (WindowManager) LordetorApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        enableGpsDialog = View.inflate(LordetorApplication.getInstance(), R.layout.lordetor_alert_dialog, null);
        final Button okButton = enableGpsDialog.findViewById(R.id.okButton);
        final Button cancelButton = enableGpsDialog.findViewById(R.id.cancelButton);
        final TextView headerText = enableGpsDialog.findViewById(R.id.headerText);
        final TextView messageText = enableGpsDialog.findViewById(R.id.messageText);

        headerText.setText(header);
        messageText.setText(message);
        okButton.setClickable(true);
        okButton.setText(ok);
        cancelButton.setClickable(true);
        cancelButton.setText(cancel);

        // the listeners
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                try {
                    wmgr.removeView(enableGpsDialog);
                } catch (final Exception e) {
                    // the view may already be detached
                }
                enableGpsDialog = null;
                // The panel returns only if neither the close-app nor the power-save dialog is
                // still open; otherwise the last of them to close unhides it.
                if (closeAppDialog == null && powerSaveModeDialog == null)
                    LordetorApplication.getInstance().unhidePanel();
                // OK then opens the system location settings. The new-task flag is needed because
                // the activity is started from the application context.
                final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LordetorApplication.getInstance().startActivity(intent);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                try {
                    wmgr.removeView(enableGpsDialog);
                } catch (final Exception e) {
                    // the view may already be detached
                }
                enableGpsDialog = null;
                if (closeAppDialog == null && powerSaveModeDialog == null)
                    LordetorApplication.getInstance().unhidePanel();
            }
        });
        addViewToWindowManager(enableGpsDialog, wmgr, lp);
    }

    /**
     * Shows the power-save prompt unless one is already referenced or the shared
     * showPowerSaveModeDialog flag has been cleared by an earlier cancel.
     */
    public static void showPowerSaveModeAlert(final String header, final String message, final String ok, final String cancel) {
        LordetorApplication.getInstance().setLanguageApplication(LordetorApplication.getInstance());
        if (powerSaveModeDialog != null || !LordetorApplication.showPowerSaveModeDialog.get())
            return;

        final View panelView = LordetorApplication.getInstance().panelView;
        if (panelView != null)
            panelView.setVisibility(View.GONE);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.format = PixelFormat.RGBA_8888;
        if (Build.VERSION.SDK_INT >= 26)
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        lp.width = (int) (300f * LordetorApplication.getInstance().getResources().getDisplayMetrics().density);
        // The dialog is 270 dp tall, which is 540 px at density 2.
        lp.height = (int) (270f * LordetorApplication.getInstance().getResources().getDisplayMetrics().density);
        lp.horizontalWeight = 0;
        lp.verticalWeight = 0;
        final WindowManager wmgr = (WindowManager) LordetorApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        powerSaveModeDialog = View.inflate(LordetorApplication.getInstance(), R.layout.lordetor_alert_dialog, null);
        final Button okButton = powerSaveModeDialog.findViewById(R.id.okButton);
        final Button cancelButton = powerSaveModeDialog.findViewById(R.id.cancelButton);
        final TextView headerText = powerSaveModeDialog.findViewById(R.id.headerText);
        final TextView messageText = powerSaveModeDialog.findViewById(R.id.messageText);

        headerText.setText(header);
        messageText.setText(message);
        okButton.setClickable(true);
        okButton.setText(ok);
        cancelButton.setClickable(true);
        cancelButton.setText(cancel);

        // the listeners
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                try {
                    wmgr.removeView(powerSaveModeDialog);
                } catch (final Exception e) {
                    // the view may already be detached
                }
                powerSaveModeDialog = null;
                if (closeAppDialog == null && enableGpsDialog == null)
                    LordetorApplication.getInstance().unhidePanel();
                // OK opens the system battery saver settings after the panel has been restored, if
                // no other dialog is open.
                final Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LordetorApplication.getInstance().startActivity(intent);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                try {
                    wmgr.removeView(powerSaveModeDialog);
                } catch (final Exception e) {
                    // the view may already be detached
                }
                powerSaveModeDialog = null;
                // Cancel, unlike OK, also clears the shared flag. Later calls to
                // showPowerSaveModeAlert then return without showing anything until the flag is
                // set again.
                LordetorApplication.showPowerSaveModeDialog.set(false);
                if (closeAppDialog == null && enableGpsDialog == null)
                    LordetorApplication.getInstance().unhidePanel();
            }
        });
        addViewToWindowManager(powerSaveModeDialog, wmgr, lp);
    }

    /**
     * A timer task drives the background dialog's countdown. Each tick posts a UI update through a
     * Handler, and at zero the task cancels itself, detaches the dialog and creates the panel.
     */
    public static final class CounterTask extends TimerTask {
        public final WindowManager wmgr;
        public final View backgroundAppDialog;
        public final TextView counterText;
        /**
         * Holds the seconds left. Each value is shown before it is decremented, so the display
         * runs from 5s down to 0s over six ticks.
         */
        public int reps = 5;
        /**
         * The Handler binds to the Looper of the thread that constructs the task, so the view
         * updates run there. The Timer calls run() on its own background thread, which must not
         * touch views.
         */
        public final Handler viewHandler = new Handler();

        public CounterTask(final WindowManager wmgr, final View backgroundAppDialog) {
            this.wmgr = wmgr;
            this.backgroundAppDialog = backgroundAppDialog;
            counterText = backgroundAppDialog.findViewById(R.id.counter_text);
        }

        @Override
        public void run() {
            // All the work happens in the posted Runnable, so reps is read and changed only on the
            // Handler's thread.
            viewHandler.post(new Runnable() {
                @Override
                public void run() {
                    counterText.setText(reps + "s");
                    if (reps == 0) {
                        // cancel() here stops the enclosing TimerTask, so no further ticks are
                        // scheduled after this one.
                        cancel();
                        try {
                            wmgr.removeView(backgroundAppDialog);
                        } catch (final Exception e) {
                            // the view may already be detached
                        }
                        // Reaching zero has the same result as pressing OK on the dialog.
                        LordetorApplication.getInstance().createPanel();
                    }

                    reps--;
                }
            });
        }
    }
}
