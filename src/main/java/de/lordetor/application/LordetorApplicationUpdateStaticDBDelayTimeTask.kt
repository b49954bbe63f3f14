package de.lordetor.application

import com.google.protobuf.`FieldSet$$ExternalSyntheticOutline0`
import de.lordetor.common.OptionsHolder
import java.util.TimerTask

class LordetorApplicationUpdateStaticDBDelayTimeTask(application: LordetorApplication) : TimerTask() {
    override fun run() {
        // The static DB download starts only when the options say online and the second check also
        // passes.
        if (OptionsHolder.getInstance().isOnline && `FieldSet$$ExternalSyntheticOutline0`.m()) {
            LordetorApplication.initDownloadOfStaticDB()
        }
    }
}
