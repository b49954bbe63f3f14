/*
 * Starts the mobile database download through LordetorApplication.initDownloadOfMobileDB when run,
 * but only if both checks below pass; otherwise the run ends without retrying.
 */
package de.lordetor.application

import de.lordetor.common.InternetReachability
import de.lordetor.common.OptionsHolder
import java.util.TimerTask

class LordetorApplicationUpdateMobileDBTimeTask : TimerTask() {
    override fun run() {
        // Like the static DB, the mobile DB is loaded only when the options say online and the
        // network is reachable.
        if (OptionsHolder.getInstance().isOnline && InternetReachability.isNetworkAvailable()) {
            LordetorApplication.initDownloadOfMobileDB()
        }
    }
}
