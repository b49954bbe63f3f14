package de.lordetor.location;

import android.location.Location;

import de.lordetor.application.LordetorApplication;
import de.lordetor.common.PropertyHelper;
import de.lordetor.logging.L;
import de.lordetor.util.SpeedCheckTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Timer;

/**
 * Keeps the latest 200 positive GPS speeds, newest first. It also arms a timer so a SpeedCheckTask
 * runs once positive speeds stop arriving.
 */
public final class GPSSpeedDetector implements LordetorGPSListener.ILordetorGPSListenerObserver {
    public static GPSSpeedDetector instance;
    public LordetorGPSListener bgl;
    //how much measures
    public final LinkedList<GPSSpeed> gpsSpeeds = new LinkedList<>();
    //timer for set speed to zero if it is 4 to 12 seconds only  zero speed
	public static SpeedCheckTask setSpeedToZeroTask;
    //how long it lasts to set to zero if there are only zero speeds recorded
    public static Timer checkNoSpeedtimer;
    public final ArrayList<IGPSSpeedDetectorObservable> observers = new ArrayList<>();

    public GPSSpeedDetector() {
        // The constructor registers itself with the shared GPS listener, so getInstance() is
        // enough to start receiving locations.
        initBgl();
    }

    public static synchronized GPSSpeedDetector getInstance() {
        if (instance == null) instance = new GPSSpeedDetector();
        return instance;
    }

    @Override
    public final void updateGPSFix(final int gpsFix) {
        // nothing to do here
    }

    @Override
    public final void gpsEnabled() {
        // nothing to do here
    }

    @Override
    public final void gpsDisabled() {
        // nothing to do here
    }

    public final void initBgl() {
        final Properties props = PropertyHelper.getProperties(LordetorApplication.getInstance().getResources());
        try {
            if (LordetorGPSListener.instance == null) {
                // Interval properties are given in seconds and converted to milliseconds here. A
                // missing or non-numeric property lands in the catch, leaving bgl unset or
                // unregistered.
                bgl = LordetorGPSListener.getInstance(Integer.valueOf((String) props.get("MIN_DISTANCE_FOR_GPS")), Integer.valueOf((String) props.get("MIN_INTERVAL_VALUE")) * 1000, Integer.valueOf((String) props.get("MINUS_MINUS_INTERVAL_VALUE")) * 1000);
            } else {
                bgl = LordetorGPSListener.instance;
            }
            bgl.addObserver(this);
        } catch (final Exception e) {
            L.e("Exception during startup at trying to obtain a GPS Provider: ", e);
        }
    }

    @Override
    public final void updateWithNewLocation(final Location location) {
        final float spd = location.getSpeed();
        if (spd > 0) {
            // Each positive speed cancels the pending check, so the check only fires after a pause
            // in movement.
            if (setSpeedToZeroTask != null) setSpeedToZeroTask.cancel();
            if (checkNoSpeedtimer != null) checkNoSpeedtimer.cancel();
            //set the timer completely new with new speed
            if (gpsSpeeds.size() > 0) {
                checkNoSpeedtimer = new Timer();
                setSpeedToZeroTask = new SpeedCheckTask(3, this);
                // A drop compared with the newest stored sample re-arms the check after 4 s. An
                // equal or higher speed waits 12 s. The first sample ever arms no timer.
                if (spd < gpsSpeeds.getFirst().speed) {
                    //if the speed is lower than befor, check in 4 seconds
                    checkNoSpeedtimer.schedule(setSpeedToZeroTask, 4000L, 4000L);
                } else {
                    //bigger than before or got startet new
                    checkNoSpeedtimer.schedule(setSpeedToZeroTask, 12000L, 12000L);
                }
            }
            final GPSSpeed speed = new GPSSpeed();
            speed.speedDate = new Date();
            speed.speed = spd;
            gpsSpeeds.addFirst(speed);
            if (gpsSpeeds.size() > 200) {
                //keep the list to max 200 length
                gpsSpeeds.removeLast();
            }
        } else {
            // A zero speed skips the timer and notifies observers at once. Zero samples are never
            // stored.
            for (final IGPSSpeedDetectorObservable observable : observers) {
                observable.setSpeedToZero();
            }
        }
    }

    @Override
    public final String toString() {
        return "GPSSpeedDetector{" +
                "gpsSpeeds=" + gpsSpeeds +
                ", timeToCheckForNoSpeed=4" +
                ", checkNoSpeedtimer=" + checkNoSpeedtimer +
                ", observers=" + observers +
                '}';
    }

    public interface IGPSSpeedDetectorObservable {
        void setSpeedToZero();
    }
}
