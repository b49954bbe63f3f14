/*
 * Performs one UI refresh on the main screen for each run, chosen by kind. The refreshes are:
 * zeroing the speed text, enabling bgl, switching the user count between offline and online
 * display, filling in download dates and object counts, putting a number into a text, or loading
 * the advert popup URL. The object counts come from SQLite through the screen's database helpers.
 * They fall back to 0 when a query fails or returns no usable value. Views fetched with
 * findViewById may be absent, and each such view is then left alone.
 */
package de.lordetor.activity

import android.database.sqlite.SQLiteException
import android.view.View
import android.widget.TextView
import de.lordetor.R
import de.lordetor.common.DBInfoHolder
import de.lordetor.common.GPSStatusHolder
import de.lordetor.common.JsonConfigHolder
import de.lordetor.common.OptionsHolder
import de.lordetor.requests.config.JsonConfig
import java.text.DateFormat
import java.util.Locale
import de.lordetor.logging.L

/**
 * Runs one of several main screen updates, selected by [kind].
 */
class MainScreenUpdater(private val screen: MainScreen,private val kind:Int) :
    Runnable {

    override fun run() {
        when (kind) {
            8 -> {
                // Resets the displayed speed to 0 only when the speed view exists and is visible.
                if (screen.speedTV != null && (screen.speedTV as TextView).visibility == View.VISIBLE) {
                    (screen.speedTV as TextView).text = 0.toString()
                }
            }
            0 -> {
                if (screen.bgl != null) {
                    screen.bgl!!.enable()
                }
            }
            1 -> {
                screen.userImageIV.setVisibility(View.GONE)
                screen.numberOfUsersTV.text = screen.getString(R.string.offlineText)
                screen.numberOfUsersTV.isClickable = false
                // The switch icon is replaced only in right menu state 3. The offline branch picks
                // the landscape or portrait drawable, while the online branch (kind 2) uses the
                // map info SVG drawable.
                if (screen.currentRightMenuState == 3) {
                    screen.switchIV.setImageResource(
                            if (screen.isLandscape()) R.drawable.ic_menu_info_ls else R.drawable.ic_menu_info
                    )
                }
                screen.updateNoWarningGraphic(
                        GPSStatusHolder.getInstance().lastGPSStatus
                )
            }
            2 -> {
                // The user count and its icon are shown only when the options report online, but
                // the no-warning graphic is refreshed in either case.
                if (OptionsHolder.getInstance().isOnline) {
                    screen.userImageIV.setVisibility(View.VISIBLE)
                    screen.numberOfUsersTV.text = MainScreen.getNumberOfUsers().toString()
                    screen.numberOfUsersTV.isClickable = true
                    if (screen.currentRightMenuState == 3) {
                        screen.switchIV.setImageDrawable(screen.svgInfoMapDrawable)
                    }
                }
                screen.updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus)
            }
            3 -> {
                val formatter = DateFormat.getDateTimeInstance(
                        DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()
                )

                // The return value is not used; the download dates are then read from
                // DBInfoHolder's static fields.
                DBInfoHolder.getInstance()
                // A missing date shows as n/a; otherwise it is formatted as a short date and time
                // in the default locale.
                var lastDownloadOfMobileDB = "n/a"
                if (DBInfoHolder.lastDownloadOfMobileDB != null) lastDownloadOfMobileDB =
                        formatter.format(DBInfoHolder.lastDownloadOfMobileDB)
                val lastDownloadOfMobileDBTV =
                        screen.findViewById<View>(R.id.lastDownloadOfMobileCamsDBTV) as TextView?
                if (lastDownloadOfMobileDBTV != null) lastDownloadOfMobileDBTV.text = lastDownloadOfMobileDB
                var lastDownloadOfStaticDB = "n/a"
                if (DBInfoHolder.lastDownloadOfStaticDB != null) lastDownloadOfStaticDB =
                        formatter.format(DBInfoHolder.lastDownloadOfStaticDB)
                val lastDownloadOfStaticCamsDBTV =
                        screen.findViewById<View>(R.id.lastDownloadOfStaticCamsDBTV) as TextView?
                if (lastDownloadOfStaticCamsDBTV != null) lastDownloadOfStaticCamsDBTV.text = lastDownloadOfStaticDB
            }
            4 -> {
                val staticCamsInSystemTV =
                        screen.findViewById<View>(R.id.staticCamsInSystemTV) as TextView?
                if (staticCamsInSystemTV != null) {
                    var count = 0
                    try {
                        // COUNT(*) returns one row, so the value is read from column 0. A
                        // SQLiteException is logged and leaves the count at 0.
                        val cursor = screen.lordetorDB.readableDatabase.rawQuery(
                                "SELECT COUNT(*) FROM blitzerstat WHERE ID>0", arrayOf()
                        )
                        if (cursor.count > 0) {
                            cursor.moveToNext()
                            count = cursor.getInt(0)
                        }
                        cursor.close()
                    } catch (e: SQLiteException) {
                        L.e("SQLException caught: " + e.message)
                    }
                    staticCamsInSystemTV.text = count.toString()
                }
            }
            5 -> {
                val mobileCamsInSystemTV =
                        screen.findViewById<View>(R.id.mobileCamsInSystemTV) as TextView?
                if (mobileCamsInSystemTV != null) {
                    var count = 0
                    try {
                        val cursor = screen.miscDB.readableDatabase.rawQuery(
                                "SELECT value FROM info where keyword='totalOfMobCams'", arrayOf()
                        )
                        // The info table stores the total as text. A null or non-numeric value,
                        // for example abc, leaves the count at 0.
                        if (cursor.count > 0) {
                            cursor.moveToNext()
                            val amount = cursor.getString(0)
                            cursor.close()
                            if (amount != null) {
                                try {
                                    count = amount.toInt()
                                } catch (nfe: NumberFormatException) {
                                }
                            }
                        }
                    } catch (e: SQLiteException) {
                        L.e("SQLException caught: " + e.message)
                    }
                    mobileCamsInSystemTV.text = count.toString()
                }
            }
            6 -> {
                val dangersInSystemTV = screen.findViewById<View>(R.id.dangersInSystemTV) as TextView?
                if (dangersInSystemTV != null) {
                    var count = 0
                    try {
                        // Same lookup as the mobile count above, keyed on totalOfDangerZones
                        // instead.
                        val cursor = screen.miscDB.readableDatabase.rawQuery(
                                "SELECT value FROM info where keyword='totalOfDangerZones'", arrayOf()
                        )
                        if (cursor.count > 0) {
                            cursor.moveToNext()
                            val amount = cursor.getString(0)
                            cursor.close()
                            if (amount != null) {
                                try {
                                    count = amount.toInt()
                                } catch (nfe: NumberFormatException) {
                                }
                            }
                        }
                    } catch (e: SQLiteException) {
                        L.e("SQLException caught: " + e.message)
                    }
                    dangersInSystemTV.text = count.toString()
                }
            }
            7 -> {
                // The elvis operator applies to the nullable cast, so a missing view ends the run
                // here.
                val amountOfLordetorInArea =
                        screen.findViewById<View>(R.id.amountOfLordetorInArea) as TextView?
                        ?: return
                val temp = amountOfLordetorInArea.text.toString()
                // Replaces every literal [x] in the current text with 50. For example, about [x]
                // nearby becomes about 50 nearby, and a second run finds no placeholder and
                // changes nothing.
                amountOfLordetorInArea.text = temp.replace(
                        "[x]", 50.toString()
                )
            }

            else -> {
                // Any kind not matched above, negative values included, ends here and needs both
                // the config and its advert popup to be present.
                val jConfig = JsonConfigHolder.getInstance().jsonConfig as JsonConfig?

                if (jConfig != null && jConfig.advertPopup != null) {
                    val url: String = jConfig.advertPopup.url
                    if (!url.startsWith("file://")) {
                        screen.advertisingWebView!!.loadUrl(url)
                    }

                }
            }
        }
    }
}
