/*
 * Turns GPS fixes from the Android LocationManager into a once-per-second stream for a
 * caller-supplied callback. start registers this object as a listener and launches a coroutine
 * loop. onLocationChanged only caches the newest fix, and the loop republishes that cache each
 * second. stop clears the flag, unregisters the listener and cancels the loop.
 */
package net.ixdavel.telemetry.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

import de.lordetor.application.LordetorApplication

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.seconds

import net.ixdavel.multiplatform.core.logging.GMLog

class ScheduledLocationProvider(private val context: LordetorApplication) : LocationListener, LocationProvider {
    private var active = false
    private var locationManager: LocationManager? = null
    /**
     * Last fix received, which stop does not clear, so a later start republishes it on the first
     * loop pass.
     */
    private var location: Location? = null
    private var scheduledLocationUpdateJob: Job? = null

    var onLocationUpdated: ((Location) -> Unit)? = null

    override fun start(callback: (Location) -> Unit) {
        onLocationUpdated = callback
        active = true
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            // Requests GPS fixes at most every 1000 ms with no minimum distance, delivered on the
            // main thread; without location permission a SecurityException is only logged and the
            // loop still starts.
            locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper())
        } catch (e: SecurityException) {
            GMLog.e(e)
        }
        startScheduledLocationUpdate()
    }

    override fun stop() {
        active = false
        locationManager?.removeUpdates(this)
        scheduledLocationUpdateJob?.cancel()
    }

    override fun onLocationChanged(location: Location) {
        GMLog.d("Received $location")
        // Only caches the fix; the callback runs from the loop, so callers get at most one update
        // per second.
        this.location = location
    }

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    // Republishes the last received location periodically while the provider is active
    @OptIn(DelicateCoroutinesApi::class)
    private fun startScheduledLocationUpdate() {
        // With no dispatcher given, GlobalScope runs this on Dispatchers.Default, so the callback
        // is invoked off the main thread.
        scheduledLocationUpdateJob = GlobalScope.launch {
            while (active && isActive) {
                location?.also { location ->
                    GMLog.d("Publishing location update [$location]")
                    onLocationUpdated?.invoke(location)
                }
                delay(1.seconds.inWholeMilliseconds)
            }
        }
    }
}
