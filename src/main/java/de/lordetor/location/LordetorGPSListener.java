/*
 * Receives locations from Android's LocationManager, filters them by distance and minimum
 * interval, and passes the ones that get through to registered observers. It also classifies how
 * fresh the last fix is: found, lost or no signal. enable picks the passive or GPS provider from a
 * shared preference, registers this listener and a GNSS status callback, and starts a status
 * thread. disable undoes all of that and resets the state. Both the status thread and the GNSS
 * callback call checkGpsFix. That method reads the receive time written by onLocationChanged and
 * notifies observers only when the fix state changes.
 */
package de.lordetor.location;

import android.app.Activity;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import de.lordetor.activity.BaseActivity;
import de.lordetor.activity.MainScreen;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.LocationHolder;
import de.lordetor.logging.L;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;

public final class LordetorGPSListener implements LocationListener {
    public String provider;
    public final LocationManager locationManager;
    /**
     * Created by the first getInstance call. Later calls return it and ignore their arguments.
     */
    public static LordetorGPSListener instance;

    //actual gpsFix (1 = found, 2 = lost, 3 = no signal)
    public int isGPSFix = 3;
    public StatusThread statusThread;

    //minimum time between two reported locations
    public final long minIntervalValue;
    //additional time after which a lost fix counts as no signal
    public final long minusMinusIntervalValue;
    //minimum distance between two reported locations
    public final float minDistance;
    //contains all the Observers that observe this source
    public final ArrayList<ILordetorGPSListenerObserver> observers = new ArrayList<>();

    //current location
    public Location mLastLocation = null;
    //current location, valid for 100 meters distance changes
    public Location mLastLocation100 = null;
    //last sent location time
    public long mLastLocationMillisSent;
    //last received location time
    public long mLastLocationMillisReceived;
    /**
     * Counts OUT_OF_SERVICE and TEMPORARILY_UNAVAILABLE reports. It is reset on GPS enable, GPS
     * disable and disable, and passed to the MainScreen GPS dialog.
     */
    public int errorCount = 0;
    public final GnssStatusCallback gnssStatusCallback = new GnssStatusCallback();

    /**
     * Only stores the thresholds and looks up the system service. No updates arrive until enable
     * is called. The intervals are compared with elapsedRealtime differences, so they are in
     * milliseconds.
     */
    public LordetorGPSListener(float minDistance, long minIntervalValue, long minusMinusIntervalValue) {
        locationManager = (LocationManager) LordetorApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        this.minDistance = minDistance;
        this.minusMinusIntervalValue = minusMinusIntervalValue;
        this.minIntervalValue = minIntervalValue;
    }

    /**
     * Locks the listener because the status thread and the GNSS callback both call this. Example
     * with minusMinusIntervalValue 10000: a fix received 2 s ago gives 1, one 8 s old gives 2
     * (below 13000), and one 20 s old gives 3. Until a location has been reported, diff stays at
     * 10000000.
     */
    public static void checkGpsFix(LordetorGPSListener lordetorGPSListener) {
        synchronized (lordetorGPSListener) {
            int isGPSFix = lordetorGPSListener.isGPSFix;
            //time since last received position
            long diff = 10000000L;
            if (lordetorGPSListener.mLastLocation != null) {
                diff = SystemClock.elapsedRealtime() - lordetorGPSListener.mLastLocationMillisReceived;
            }
            //gps fix found
            if (diff < 3000L) {
                lordetorGPSListener.isGPSFix = 1;
            } else if (diff < lordetorGPSListener.minusMinusIntervalValue + 3000L) {
                //gps fix lost
                lordetorGPSListener.isGPSFix = 2;
            } else {
                //no gps signal
                lordetorGPSListener.isGPSFix = 3;
            }
            // Observers hear only about changes, not about every check.
            if (lordetorGPSListener.isGPSFix != isGPSFix)
                // inform observers
                try {
                    for (ILordetorGPSListenerObserver observer : lordetorGPSListener.observers) {
                        observer.updateGPSFix(lordetorGPSListener.isGPSFix);
                    }
                } catch (ConcurrentModificationException e) {
                    // If the observer list changes during the loop, the rest of this round is
                    // skipped. isGPSFix is already updated, so the skipped observers wait until
                    // the next change.
                    L.e("ConcurrentModificationException", e);
                }
        }
    }


