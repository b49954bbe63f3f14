/*
 * Timer-thread side of MainScreen's periodic jobs. run checks conditions and hands UI work to a
 * MainScreenRunnable that gets this task as its target. Id 0 posts step 0 only when online mode is
 * on, a network is available and the last mobile DB download is at least 30 minutes old. Id 2
 * posts step 18 only when the right menu is in state 3, no menu is active and every view it needs
 * is non-null. The other ids post fixed steps without conditions.
 */
package de.lordetor.activity

import android.os.Handler
import android.os.Looper

import de.lordetor.common.DBInfoHolder
import de.lordetor.common.InternetReachability
import de.lordetor.common.OptionsHolder

import java.util.Calendar
import java.util.Date
import java.util.TimerTask

/**
 * classId selects the job; most ids just post a matching MainScreenRunnable step to the UI handler.
 */
class MainScreenTimerTask : TimerTask {
    val outer: MainScreen
    val classId: Int

    constructor(application: MainScreen, id: Int) {
        outer = application
        classId = id
    }

    override fun run() {
        when (classId) {
            CHECK_FOR_NEW_MOBILE_DB -> {
                val optionsHolder: OptionsHolder = OptionsHolder.getInstance()
                val online: Boolean = optionsHolder.isOnline()
                if (online) {
                    val isOnline: Boolean = InternetReachability.isNetworkAvailable()
                    if (isOnline) {
                        val lastDownload: Date? = DBInfoHolder.lastDownloadOfMobileDB
                        // When no download date is recorded, nothing is posted.
                        if (lastDownload != null) {
                            val lastDownloadMillis: Long = lastDownload.time

                            val now: Long = Calendar.getInstance().time.time
                            // 1800 × 1000 = 1,800,000 ms, which is 30 minutes. A download at
                            // 10,000,000 fires once now reaches 11,800,000, and every later tick
                            // fires again until the date changes.
                            if (now >= lastDownloadMillis + 1800 * 1000) {
                                // This branch posts through a new main-looper Handler instead of
                                // outer.viewHandler, so it does not depend on viewHandler being
                                // set.
                                val handler = Handler(Looper.getMainLooper())
                                handler.post(MainScreenRunnable(0, this))
                            }
                        }
                    }
                }
            }
            OUTPUT_STATISTICS_MESSAGE -> outer.viewHandler!!.post(MainScreenRunnable(16, this))
            OUTPUT_COUNTRY_RANK -> outer.viewHandler!!.post(MainScreenRunnable(19, this))
            // If any nested condition fails, nothing is posted on this tick.
            FIX_FOR_INTERIOR_VIEW -> if (outer.currentRightMenuState == 3 && !outer.menuActive) if (outer.mViewSwitcher != null) if (outer.speedTV != null && outer.numberOfUsersTV != null && outer.contributeIV != null && outer.lordetorImageIV != null && outer.lordetorStarsIV != null && outer.arrowIV != null && outer.camIndicatorTV != null) outer.viewHandler!!.post(MainScreenRunnable(18, this))
            PERFORM_STOPPED_MENU -> outer.viewHandler!!.post(MainScreenRunnable(22, this))
            PERFORM_INFORM_OVER_LULUS_FORECAST -> outer.viewHandler!!.post(MainScreenRunnable(24, this))
            PERFORM_NEW_LULUS_DATA_DOWNLOAD -> outer.viewHandler!!.post(MainScreenRunnable(25, this))
            else -> outer.viewHandler!!.post(MainScreenRunnable(26, this))
        }
    }

    /**
     * The ids are declared out of numeric order (3 before 2). Any id above 6 or below 0 falls to
     * the else branch and posts step 26.
     */
    companion object {
        private const val CHECK_FOR_NEW_MOBILE_DB: Int = 0
        private const val OUTPUT_STATISTICS_MESSAGE: Int = 1
        private const val OUTPUT_COUNTRY_RANK: Int = 3
        private const val FIX_FOR_INTERIOR_VIEW: Int = 2
        private const val PERFORM_STOPPED_MENU: Int = 4
        private const val PERFORM_INFORM_OVER_LULUS_FORECAST: Int = 5
        private const val PERFORM_NEW_LULUS_DATA_DOWNLOAD: Int = 6
    }
}
