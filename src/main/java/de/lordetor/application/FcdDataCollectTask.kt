/*
 * Turns the application's current location into FCD samples. Each run compares the latest fix with
 * the last recorded one. If the distance is large enough, it builds an Fcd with time, speed,
 * heading, rounded coordinates and accuracy, and appends it to the shared FCDData list.
 * mLastLocation is the only state kept between runs, and it moves on only after a sample was
 * added.
 */
package de.lordetor.application

import android.location.Location
import de.lordetor.common.PropertyHelper
import de.lordetor.requests.fcd.FCDData
import de.lordetor.requests.fcd.Fcd
import java.util.Locale
import java.util.TimerTask

class FcdDataCollectTask(private val application: LordetorApplication) :
    TimerTask() {

    /**
     * Read once when the task is built; if the property is missing or not a number, construction
     * throws.
     */
    private val minDistance: Float =
        (PropertyHelper.getProperties(LordetorApplication.getInstance()!!.resources)["MIN_DISTANCE_FOR_GPS"] as String).toFloat()
    private var mLastLocation: Location? = null

    override fun run() {
        // With no fix yet, the run does nothing.
        if (application.mLocation != null) {
            // A sample is recorded only on the first fix or after moving more than minDistance
            // metres from the last recorded one.
            if (mLastLocation == null || application.mLocation!!.distanceTo(mLastLocation!!) > minDistance) {
                try {
                    val fcd = Fcd()
                    // The time is stored in whole seconds since the epoch.
                    fcd.setTime(System.currentTimeMillis() / 1000L)
                    // Speed is converted from m/s to km/h and truncated, for example 13.9 m/s
                    // becomes 50.
                    fcd.setCsp((application.mLocation!!.speed * 3.6).toInt().toString())
                    // The bearing is truncated to whole degrees, for example 271.8 becomes 271.
                    fcd.setDir(application.mLocation!!.bearing.toInt().toString())
                    fcd.setLat(
                        String.format(
                            Locale.ENGLISH, "%.6f",
                            application.mLocation!!.latitude
                        ).toDouble()
                    )
                    fcd.setLng(
                        String.format(
                            Locale.ENGLISH, "%.6f",
                            application.mLocation!!.longitude
                        ).toDouble()
                    )
                    // Math.round on the float accuracy gives the nearest whole metre, for example
                    // 4.5 becomes 5.
                    fcd.setAcc(Math.round(application.mLocation!!.accuracy))
                    FCDData.getInstance().fcd.add(fcd)
                    // Moved only after the add succeeded, so after a failed run the next run
                    // measures from the old reference point.
                    mLastLocation = application.mLocation
                } catch (ex: Exception) {
                    // Any failure discards all collected samples, not just the current one.
                    FCDData.getInstance().fcd.clear()
                }
            }
        }
    }
}