    public static LordetorGPSListener getInstance(float distance, long minIntervalValue, long minusMinusIntervalValue) {
        if (instance == null) instance = new LordetorGPSListener(distance, minIntervalValue, minusMinusIntervalValue);
        return instance;
    }

    /**
     * Duplicates, judged by equals, are ignored, so each observer is told once per event.
     */
    public final void addObserver(ILordetorGPSListenerObserver blzLordetorGPSListenerObserver) {
        if (!observers.contains(blzLordetorGPSListenerObserver))
            observers.add(blzLordetorGPSListenerObserver);
    }

    /**
     * Also runs when a registration throws SecurityException, which undoes whatever registration
     * had already succeeded. The sent and received timestamps are kept.
     */
    public final void disable() {
        locationManager.removeUpdates(this);
        if (mGpsProviderListener != null)
            locationManager.removeUpdates(mGpsProviderListener);
        // Disable GPS status notification
        locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
        if (statusThread != null) {
            // The flag ends the loop, and the interrupt wakes the thread from its one-second sleep
            // so it exits promptly.
            statusThread.stopThread = true;
            statusThread.interrupt();
            statusThread = null;
        }
        // With no last location, the next location passes the distance test and only has to pass
        // the interval test.
        mLastLocation = null;
        mLastLocation100 = null;
        isGPSFix = 3;
        errorCount = 0;
    }

