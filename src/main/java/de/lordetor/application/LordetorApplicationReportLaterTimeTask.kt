/*
 * Asks the ReportLaterService binder to run its pass over stored reports. While the application's
 * binder field is null, a tick does nothing, which covers ticks before binding and after
 * disconnect.
 */
package de.lordetor.application

import java.util.TimerTask

/**
 * reportLaterTimeTask: while ReportLaterService is bound, sends the reports and confirmations
 * stored in misc.sqlite again (ReportLaterService skips the run while offline).
 */
class LordetorApplicationReportLaterTimeTask(private val application: LordetorApplication) : TimerTask() {
    override fun run() {
        application.mReportLaterServiceBinder?.runReportLater()
    }
}
