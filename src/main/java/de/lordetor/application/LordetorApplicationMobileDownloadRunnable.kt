/*
 * Finishes a mobile database download. setDataLoaded records the outcome and the end time, and
 * clears the application's downloadMobileDBInProgress flag. run then acts only if data was loaded.
 * In that case it logs the time since construction, zeroes LordetorArea's last coordinates, shows
 * a toast when the shared flag is set, and stores the completion time.
 */
package de.lordetor.application

import android.preference.PreferenceManager
import android.widget.Toast
import de.lordetor.R
import de.lordetor.common.IDownloadRunnable
import de.lordetor.location.LordetorArea
import de.lordetor.logging.L
import java.util.Calendar

class LordetorApplicationMobileDownloadRunnable(private val application: LordetorApplication) :
    Runnable, IDownloadRunnable {

    private val startTime: Long = Calendar.getInstance().timeInMillis
    private var endTime: Long = 0
    private var dataLoaded = false

    override fun run() {
        if (dataLoaded) {
            // Whole seconds, truncated: a start of 10000 ms and an end of 12500 ms give 2.
            val dau = (endTime - startTime) / 1000
            LordetorArea.getInstance().lastLong = 0.0
            LordetorArea.getInstance().lastLat = 0.0
            // compareAndSet shows the toast once and clears the flag, so later runs stay silent
            // until something sets it again.
            if (LordetorApplication.showUpdateMobileLordetorToast.compareAndSet(true, false)) {
                Toast.makeText(
                    application.applicationContext,
                    R.string.aktMobileLordetor,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // commit() writes synchronously on the calling thread, unlike apply().
            PreferenceManager.getDefaultSharedPreferences(application.applicationContext).edit()
                .putLong("LAST_DOWNLOAD_OF_MOBILE_DB", Calendar.getInstance().timeInMillis).commit()
            L.i("Download of mobile db has been done in $dau seconds")
        }
    }

    override fun setDataLoaded(value: Boolean) {
        dataLoaded = value
        endTime = Calendar.getInstance().timeInMillis
        application.downloadMobileDBInProgress.set(false)
    }
}