    /**
     * Set only in passive mode. Its location callback is empty, so it serves only to forward GPS
     * provider enable and disable events.
     */
    public GpsProviderListener mGpsProviderListener;
    public final void enable() {
        boolean useGoogleLocServ = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance())
                        .getBoolean("useGoogleLocationServices", false);
        if (useGoogleLocServ) {
            // Passive mode takes locations that other requesters cause, at most every 500 ms. The
            // GPS request below allows an hour between fixes.
            provider = LocationManager.PASSIVE_PROVIDER;
            try {
                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 500L, 0, this);
                mGpsProviderListener = new GpsProviderListener();
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3600000L, 0, mGpsProviderListener);
                locationManager.registerGnssStatusCallback(gnssStatusCallback);
            } catch (SecurityException se) {
                disable();
            }
        } else {
            provider = LocationManager.GPS_PROVIDER;
            try {
                // GPS mode asks for every fix with no distance limit, so all filtering happens in
                // onLocationChanged.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
                locationManager.registerGnssStatusCallback(this.gnssStatusCallback);
            } catch (SecurityException se) {
                disable();
            }
        }
        // Stops any earlier thread so that repeated enable calls leave one checker running.
        if (statusThread != null) {
            statusThread.stopThread = true;
            statusThread.interrupt();
            statusThread = null;
        }
        statusThread = new StatusThread();
        statusThread.start();
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        // Recorded for every location, including filtered ones, so fix freshness does not depend
        // on the reporting filters.
        mLastLocationMillisReceived = SystemClock.elapsedRealtime();
        // Example with minDistance 5: a fix 3 m from the last reported one is dropped, while one 8
        // m away goes on to the interval test.
        if (mLastLocation == null || location.distanceTo(mLastLocation) > minDistance) {
            //report location if it differs more than minDistance or is the first one
            if (mLastLocationMillisReceived > mLastLocationMillisSent + minIntervalValue) {
                // Dropped locations don't replace mLastLocation, so both distance and time are
                // measured from the last reported location. Example with a 1000 ms interval: a fix
                // received 500 ms after the last send is not reported.
                mLastLocationMillisSent = mLastLocationMillisReceived;
                mLastLocation = location;
                // a copy: an observer may end the app (or remove itself) while it is told
                for (final ILordetorGPSListenerObserver observer : new ArrayList<>(observers)) {
                    observer.updateWithNewLocation(location);
                }
            }
        }
        // Independent of the reporting filter. LocationHolder's date is stamped with wall-clock
        // time only after a move of more than 100 m from the previous stamp.
        if (mLastLocation100 == null || location.distanceTo(mLastLocation100) > 100) {
            //get location if differs more than 100 meters or is the first one
            LocationHolder.getInstance().lastLocationDate = new Date();
            mLastLocation100 = location;
        }
    }

    @Override
    public final void onProviderDisabled(final String s) {
        // Only GPS provider events reach observers; other providers are ignored.
        if (s.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
            for (final ILordetorGPSListenerObserver observer : observers) {
                observer.gpsDisabled();
            }
            errorCount = 0;
        }
    }

    @Override
    public final void onProviderEnabled(final String s) {
        if (s.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
            for (final ILordetorGPSListenerObserver ob : observers) {
                ob.gpsEnabled();
            }
            errorCount = 0;
        }
    }

    @Override
    public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
        // status (0 = LocationProvider.OUT_OF_SERVICE;
        // 1 = LocationProvider.TEMPORARILY_UNAVAILABLE;
        // 2 = LocationProvider.AVAILABLE;)
        if (status == LocationProvider.OUT_OF_SERVICE) {
            // Both unavailable states count the same toward errorCount.
            errorCount++;
        }
        if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            errorCount++;
        }
        if (extras != null) {
            final int visableSats = extras.getInt("satellites", -1);
        }
    }

    /**
     * On each satellite update, refreshes the GPS dialog when MainScreen is the current activity,
     * then rechecks the fix between status-thread ticks.
     */
    public final class GnssStatusCallback extends GnssStatus.Callback {
        @Override
        public final void onSatelliteStatusChanged(GnssStatus gnssStatus) {
            LordetorGPSListener listener = LordetorGPSListener.this;
            super.onSatelliteStatusChanged(gnssStatus);
            try {
                Activity activity = BaseActivity.instance;
                if (activity != null && activity instanceof MainScreen) {
                    ((MainScreen) activity).updateGPSInfoDialog(listener.locationManager.getLastKnownLocation(listener.provider),
                            listener.errorCount, gnssStatus);
                }
            } catch (SecurityException se) {
                // Reading the last known location can throw without location permission, so the
                // listener shuts itself down.
                listener.disable();
            }
            LordetorGPSListener.checkGpsFix(listener);
        }
    }

    /**
     * Registered only in passive mode. It forwards provider on/off events to the outer listener.
     */
    public final class GpsProviderListener implements LocationListener {
        @Override
        public final void onLocationChanged(Location location) {
        }

        @Override
        public final void onProviderDisabled(String s) {
            LordetorGPSListener.this.onProviderDisabled(s);
        }

        @Override
        public final void onProviderEnabled(String s) {
            LordetorGPSListener.this.onProviderEnabled(s);
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * updateGPSFix receives the same 1, 2 or 3 codes as isGPSFix.
     */
    public interface ILordetorGPSListenerObserver {
        void updateWithNewLocation(Location location);
        void updateGPSFix(int i);
        void gpsDisabled();
        void gpsEnabled();
    }

    /**
     * Calls checkGpsFix about once a second until stopThread is set. An interrupt only cuts a
     * sleep short.
     */
    public final class StatusThread extends Thread {
        public boolean stopThread = false;

        @Override
        public final void run() {
            while (!stopThread) {
                LordetorGPSListener.checkGpsFix(LordetorGPSListener.this);
                try {
                    sleep(1000L);
                } catch (final InterruptedException ignore) {
                }
            }
        }
    }
}
