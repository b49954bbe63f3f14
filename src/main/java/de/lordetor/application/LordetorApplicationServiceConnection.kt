/*
 * Connects the application to its background services and publishes their binders in static or
 * application fields where other code reaches them. classId 0 wires the database download service
 * and starts the first database download of a start. 3 wires the report-later service and starts
 * its timer, and 4 wires the report service. 1 and 2 only check the binder type. target must be
 * the LordetorApplication for ids 0, 3 and 4. On disconnect the same ids undo the wiring, clearing
 * handler and runnable on the service before dropping the binder.
 */
package de.lordetor.application

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.preference.PreferenceManager
import de.lordetor.activity.LordetorReportRunnable
import de.lordetor.common.InternetReachability
import de.lordetor.common.OptionsHolder
import de.lordetor.service.AutomaticTerminationService
import de.lordetor.service.DBDownloadService
import de.lordetor.service.ReportLordetorService
import de.lordetor.service.ReportLaterService
import de.lordetor.service.StatsService
import java.util.Timer

/**
 * One ServiceConnection type serves several services; classId picks the branch in both callbacks,
 * so the same id must be used to bind and to unbind.
 */
class LordetorApplicationServiceConnection(
    private val classId: Int,
    private val target: Any
) : ServiceConnection {

    /**
     * The framework calls this on the main thread once binding succeeds. For ids 0, 3 and 4 the
     * cast of target throws ClassCastException if target is not a LordetorApplication.
     */
    override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
        when (classId) {
            0 -> {
                // The binder is stored before its service is touched, so the static field is set
                // even when the callback handler is left unchanged.
                LordetorApplication.mDBDownloadServiceBinder = binder as DBDownloadService.DBDownloadServiceBinder
                (target as LordetorApplication).let { app ->
                    val service = LordetorApplication.mDBDownloadServiceBinder!!.getService()
                    // the callback handler is only replaced while no download is running
                    if (!service.mIsBusy.get()) {
                        // The service then posts its messages to the application's messageHandler.
                        service.mCallbackHandler = app.messageHandler
                    }
                    // The runnable is replaced on every connect, even while a download is busy.
                    LordetorApplication.mDBDownloadServiceBinder!!.setRunnable(LordetorApplicationMobileDownloadRunnable(app))
                    // The downloads of a start begin once the service is bound: a first start loads
                    // the static DB (its callback swaps it in and asks for the mobile DB), later
                    // starts the mobile DB. The timers come from prepareInitial.
                    if (!PreferenceManager.getDefaultSharedPreferences(app).getBoolean("INITIAL_STATIC_DB_DOWNLOAD_DONE", false)) {
                        // The task is kept in an application field and scheduled with delay 0, so
                        // it runs at once on the timer's thread. With a null timerStaticImmediate
                        // the ?. skips scheduling and no download starts.
                        app.updateStaticDBDelayTimeTask = LordetorApplicationUpdateStaticDBDelayTimeTask(app)
                        app.timerStaticImmediate?.schedule(app.updateStaticDBDelayTimeTask, 0)
                    } else {
                        // A new task instance is built each time because a TimerTask can be
                        // scheduled only once.
                        app.timerMobileInitial?.schedule(LordetorApplicationUpdateMobileDBTimeTask(), 0)
                    }
                }
            }
            // Only the cast is done here: a binder of the wrong type fails with
            // ClassCastException, and nothing is stored.
            1 -> binder as AutomaticTerminationService.ServiceBinder
            2 -> binder as StatsService.ServiceBinder
            3 -> {
                (target as LordetorApplication).let { app ->
                    app.mReportLaterServiceBinder = binder as ReportLaterService.ReportLaterServiceBinder
                    app.mReportLaterServiceBinder!!.service.mCallbackHandler = app.messageHandler
                    // Each connect installs a fresh runnable, replacing whatever the service held
                    // before.
                    app.mReportLaterServiceBinder!!.service.mRunnable = LordetorReportRunnable(2)
                    if (OptionsHolder.getInstance().isOnline()) {
                        InternetReachability.isNetworkAvailable()
                    }
                    // The stored reports are sent again 10 s after the connect and then every
                    // minute; terminateApp cancels the timer.
                    if (app.timerReportLater == null) {
                        // The null check keeps a reconnect from starting a second timer next to
                        // the one already running.
                        app.reportLaterTimeTask = LordetorApplicationReportLaterTimeTask(app)
                        app.timerReportLater = Timer()
                        app.timerReportLater!!.schedule(app.reportLaterTimeTask, 10000, 60000)
                    }
                }
            }
            4 -> {
                (target as LordetorApplication).let { app ->
                    LordetorApplication.mReportLordetorServiceBinder = binder as ReportLordetorService.ReportLordetorServiceBinder
                    LordetorApplication.mReportLordetorServiceBinder!!.service.mCallbackHandler = app.messageHandler
                    LordetorApplication.mReportLordetorServiceBinder!!.service.mRunnable = LordetorReportRunnable(3)
                }
            }
        }
    }

    /**
     * The framework calls this when the connection to the service is lost, for example when its
     * process dies, not on a normal unbind.
     */
    override fun onServiceDisconnected(componentName: ComponentName?) {
        when (classId) {
            0 -> {
                // This assumes the binder is still set; if it is null here the call throws.
                val service = LordetorApplication.mDBDownloadServiceBinder!!.getService()
                // As on connect, a running download keeps its handler; only an idle service is
                // detached.
                if (!service.mIsBusy.get()) {
                    service.mCallbackHandler = null
                }
                LordetorApplication.mDBDownloadServiceBinder!!.setRunnable(null)
                // The static binder is cleared last, after the service has released the runnable.
                LordetorApplication.mDBDownloadServiceBinder = null
            }
            // Nothing was stored for ids 1 and 2 on connect, so there is nothing to undo.
            1 -> {
            }
            2 -> {
            }
            3 -> {
                (target as LordetorApplication).let { app ->
                    app.mReportLaterServiceBinder!!.service.mCallbackHandler = null
                    app.mReportLaterServiceBinder!!.service.mRunnable = null
                    app.mReportLaterServiceBinder = null
                }
            }
            4 -> {
                // Same order as for id 3: the service is reached through the static binder, so
                // that field is cleared last.
                LordetorApplication.mReportLordetorServiceBinder!!.service.mCallbackHandler = null
                LordetorApplication.mReportLordetorServiceBinder!!.service.mRunnable = null
                LordetorApplication.mReportLordetorServiceBinder = null
            }
        }
    }
}
