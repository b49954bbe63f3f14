/*
 * A TimerTask whose job is fixed by the constructor that built it: View gives classId 0, dialog
 * gives 1, AutomaticTerminationService gives 2. Id 0 posts MainScreenRunnable step 17 only in
 * stats mode 2, then cancels and clears MainScreen.statsTimer if it is set. Id 1 always posts step
 * 23. Id 2 checks the last stored location date and broadcasts a terminate intent when it is too
 * old. value holds the View, the dialog, or for id 2 an AtomicBoolean guard.
 */
package de.lordetor.activity

import android.content.ContextWrapper
import android.content.Intent
import android.view.View

import de.lordetor.common.BackgroundInfoHolder
import de.lordetor.common.LocationHolder
import de.lordetor.common.StatsHolder
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.service.AutomaticTerminationService

import java.util.Calendar
import java.util.Date
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class MainScreenSecondaryTimerTask : TimerTask {
    val classId: Int
    val owner: ContextWrapper
    val value: Any?

    constructor(application: MainScreen, v: View?) {
        classId = 0
        owner = application
        value = v
    }

    constructor(application: MainScreen, dialog: LordetorAlertDialog?) {
        classId = 1
        owner = application
        value = dialog
    }

    constructor(application: AutomaticTerminationService) {
        classId = 2
        owner = application
        // Each task gets its own AtomicBoolean, so the guard only stops runs of this same task
        // from overlapping.
        value = AtomicBoolean(false)
    }

    override fun run() {
        when (classId) {
            0 -> {
                val statsMode: Int = StatsHolder.getInstance().selectedMode
                val application: MainScreen = owner as MainScreen
                if (statsMode == 2)
                    application.viewHandler!!.post(MainScreenRunnable(17, this))
                if (application.statsTimer != null) {
                    application.statsTimer!!.cancel()
                    application.statsTimer = null
                }
            }
            1 -> {
                val mainScreen: MainScreen = owner as MainScreen
                mainScreen.viewHandler!!.post(MainScreenRunnable(23, this))
            }
            else -> {
                val lock = value as AtomicBoolean

                // compareAndSet lets one run through at a time. A run that finds the flag already
                // set skips the whole check instead of waiting.
                if (lock.compareAndSet(false, true)) {
                    val locationDate: Date? = LocationHolder.getInstance().lastLocationDate
                    // When no location date is stored, nothing is broadcast.
                    if (locationDate != null) {
                        val timeStamp: Long = locationDate.time
                        val timeNowStamp: Long = Calendar.getInstance().time.time
                        val numberOfHours: Int = 6
                        // toLong comes before the multiplication, so the product is computed as a
                        // Long. The limit is 6 × 3600 × 1000 = 21,600,000 ms back: if now is
                        // 100,000,000, a date at or before 78,400,000 triggers the broadcast.
                        val timeStampLimit: Long = timeNowStamp - numberOfHours.toLong() * 3600L * 1000L

                        // Ask the app to terminate once the stored date is at least six hours old
                        if (timeStamp <= timeStampLimit) {
                            // A fresh random UUID is stored in BackgroundInfoHolder and the same
                            // string is sent as the broadcast extra.
                            val uuid: String = UUID.randomUUID().toString()
                            BackgroundInfoHolder.getInstance().randomTerminateBroadCastUUID = uuid
                            val terminateIntent = Intent("de.lordetor.TERMINATE_APP")
                            terminateIntent.putExtra("extraForTerminateBroadcast", uuid)
                            (owner as AutomaticTerminationService).sendBroadcast(terminateIntent)
                        }
                    }

                    // Clearing the flag lets the next timer run do the check again.
                    lock.set(false)
                }
            }
        }
    }
}
