package de.lordetor.application

import de.lordetor.common.InternetReachability
import de.lordetor.common.OptionsHolder
import java.util.TimerTask

class LordetorApplicationUpdateStaticDBDelayTimeTask(application: LordetorApplication) : TimerTask() {
    override fun run() {
        // The static DB download starts only when the options say online and the network is
        // reachable.
        if (OptionsHolder.getInstance().isOnline && InternetReachability.isNetworkAvailable()) {
            LordetorApplication.initDownloadOfStaticDB()
        }
    }
}
