/*
 * Finishes a static database download. setDataLoaded saves the outcome under
 * DownloadOfStaticDBDone and stamps the end time only on success, and run then acts only if data
 * was loaded. The first successful run, told apart by INITIAL_STATIC_DB_DOWNLOAD_DONE, renames the
 * static DB and schedules the mobile DB update a second later. Every successful run logs the
 * duration, zeroes the last coordinates, may show a toast and records the processing time.
 */
package de.lordetor.application

import android.preference.PreferenceManager
import android.widget.Toast
import de.lordetor.R
import de.lordetor.common.DBInfoHolder
import de.lordetor.common.IDownloadRunnable
import de.lordetor.common.OptionsHolder
import de.lordetor.location.LordetorArea
import de.lordetor.logging.L
import java.util.Calendar

class LordetorApplicationStaticDownloadRunnable : Runnable, IDownloadRunnable {

    private val startTime: Long = Calendar.getInstance().timeInMillis
    private var endTime: Long = 0
    private var dataLoaded = false

    override fun run() {
        if (dataLoaded) {
            // !! throws if there is no application instance.
            val application = LordetorApplication.getInstance()!!
            // The first download replaces the empty lordetor.sqlite at once (later ones when the app
            // ends, terminateApp), and the mobile DB, whose rows are added to it, follows.
            if (!PreferenceManager.getDefaultSharedPreferences(application).getBoolean("INITIAL_STATIC_DB_DOWNLOAD_DONE", false)) {
                application.renameStaticDb()
                application.timerMobileInitial?.schedule(LordetorApplicationUpdateMobileDBTimeTask(), 1000)
            }
            val dau = (endTime - startTime) / 1000
            LordetorArea.getInstance().lastLong = 0.0
            LordetorArea.getInstance().lastLat = 0.0
            // As with the mobile download, the toast appears only once per setting of the flag.
            if (LordetorApplication.showUpdateStaticLordetorToast.compareAndSet(true, false)) {
                Toast.makeText(
                    LordetorApplication.getInstance(),
                    R.string.aktStaticLordetor,
                    Toast.LENGTH_SHORT
                ).show()
            }
            L.i("Download of static db has been done in $dau seconds")
            DBInfoHolder.getInstance().setLastProcessingOfStaticDB(Calendar.getInstance().time)
            PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).edit()
                .putBoolean("INITIAL_STATIC_DB_DOWNLOAD_DONE", true)
                .apply()
        }
    }

    override fun setDataLoaded(value: Boolean) {
        dataLoaded = value
        OptionsHolder.getInstance().prefs.edit()
            .putBoolean("DownloadOfStaticDBDone", value).apply()
        // A failed load leaves endTime at 0, but run never reads it because dataLoaded is false.
        if (value) {
            endTime = Calendar.getInstance().timeInMillis
        }
    }
}
