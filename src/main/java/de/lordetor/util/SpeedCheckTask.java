package de.lordetor.util;

import android.os.Handler;
import android.os.Looper;

import de.lordetor.activity.MainScreenRunnable;
import de.lordetor.activity.PositionConfirmScreen;
import de.lordetor.activity.TimeredActivity;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.OptionsHolder;
import de.lordetor.common.ViewElementsHolder;
import de.lordetor.location.GPSSpeed;
import de.lordetor.location.GPSSpeedDetector;
import de.lordetor.location.LastLordetor;
import de.lordetor.panel.AbstractMultiSizePanel;
import de.lordetor.panel.PanelLastLordetorToConfirmHolder;
import de.lordetor.requests.StatsRequest;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Timer task whose job is chosen by kind; outer is the object that scheduled it.
 * <ul>
 * <li>1: closes the PositionConfirmScreen (outer)</li>
 * <li>2: closes the TimeredActivity (outer) after its idle time</li>
 * <li>3: no positive speed arrived in time: the GPSSpeedDetector (outer) tells its observers the
 * speed is zero</li>
 * <li>4: the mobile cam waiting for confirmation on the panel (outer) is given up: the confirmation
 * is sent as cancelled (status 3) and the confirm views are hidden</li>
 * <li>5, 6: speed check for the report button of the panel (landscape, portrait; 5 also for the
 * main screen): after
 * SPEED_CHECKS_NEEDED checks in a row with a fresh positive speed the button is made available,
 * a missing or zero speed takes it away</li>
 * <li>no-arg form: periodic stats request of the StatsService</li>
 * </ul>
 */
public final class SpeedCheckTask extends TimerTask {

    public static final int KIND_STATS = 0;

    /** Checks (one per second) with a positive speed before reporting is allowed. */
    public static final int SPEED_CHECKS_NEEDED = 3;

    /** A fix older than this (ms) no longer counts as current speed. */
    public static final long MAX_AGE_OF_SPEED_IN_MILLISECONDS = 5000L;

    public final int kind;
    public final Object outer;

    public SpeedCheckTask(int kind, Object outer) {
        this.kind = kind;
        this.outer = outer;
    }

    public SpeedCheckTask() {
        this(KIND_STATS, null);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                PositionConfirmScreen.viewHandler.post(new MainScreenRunnable(27, this));
                break;
            case 2: {
                final TimeredActivity activity = (TimeredActivity) outer;
                activity.viewHandler.post(new Runnable() {
                    public void run() {
                        activity.finish();
                    }
                });
                break;
            }
            case 3: {
                GPSSpeedDetector detector = (GPSSpeedDetector) outer;
                ArrayList<GPSSpeedDetector.IGPSSpeedDetectorObservable> observers = new ArrayList<>(detector.observers);
                for (GPSSpeedDetector.IGPSSpeedDetectorObservable observable : observers) {
                    observable.setSpeedToZero();
                }
                break;
            }
            case 4: {
                final AbstractMultiSizePanel panel = (AbstractMultiSizePanel) outer;
                panel.viewHandler.post(new Runnable() {
                    public void run() {
                        if (panel.keepMobileCamTimer != null) {
                            panel.keepMobileCamTimer.cancel();
                            panel.keepMobileCamTimer = null;
                        }
                        LastLordetor lordetorForConfirm = PanelLastLordetorToConfirmHolder.instance.lastLordetorForConfirmView;
                        if (lordetorForConfirm != null) {
                            PanelLastLordetorToConfirmHolder.instance.lastLordetorForConfirmView = null;
                            LordetorApplication.confirmLordetor(lordetorForConfirm.getId(), false, true);
                        }
                        panel.hideConfirmView();
                    }
                });
                break;
            }
            case 5:
            case 6:
                checkSpeedForReportButton();
                break;
            default:
                StatsRequest.retrieveStats(2);
                break;
        }
    }

    private static void checkSpeedForReportButton() {
        // the newest positive speed the detector received (it keeps no zero speeds)
        GPSSpeed newest = GPSSpeedDetector.getInstance().gpsSpeeds.peekFirst();
        boolean moving = newest != null
                && System.currentTimeMillis() - newest.speedDate.getTime() <= MAX_AGE_OF_SPEED_IN_MILLISECONDS;
        ViewElementsHolder viewElementsHolder = ViewElementsHolder.getInstance();
        if (moving) {
            viewElementsHolder.speedCountSuccess++;
        } else {
            viewElementsHolder.speedCountSuccess = 0;
        }
        final boolean available = viewElementsHolder.speedCountSuccess >= SPEED_CHECKS_NEEDED;
        if (available != OptionsHolder.getInstance().reportButtonAvailable) {
            // the observers change views: notify them on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    OptionsHolder.getInstance().setReportButtonAvailable(available);
                }
            });
        }
    }
}
