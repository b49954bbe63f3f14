/*
 * Runs the app's process-wide logic: an Application subclass whose single instance holds the
 * configuration, the two database helpers, the GPS listener, the service connections, the timers
 * and the floating overlay panel, and which the other classes reach through the companion object.
 * Startup goes onCreate (notification channels, log forwarding), then prepareInitial (properties,
 * databases, GPS observer, download timers), bindServices and initializeBackgroundModeApi. From
 * then on each location from the GPS listener is checked against the databases through Calculator
 * and may trigger sound, vibration and notification-bar warnings, while GPS fix changes drive the
 * status sound, the notification and the FCD telemetry. The callbacks dereference fields set in
 * those setup methods with !!, so they rely on that order. terminateApp reverses the setup and
 * nulls the timers, receivers and sound players, so that a later prepareInitial and
 * initializeBackgroundModeApi can start them again.
 */
package de.lordetor.application

import android.app.AlarmManager
import android.app.Application
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Paint
import android.graphics.PixelFormat
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import de.lordetor.R
import de.lordetor.activity.BaseActivity
import de.lordetor.activity.ConfirmDispatcher
import de.lordetor.activity.ContributeButtonDispatcher
import de.lordetor.activity.MainScreen
import de.lordetor.activity.ShowConfirmViewDispatcher
import de.lordetor.activity.SplashScreen
import de.lordetor.activity.preference.SharedPreferenceReader
import de.lordetor.activity.preference.WidgetSizeHolder
import de.lordetor.common.BackgroundInfoHolder
import de.lordetor.common.BackgroundInfoHolder.IBackgroundInfoHolderObserver
import de.lordetor.common.LordetorWarningNotificationSoundPlayer
import de.lordetor.common.Constants
import de.lordetor.common.DBInfoHolder
import de.lordetor.common.GPSStatusHolder
import de.lordetor.common.GPSStatusSoundPlayer
import de.lordetor.common.InternetReachability
import de.lordetor.common.InternetReachability.IInternetReachabilityObserver
import de.lordetor.common.JsonConfigHolder
import de.lordetor.common.LocationHolder
import de.lordetor.common.OptionsHolder
import de.lordetor.common.OptionsHolder.IOnlineObserver
import de.lordetor.common.PropertyHelper
import de.lordetor.common.UniqueIdProvider
import de.lordetor.common.VersionHolder
import de.lordetor.common.ViewElementsHolder
import de.lordetor.database.MiscDB
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.location.Calculator
import de.lordetor.location.LordetorGPSListener
import de.lordetor.location.LordetorGPSListener.ILordetorGPSListenerObserver
import de.lordetor.location.Coordinate
import de.lordetor.location.GPSSpeedDetector
import de.lordetor.logging.L
import de.lordetor.notification.GPSNotificationHelper
import de.lordetor.notification.GPSStatusNotificationService
import de.lordetor.notification.GPSStatusNotificationService.GPSNotificationServiceBinder
import de.lordetor.notification.WarningNotificationService
import de.lordetor.notification.WarningNotificationService.WarningNotificationServiceBinder
import de.lordetor.notification.WarningNotificationHelper
import de.lordetor.panel.AbstractMultiSizePanel
import de.lordetor.panel.MultiSizePanel
import de.lordetor.panel.MultiSizePanelPortrait
import de.lordetor.panel.PanelHelper
import de.lordetor.panel.PanelLastLordetorToConfirmHolder
import de.lordetor.requests.ConfigRequestTask
import de.lordetor.requests.config.JsonConfig
import de.lordetor.requests.fcd.FCDData
import de.lordetor.requests.fcd.Fcdstatus
import de.lordetor.service.AutomaticTerminationService
import de.lordetor.service.DBDownloadService
import de.lordetor.service.DBDownloadService.DBDownloadServiceBinder
import de.lordetor.service.DBDownloadServiceThread
import de.lordetor.service.ReportLordetorService
import de.lordetor.service.ReportLordetorService.ReportLordetorServiceBinder
import de.lordetor.service.ReportLaterService
import de.lordetor.service.ReportLaterService.ReportLaterServiceBinder
import de.lordetor.service.StatsService
import java.lang.reflect.InvocationTargetException
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.Properties
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.logging.GMLogger
import net.ixdavel.telemetry.TagProvider
import net.ixdavel.telemetry.TaggingTelemetryController
import net.ixdavel.telemetry.TelemetryControllerFactory
import net.ixdavel.telemetry.accelerometer.AccelerometerSensorProbeTagger
import net.ixdavel.telemetry.communication.grpc.GrpcProbeSender
import net.ixdavel.telemetry.infrastructure.TelemetryConfig
import net.ixdavel.telemetry.location.ScheduledLocationProvider

/**
 * Besides being the Application, the class observes background state, internet reachability, the
 * GPS listener and the online option; init stores the object in the companion's instance field, so
 * static callers can reach it before onCreate has run.
 */
open class LordetorApplication : Application(), IBackgroundInfoHolderObserver,
    IInternetReachabilityObserver, ILordetorGPSListenerObserver, IOnlineObserver {

    /**
     * Registered by initializeBackgroundModeApi for ACTION_POWER_SAVE_MODE_CHANGED; terminateApp
     * unregisters it and sets it back to null.
     */
    @JvmField
    var powerSaveModeReceiver: BroadcastReceiver? = null
    /**
     * The in-activity power-save dialog; checkPowerSaveMode dismisses it on every call before
     * deciding whether to show a new one, so repeated broadcasts never stack dialogs.
     */
    @JvmField
    var powerSaveModeDialog: LordetorAlertDialog? = null

    @JvmField
    var automaticTerminationConnection: ServiceConnection? = null
    @JvmField
    var telephoneReceiver: BroadcastReceiver? = null
    @JvmField
    var terminateAppReceiver: BroadcastReceiver? = null

    /**
     * Set in initializeBackgroundModeApi; checkPowerSaveMode reads isPowerSaveMode through !!, so
     * that method must have run first.
     */
    @JvmField
    var powerManager: PowerManager? = null

    @JvmField
    var checkSpeedTask: TimerTask? = null
    @JvmField
    var reportButtonTimer: Timer? = null
    /**
     * Recreated each time updateWithNewLocation builds a new FCD status; it runs
     * FcdDataCollectTask every FCD interval, starting at once.
     */
    @JvmField
    var fcdDataTimer: Timer? = null
    /**
     * Runs FcdDataPostTask every 60 s after a first delay of 60 s; it is replaced together with
     * fcdDataTimer.
     */
    @JvmField
    var fcdDataPostTimer: Timer? = null
    @JvmField
    var updateMobileDBTimeTask: TimerTask? = null
    /**
     * Besides running updateMobileDBTimeTask, its being non-null is the guard in prepareInitial
     * that keeps the download timers from being scheduled twice; terminateApp cancels it and sets
     * it to null, so a later start schedules them again.
     */
    @JvmField
    var timerMobile: Timer? = null
    @JvmField
    var timerMobileInitial: Timer? = null
    @JvmField
    var timerStaticImmediate: Timer? = null
    @JvmField
    var timerStaticInterval: Timer? = null
    @JvmField
    var updateStaticDBIntervalTimeTask: TimerTask? = null
    @JvmField
    var updateStaticDBDelayTimeTask: LordetorApplicationUpdateStaticDBDelayTimeTask? = null
    /**
     * Taken from OPTICAL_FIRST_WARNING_IN_METERS; updateWithNewLocation warns only when the first
     * result from Calculator has a rounded distance at or below this value.
     */
    @JvmField
    var minimumDistanceForWarning = 0.0
    /**
     * The search distances and the angle are read from the properties in prepareInitial and handed
     * unchanged to Calculator.calculateLordetorInTargetArea on every location.
     */
    @JvmField
    var fixedDistance = 0.0
    @JvmField
    var mobileDistance = 0.0
    @JvmField
    var angle = 0f

    /**
     * The overlay view added to the WindowManager by createPanel; it is null whenever no panel is
     * shown, and removePanel sets it back to null.
     */
    @JvmField
    var panelView: AbstractMultiSizePanel? = null

    /**
     * The connections are created once in bindServices and the same objects are later passed to
     * unbindService, which only accepts a connection that was used for binding.
     */
    @JvmField
    var gpsNotificationServiceConnection: ServiceConnection? = null
    @JvmField
    var warningNotificationServiceConnection: ServiceConnection? = null
    @JvmField
    var statsServiceConnection: ServiceConnection? = null
    @JvmField
    var mReportLordetorServiceConnection: ServiceConnection? = null
    @JvmField
    var mReportLaterServiceConnection: ServiceConnection? = null
    @JvmField
    var mReportLaterServiceBinder: ReportLaterServiceBinder? = null
    @JvmField
    var mDBDownloadServiceConnection: ServiceConnection? = null

    /**
     * Both helpers are MiscDB objects built with different arguments; both go to Calculator on
     * every location and are closed by renameStaticDb and terminateApp.
     */
    @JvmField
    var lordetorDB: MiscDB? = null

    @JvmField
    var miscDB: MiscDB? = null
    /**
     * The GPS listener obtained in prepareInitial; this object registers itself as an observer
     * there and removes itself again in terminateApp.
     */
    @JvmField
    var bgl: LordetorGPSListener? = null

    /**
     * The last location from updateWithNewLocation; terminateApp clears it.
     */
    @JvmField
    var mLocation: Location? = null
    /**
     * The lock around the sound player and notification calls in the GPS callbacks; it is created
     * in prepareInitial, and the callbacks use it through !!, so they must not run before that.
     */
    @JvmField
    var synchronizationObject: Any? = null

    @JvmField
    var reportLaterTimeTask: TimerTask? = null
    @JvmField
    var timerReportLater: Timer? = null

    /**
     * The GPS dialog shown in an activity; while it is non-null gpsDisabled shows no second
     * dialog, and gpsEnabled dismisses it and sets it back to null.
     */
    @JvmField
    var enableGpsDialog: LordetorAlertDialog? = null

    /**
     * Created lazily by the first startFCD call and kept afterwards; later calls only start or
     * stop it.
     */
    @JvmField
    internal var telemetryController: TaggingTelemetryController? = null

    /**
     * compareAndSet on this flag lets renameStaticDb move the database at most once until
     * prepareInitial replaces the flag.
     */
    @JvmField
    var renameStaticDbWasCalled = AtomicBoolean(false)
    /**
     * Set by initDownloadOfMobileDB while a mobile download runs; initDownloadOfStaticDB starts
     * nothing while it is true.
     */
    @JvmField
    var downloadMobileDBInProgress = AtomicBoolean(false)
    @JvmField
    var messageHandler: Handler? = null
    /**
     * A Handler built without a Looper takes the Looper of the constructing thread, so the
     * telemetry start and stop calls posted here run on the thread that created the application.
     */
    @JvmField
    val viewHandler = Handler()

    init {
        instance = this
    }

    fun getPanelView(): AbstractMultiSizePanel? {
        return panelView
    }

    /**
     * Decides from the power-save state and from whether the overlay panel or an activity is shown
     * what to display: an overlay alert for the panel, a dialog on the current activity, or the
     * removal of either when power saving is off.
     */
    fun checkPowerSaveMode() {
        if (powerSaveModeDialog != null && powerSaveModeDialog!!.isShowing) dismissDialog(
            powerSaveModeDialog
        )
        // Both the global switch and the stored count can stop the dialog before the system is
        // even asked; a count of 3 or more means no dialog is shown again, and this method only
        // reads that count, passing it to the negative-button listener.
        if (!LordetorApplication.showPowerSaveModeDialog.get()) return
        val sharedPreferences = SharedPreferenceReader.getInstance().prefs
        val numberOfShowedPowerSaveModeDialogs =
            sharedPreferences.getInt("showPowerSaveModeDialog", 0)
        if (numberOfShowedPowerSaveModeDialogs > 2) return
        if (powerManager!!.isPowerSaveMode) {
            // power save mode is activated
            if (BackgroundInfoHolder.getInstance().panelStarted) {
                // app is in background - show systemalert
                PanelHelper.showPowerSaveModeAlert(
                    getInstance()!!.getString(R.string.powerSaveModeTitle),
                    getInstance()!!.getString(R.string.powerSaveModeMessageYesNo),
                    getInstance()!!.getString(R.string.yes), getInstance()!!.getString(R.string.no)
                )
            } else if (BackgroundInfoHolder.getInstance().activityCounter != 0) {
                val baseActivity = BaseActivity.instance
                // The splash screen never gets this dialog; with no current activity nothing is
                // shown.
                if (baseActivity != null && baseActivity !is SplashScreen) {
                    // app is in foreground - show dialog
                    powerSaveModeDialog = LordetorAlertDialog(baseActivity)
                    powerSaveModeDialog!!.setOnDismissListener(PowerSaveModeDismissListener())
                    // Not cancelable, so only the buttons or dismissDialog close it.
                    powerSaveModeDialog!!.cancelable = false
                    powerSaveModeDialog!!.title = getString(R.string.powerSaveModeTitle)
                    powerSaveModeDialog!!.contentText = getString(R.string.powerSaveModeMessageYesNo)
                    powerSaveModeDialog!!.positiveText = getString(R.string.yes)
                    powerSaveModeDialog!!.mPositiveClickListener = DialogButtonListener(2, this)
                    powerSaveModeDialog!!.negativeText = getString(R.string.no)
                    powerSaveModeDialog!!.mNegativeClickListener =
                        PowerSaveModeDialogListener(numberOfShowedPowerSaveModeDialogs, this)
                    powerSaveModeDialog!!.show()
                }
            }
        } else { // power save mode is off - remove the alert
            // Power saving is off: only the kind of display that may have been shown is removed.
            if (BackgroundInfoHolder.getInstance().panelStarted) {
                if (PanelHelper.powerSaveModeDialog != null) {
                    val wm =
                        getInstance()!!.getSystemService(WINDOW_SERVICE) as WindowManager
                    // removeView throws when the view is no longer attached; that case is ignored
                    // and the reference is cleared anyway.
                    try {
                        wm.removeView(PanelHelper.powerSaveModeDialog)
                    } catch (ignore: Exception) {
                    }
                    PanelHelper.powerSaveModeDialog = null
                    // The panel stays hidden while the close-app or enable-GPS overlay is still on
                    // screen.
                    if (PanelHelper.closeAppDialog == null && PanelHelper.enableGpsDialog == null) {
                        getInstance()!!.unhidePanel()
                    }
                }
            } else {
                dismissDialog(powerSaveModeDialog)
            }
        }
    }

    /**
     * Builds the floating panel and adds it over other apps, but only when the background-panel
     * option is on and no panel is marked as started.
     */
    fun createPanel() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        if (BackgroundInfoHolder.getInstance().prefs!!
                .getBoolean("panelForBackgroundModus", false) && !BackgroundInfoHolder.getInstance().panelStarted
        ) {
            // The flag is set before the view is built, so a second call while this one is running
            // returns without adding another panel.
            BackgroundInfoHolder.getInstance().panelStarted = true
            // The portrait class is used for the three PORTRAIT sizes, the landscape class for
            // every other size value.
            val view: AbstractMultiSizePanel =
                if (showPortraitPanel()) {
                    MultiSizePanelPortrait(this)
                } else {
                    MultiSizePanel(this)
                }
            try {
                // setLayerType is called by reflection with the hardware layer; if it
                // cannot be called, the view keeps its default layer.
                view.javaClass.getMethod("setLayerType", Int::class.javaPrimitiveType, Paint::class.java)
                    .invoke(view, View.LAYER_TYPE_HARDWARE, null)
            } catch (ignored: NoSuchMethodException) {
            } catch (ignored: IllegalArgumentException) {
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }
            panelView = view
            // The touch listener receives the default preferences, which hold the xOverlay and
            // yOverlay position read further down.
            view.setOnLongClickListener(PanelLongClickListener())
            view.setOnTouchListener(PanelTouchListener(this, prefs))
            val params = WindowManager.LayoutParams()
            // With FLAG_NOT_FOCUSABLE the overlay never takes key focus, so typing keeps going to
            // the app underneath.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            params.format = PixelFormat.RGBA_8888
            // TYPE_APPLICATION_OVERLAY is the window type for drawing over other apps and needs
            // the matching permission granted.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            // Sizes are in dp scaled by the screen density and truncated to int; for example
            // MEDIUM on a density of 2.0 gives 452 x 180 pixels; a size value matching none of the
            // six keeps the MATCH_PARENT width and height of a fresh LayoutParams.
            if (WidgetSizeHolder.getInstance().selectedWidgetSize == "MEDIUM") {
                params.width = (resources.displayMetrics.density * 226.0f).toInt()
                params.height = (resources.displayMetrics.density * 90.0f).toInt()
            } else if (WidgetSizeHolder.getInstance().selectedWidgetSize == "LARGE") {
                // At a density of 3.0 this gives 960.048 and 382.32, truncated to 960 x 382
                // pixels.
                params.width = (resources.displayMetrics.density * 320.01599999999996).toInt()
                params.height = (resources.displayMetrics.density * 127.44).toInt()
            } else if (WidgetSizeHolder.getInstance().selectedWidgetSize == "SMALL") {
                params.width = (resources.displayMetrics.density * 151.0f).toInt()
                params.height = (resources.displayMetrics.density * 60.0f).toInt()
            } else if (WidgetSizeHolder.getInstance().selectedWidgetSize == "PORTRAITSMALL") {
                params.width = (resources.displayMetrics.density * 60.0f).toInt()
                params.height = (resources.displayMetrics.density * 240.0f).toInt()
            } else if (WidgetSizeHolder.getInstance().selectedWidgetSize == "PORTRAITMEDIUM") {
                params.width = (resources.displayMetrics.density * 90.0f).toInt()
                params.height = (resources.displayMetrics.density * 360.0f).toInt()
            } else if (WidgetSizeHolder.getInstance().selectedWidgetSize == "PORTRAITLARGE") {
                params.width = (resources.displayMetrics.density * 120.0f).toInt()
                params.height = (resources.displayMetrics.density * 480.0f).toInt()
            }
            // A stored 0 counts as unset and leaves the coordinate at its default, which is 0 as
            // well, so both cases end in the same place.
            if (prefs.getInt("xOverlay", 0) != 0) params.x = prefs.getInt("xOverlay", 0)
            if (prefs.getInt("yOverlay", 0) != 0) params.y = prefs.getInt("yOverlay", 0)
            // The transparency of the whole window comes from widgetAlphaValue, default 1.0
            // (opaque).
            params.alpha =
                SharedPreferenceReader.getInstance().prefs.getFloat("widgetAlphaValue", 1.0f)
            // panelActive is what onConfigurationChanged checks before rebuilding the panel.
            panelActive = true
            val mgr: WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            PanelHelper.addViewToWindowManager(view, mgr, params)
            // With panelOnlyForWarnings the panel is added but set to GONE, so it takes no space
            // until something makes it visible again.
            if (BackgroundInfoHolder.getInstance().prefs!!
                    .getBoolean("panelOnlyForWarnings", false)
            ) {
                if (panelView != null) {
                    panelView!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The versionName from the package manager; when the own package cannot be found it is "na"
     * and the failure is logged.
     */
    val appVersion: String?
        get() {
            var appVersion: String?
            try {
                val versionName = packageManager.getPackageInfo(packageName, 0).versionName
                appVersion = versionName
            } catch (ignored: PackageManager.NameNotFoundException) {
                L.e("Cannot retrieve version - setting version to na")
                appVersion = "na"
            }
            return appVersion
        }

    /**
     * Binds the download, termination, report-later, report and two notification services,
     * creating missing connections first; the connection index tells each connection object which
     * service it belongs to.
     */
    fun bindServices() {
        // Service callbacks are posted to the main thread through this handler; it is set before
        // the first connection can report back.
        messageHandler = Handler(Looper.getMainLooper())
        // A connection is created once and reused, so a second call binds the same connection
        // again instead of adding one.
        if (mDBDownloadServiceConnection == null) mDBDownloadServiceConnection = LordetorApplicationServiceConnection(0, this)
        if (automaticTerminationConnection == null) automaticTerminationConnection = LordetorApplicationServiceConnection(1, this)
        if (statsServiceConnection == null) statsServiceConnection = LordetorApplicationServiceConnection(2, this)
        if (mReportLaterServiceConnection == null) mReportLaterServiceConnection = LordetorApplicationServiceConnection(3, this)
        if (mReportLordetorServiceConnection == null) mReportLordetorServiceConnection = LordetorApplicationServiceConnection(4, this)
        if (gpsNotificationServiceConnection == null) gpsNotificationServiceConnection = NotificationServiceConnection(0)
        if (warningNotificationServiceConnection == null) warningNotificationServiceConnection = NotificationServiceConnection(1)
        // BIND_AUTO_CREATE starts each service if it is not running and keeps it alive while the
        // binding exists.
        bindService(Intent(this, DBDownloadService::class.java), mDBDownloadServiceConnection!!, Context.BIND_AUTO_CREATE)
        bindService(Intent(this, AutomaticTerminationService::class.java), automaticTerminationConnection!!, Context.BIND_AUTO_CREATE)
        bindService(Intent(this, ReportLaterService::class.java), mReportLaterServiceConnection!!, Context.BIND_AUTO_CREATE)
        bindService(Intent(this, ReportLordetorService::class.java), mReportLordetorServiceConnection!!, Context.BIND_AUTO_CREATE)
        bindService(Intent(this, GPSStatusNotificationService::class.java), gpsNotificationServiceConnection!!, Context.BIND_AUTO_CREATE)
        bindService(Intent(this, WarningNotificationService::class.java), warningNotificationServiceConnection!!, Context.BIND_AUTO_CREATE)
        // The stats service is not bound here: internetIsAvailable and appIsOnline bind it once
        // the app is online and the network is reachable.
    }

    /**
     * Shows the enable-GPS question either as an overlay alert when the panel runs or as a dialog
     * on the foreground activity; when neither applies, nothing is shown.
     */
    override fun gpsDisabled() {
        if (BackgroundInfoHolder.getInstance().panelStarted) {
            PanelHelper.showEnableGpsAlert(
                getInstance()!!.getString(R.string.gps),
                getInstance()!!.getString(R.string.disabledGPSWarningText),
                getInstance()!!.getString(R.string.yes),
                getInstance()!!.getString(R.string.no)
            )
        } else if (BackgroundInfoHolder.getInstance().activityCounter != 0) {
            val baseActivity = BaseActivity.instance
            // A dialog that already exists blocks a new one, so repeated disabled events show only
            // one.
            if ((baseActivity == null) || (baseActivity is SplashScreen) || (enableGpsDialog != null)) return
            enableGpsDialog = LordetorAlertDialog(baseActivity)
            enableGpsDialog!!.setOnDismissListener(EnableGpsDismissListener())
            enableGpsDialog!!.cancelable = false
            enableGpsDialog!!.title = getString(R.string.gps)
            enableGpsDialog!!.contentText = getString(R.string.disabledGPSWarningText)
            enableGpsDialog!!.positiveText = getString(R.string.yes)
            enableGpsDialog!!.mPositiveClickListener = DialogButtonListener(1, this)
            enableGpsDialog!!.negativeText = getString(R.string.no)
            enableGpsDialog!!.mNegativeClickListener = DialogButtonListener(0, this)
            enableGpsDialog!!.show()
        }
    }

    /**
     * Removes whichever enable-GPS prompt is on screen, then, if fused location is chosen in the
     * options and an activity exists, asks it to create a new location request.
     */
    override fun gpsEnabled() {
        if (BackgroundInfoHolder.getInstance().panelStarted) {
            if (PanelHelper.enableGpsDialog != null) {
                val wm =
                    getInstance()!!.getSystemService(WINDOW_SERVICE) as WindowManager
                try {
                    wm.removeView(PanelHelper.enableGpsDialog)
                } catch (ignore: Exception) {
                }
                PanelHelper.enableGpsDialog = null
                // The panel becomes visible again only when neither the close-app nor the
                // power-save overlay is still shown.
                if (PanelHelper.closeAppDialog == null && PanelHelper.powerSaveModeDialog == null) {
                    getInstance()!!.unhidePanel()
                }
            }
        } else {
            dismissDialog(enableGpsDialog)
            enableGpsDialog = null
        }
        val prefs =
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
        if (prefs.getBoolean("useGoogleLocationServices", false)) {
            val baseActivity = BaseActivity.instance
            // The is-check is false for null, so this runs only while an activity instance exists;
            // createLocationRequest itself is static.
            if (baseActivity is BaseActivity) BaseActivity.createLocationRequest()
        }
    }

    /**
     * Gets the power manager, registers this object once as background-state observer and
     * registers the terminate and power-save receivers unless they exist already.
     */
    fun initializeBackgroundModeApi() {
        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (!BackgroundInfoHolder.getInstance().observers.contains(this)) {
            BackgroundInfoHolder.getInstance().observers.add(this)
        }
        // Both receivers stay registered while the app runs in the background; terminateApp
        // unregisters them and clears the fields, so a restart registers them again.
        if (terminateAppReceiver == null) {
            terminateAppReceiver = LordetorApplicationReceiver(0, this)
            // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver, so the
            // terminate action cannot be sent in from other apps.
            ContextCompat.registerReceiver(
                this, terminateAppReceiver, IntentFilter("de.lordetor.TERMINATE_APP"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        if (powerSaveModeReceiver == null) {
            powerSaveModeReceiver = LordetorApplicationReceiver(1, this)
            ContextCompat.registerReceiver(
                this, powerSaveModeReceiver, IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * The stats service is bound only when the online option is also on; statsServiceConnection
     * comes from bindServices and is used through !!, so bindServices must have run first.
     */
    override fun internetIsAvailable() {
        if (OptionsHolder.getInstance().isOnline) {
            bindService(
                Intent(
                    this,
                    StatsService::class.java
                ), statsServiceConnection!!, Context.BIND_AUTO_CREATE
            )
        }
        GPSNotificationHelper.updateNotification(false)
    }

    /**
     * unbindService throws when the connection is not bound, for example when the app was never
     * online; that case is swallowed, and the notification is refreshed either way.
     */
    override fun internetIsNotAvailable() {
        try {
            unbindService(statsServiceConnection!!)
        } catch (ignored: Exception) {
        }
        GPSNotificationHelper.updateNotification(false)
    }

    fun onClickConfirmNegative(view: View?) {
        PanelHelper.hidePanel()
        // A panel started directly confirms the camera it offered itself (taken from the holder,
        // so it is sent once); otherwise, or when the main screen offered it, the dispatcher of
        // the screen handles the click.
        val lordetorForConfirm =
            PanelLastLordetorToConfirmHolder.instance.lastLordetorForConfirmView
        if (BackgroundInfoHolder.getInstance().panelStartedDirectly && lordetorForConfirm != null) {
            PanelLastLordetorToConfirmHolder.instance.lastLordetorForConfirmView = null
            // confirm false turns into the status value 0 in confirmLordetor's URL.
            confirmLordetor(lordetorForConfirm.id, false, false)
            if (panelView != null) {
                panelView!!.hideConfirmView()
            }
        } else {
            ConfirmDispatcher.getInstance().onClickConfirmNegative(view)
        }
    }

    fun onClickConfirmPositive(view: View?) {
        PanelHelper.hidePanel()
        val lordetorForConfirm =
            PanelLastLordetorToConfirmHolder.instance.lastLordetorForConfirmView
        if (BackgroundInfoHolder.getInstance().panelStartedDirectly && lordetorForConfirm != null) {
            PanelLastLordetorToConfirmHolder.instance.lastLordetorForConfirmView = null
            // confirm true turns into the status value 1 in confirmLordetor's URL.
            confirmLordetor(lordetorForConfirm.id, true, false)
            if (panelView != null) {
                panelView!!.hideConfirmView()
            }
        } else {
            ConfirmDispatcher.getInstance().onClickConfirmPositive(view)
        }
    }

    /**
     * Opens MainScreen with the contribute flag already set, so the screen sees it when it starts.
     */
    fun onClickReport(view: View?) {
        val intent = Intent(this, MainScreen::class.java)
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context;
        // CLEAR_TOP reuses a running MainScreen instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ViewElementsHolder.getInstance().doContributeFromPanel = true
        startActivity(intent)
    }

    /**
     * Only a shown portrait panel is rebuilt on a configuration change; removePanel resets
     * panelStarted, which lets createPanel pass its guard again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (panelActive && showPortraitPanel()) {
            removePanel()
            createPanel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // With readAgain false the defaults from R.xml.options are written only for keys not yet
        // set, so user choices are kept.
        PreferenceManager.setDefaultValues(this, R.xml.options, false)
        // extendedWarningsInNotificationBar is forced to false on every process start, whatever
        // was stored before.
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
            .putBoolean("extendedWarningsInNotificationBar", false).apply()
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        val notificationChannelGPS = NotificationChannel(
            "LordetorChannelGps",
            getString(R.string.gpsStatus), NotificationManager.IMPORTANCE_DEFAULT
        )
        // The GPS status channel has no sound; the warning channel uses IMPORTANCE_HIGH.
        notificationChannelGPS.setSound(null, null)
        val notificationChannelWarnings = NotificationChannel(
            "LordetorChannelWarning",
            getString(R.string.camsAndDangers), NotificationManager.IMPORTANCE_HIGH
        )
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannelGPS)
            notificationManager.createNotificationChannel(notificationChannelWarnings)
            // The channel named LordetorChannelDefault is deleted on every start, so only the GPS
            // and warning channels remain.
            notificationManager.deleteNotificationChannel("LordetorChannelDefault")
        }
        // The telemetry's GMLog messages go to the Android log.
        GMLog.loggers.add(object : GMLogger {
            // Each GMLog level maps to the matching Android log level under the tag GMLog; o is
            // logged at info level.
            override fun v(message: String) { Log.v("GMLog", message) }
            override fun d(message: String) { Log.d("GMLog", message) }
            override fun i(message: String) { Log.i("GMLog", message) }
            override fun w(message: String) { Log.w("GMLog", message) }
            override fun e(message: String) { Log.e("GMLog", message) }
            override fun o(message: String) { Log.i("GMLog", message) }
            override fun error(e: Exception) { Log.e("GMLog", e.toString(), e) }
        })
    }

    /**
     * Loads the properties and opens the database helpers, reads every distance, speed and
     * interval value, then starts the GPS observer and the download timers; the GPS callbacks and
     * the companion's download and confirm helpers depend on what it sets.
     */
    fun prepareInitial() {
        synchronizationObject = Any()
        properties = PropertyHelper.getProperties(resources)
        lordetorDB = MiscDB(this, 1)
        miscDB = MiscDB(this, 0)
        // Fresh flags on every start, so after terminateApp and a restart the rename can run
        // again and the update toasts are shown once more.
        renameStaticDbWasCalled = AtomicBoolean(false)
        downloadMobileDBInProgress = AtomicBoolean(false)
        showUpdateMobileLordetorToast = AtomicBoolean(true)
        showUpdateStaticLordetorToast = AtomicBoolean(true)
        val p = properties!!
        // Every key read here must be present and numeric: a missing key fails the cast to String
        // and a bad number throws, and either stops prepareInitial at that point.
        mobileDistance = (p["MOBILE_SEEK_DISTANCE_IN_METERS"] as String).toDouble()
        angle = (p["ANGLE"] as String).toFloat()
        fixedDistance = (p["FIX_SEEK_DISTANCE_IN_METERS"] as String).toDouble()
        minimumDistanceForWarning = (p["OPTICAL_FIRST_WARNING_IN_METERS"] as String).toDouble()
        ACUSTICAL_FIRST_WARNING_IN_METERS = (p["ACUSTICAL_FIRST_WARNING_IN_METERS"] as String).toInt()
        ACUSTICAL_SECOND_WARNING_IN_METERS = (p["ACUSTICAL_SECOND_WARNING_IN_METERS"] as String).toInt()
        ACUSTICAL_THIRD_WARNING_IN_METERS = (p["ACUSTICAL_THIRD_WARNING_IN_METERS"] as String).toInt()
        SPECIAL_ACUSTICAL_FIRST_WARNING_IN_METERS = (p["SPECIAL_ACUSTICAL_FIRST_WARNING_IN_METERS"] as String).toInt()
        NEEDED_SPEED_FOR_SPECIAL_ACUSTICAL = (p["NEEDED_SPEED_FOR_SPECIAL_ACUSTICAL"] as String).toInt()
        // VersionHolder keeps the version string that updateWithNewLocation later puts into the
        // FCD status.
        VersionHolder.appVersion = appVersion
        // Danger warnings without voice sounds play files/danger.sound; a first start gets the
        // default danger tone there (the options screen can replace it).
        if (!getFileStreamPath("danger.sound").exists()) {
            try {
                // The raw resource is copied into the app's files directory under the same name
                // that getFileStreamPath checks; a failed copy is only logged.
                de.lordetor.util.Common.saveInputStreamToDisk("danger.sound", resources.openRawResource(R.raw.danger))
            } catch (e: java.io.IOException) {
                L.e("Copy of 'danger' to 'data' failed: ", e)
            }
        }
        // disclaimerShown is read with default true; on a first start it is stored as false, so
        // MainScreen shows the disclaimer once until it is confirmed.
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        if (!prefs.contains("disclaimerShown")) {
            prefs.edit().putBoolean("disclaimerShown", false).apply()
        }
        InternetReachability.getInstance().addObserver(this)
        if (!OptionsHolder.getInstance().onlineObservers.contains(this)) {
            OptionsHolder.getInstance().onlineObservers.add(this)
        }
        // The application observes the GPS listener itself, so background warnings, GPS status
        // sounds and FCD run while no activity is shown.
        bgl = LordetorGPSListener.getInstance(
            (p["MIN_DISTANCE_FOR_GPS"] as String).toFloat(),
            (p["MIN_INTERVAL_VALUE"] as String).toLong() * 1000,
            (p["MINUS_MINUS_INTERVAL_VALUE"] as String).toLong() * 1000
        )
        bgl!!.addObserver(this)
        bgl!!.enable()
        // The database downloads: the static DB once a day, the mobile DB every
        // MOBILE_DOWNLOAD_INTERVAL_IN_SECONDS; the first ones start when the download service is
        // bound (LordetorApplicationServiceConnection). terminateApp cancels the timers.
        if (timerMobile == null) {
            timerStaticImmediate = Timer()
            timerStaticInterval = Timer()
            timerMobileInitial = Timer()
            timerMobile = Timer()
            val staticInterval = (p["STATIC_DOWNLOAD_INTERVAL_IN_SECONDS"] as String).toLong() * 1000
            updateStaticDBIntervalTimeTask = LordetorApplicationUpdateStaticDBDelayTimeTask(this)
            timerStaticInterval!!.schedule(updateStaticDBIntervalTimeTask, staticInterval, staticInterval)
            val mobileInterval = (p["MOBILE_DOWNLOAD_INTERVAL_IN_SECONDS"] as String).toLong() * 1000
            updateMobileDBTimeTask = LordetorApplicationUpdateMobileDBTimeTask()
            timerMobile!!.schedule(updateMobileDBTimeTask, mobileInterval, mobileInterval)
            // The config request runs only together with the first timer setup, so a second
            // prepareInitial without terminateApp does not repeat it.
            ConfigRequestTask().execute()
        }
    }

    /**
     * Takes the panel out of every observer list it joined, stops its timers, closes the panel's
     * databases and its screen receiver, removes the view, and always resets panelActive and
     * panelStarted, even when no panel exists.
     */
    fun removePanel() {
        if (panelView != null) {
            panelView!!.stopTimers()
            ShowConfirmViewDispatcher.instance.observers.remove(panelView!!)
            // The observer list is cast to ArrayList<Any?> so the panel can be removed from it by
            // reference.
            @Suppress("UNCHECKED_CAST")
            (ContributeButtonDispatcher.getInstance().observers as ArrayList<Any?>).remove(panelView!!)
            val gpsSpeedDetector: GPSSpeedDetector =
                GPSSpeedDetector.getInstance()
            gpsSpeedDetector.observers.remove(panelView!!)
            // The speed detector's timers and its own GPS subscription are dropped only when the
            // panel was its last observer; other observers keep it running.
            if (gpsSpeedDetector.observers.size == 0) {
                if (GPSSpeedDetector.setSpeedToZeroTask != null) GPSSpeedDetector.setSpeedToZeroTask!!.cancel()
                if (GPSSpeedDetector.checkNoSpeedtimer != null) GPSSpeedDetector.checkNoSpeedtimer!!.cancel()
                if (gpsSpeedDetector.bgl != null) {
                    gpsSpeedDetector.bgl!!.observers.remove(gpsSpeedDetector)
                    gpsSpeedDetector.bgl = null
                }
            }
            InternetReachability.getInstance().removeObserver(panelView!!)
            val bgl = AbstractMultiSizePanel.bgl
            if (bgl != null) {
                bgl.observers.remove(panelView!!)
                AbstractMultiSizePanel.bgl = null
            }
            if (AbstractMultiSizePanel.lordetorDB != null) {
                AbstractMultiSizePanel.lordetorDB!!.close()
            }
            if (AbstractMultiSizePanel.miscDB != null) {
                AbstractMultiSizePanel.miscDB!!.close()
            }
            // unregisterReceiver throws a RuntimeException when the receiver is not registered;
            // that case is ignored so removal continues.
            try {
                panelView!!.getContext().unregisterReceiver(panelView!!.screenOnOffReceiver)
            } catch (ignore: RuntimeException) {
            }
            val mgr =
                getSystemService(WINDOW_SERVICE) as WindowManager
            try {
                // removeView throws IllegalArgumentException when the view is not attached; that
                // case is ignored, so the method can run twice.
                mgr.removeView(panelView)
            } catch (ignore: IllegalArgumentException) {
            }
            panelView = null
        }
        panelActive = false
        BackgroundInfoHolder.getInstance().panelStarted = false
    }

    /**
     * Once per start and only after a finished static download, moves the downloaded file over the
     * working database and records the moment in the config table; whether or not a move happened,
     * both helpers are closed at the end.
     */
    fun renameStaticDb() {
        if (renameStaticDbWasCalled!!.compareAndSet(false, true) && miscDB != null &&
            OptionsHolder.getInstance().prefs!!.getBoolean("DownloadOfStaticDBDone", false)
        ) {
            try {
                val db = miscDB!!.writableDatabase
                db.beginTransaction()
                // On a successful move the time of processing is stored; when there is nothing to
                // move, or the move fails, the stored time is deleted instead.
                if (renameStaticDbToLordetorDb(
                        applicationContext)
                ) {
                    val values = ContentValues()
                    // The stored value is the current time in epoch milliseconds from Calendar.
                    val currentTimeAsDate = Calendar.getInstance().time
                    val currentTimeValue = currentTimeAsDate.time
                    values.put("value", currentTimeValue)
                    // update returns the number of changed rows, so 0 means no
                    // STATIC_DB_LAST_PROCESSING row exists yet and one is inserted with the name
                    // added.
                    if (db.update(
                            "config", values,
                            "name=?", arrayOf(
                                "STATIC_DB_LAST_PROCESSING"
                            )
                        ) < 1
                    ) {
                        values.put(
                            "name",
                            "STATIC_DB_LAST_PROCESSING"
                        )
                        val rowId = db.insert("config", null, values)
                        if (rowId > 0) {
                            L.i("Information about processing the static database has been written to the db")
                        } else {
                            L.i("Information about processing the static database has NOT been written to the db")
                        }
                    }
                    DBInfoHolder.getInstance().setLastProcessingOfStaticDB(currentTimeAsDate)
                    val preferences = PreferenceManager.getDefaultSharedPreferences(
                        applicationContext
                    )
                    val editor = preferences.edit()
                    // INITIAL_STATIC_DB_DOWNLOAD_DONE becomes true and DownloadOfStaticDBDone
                    // false, so the next start does not move again until a new download sets the
                    // flag.
                    editor.putBoolean("INITIAL_STATIC_DB_DOWNLOAD_DONE", true)
                    editor.apply()
                    OptionsHolder.getInstance().prefs!!
                        .edit().putBoolean("DownloadOfStaticDBDone", false)
                        .apply()
                } else {
                    db.delete(
                        "config", "name=?",
                        arrayOf(
                            "STATIC_DB_LAST_PROCESSING"
                        )
                    )
                }
                // The transaction commits only when setTransactionSuccessful runs before
                // endTransaction.
                db.setTransactionSuccessful()
                db.endTransaction()
                db.close()
            } catch (e: Exception) {
                L.e("Copy of new static db failed: ", e)
            }
        }
        if (lordetorDB != null) {
            lordetorDB!!.close()
        }
        if (miscDB != null) {
            miscDB!!.close()
        }
    }

    /**
     * Moves the validated download (static2.sqlite, which no helper has opened) over
     * lordetor.sqlite; returns false when there is no download or the move fails.
     */
    private fun renameStaticDbToLordetorDb(context: Context): Boolean {
        val source = context.getDatabasePath("static2.sqlite")
        val target = context.getDatabasePath("lordetor.sqlite")
        if (!source.exists()) return false
        // lordetorDB is closed before the move, so no open helper keeps a handle on the file being
        // replaced.
        lordetorDB?.close()
        // Leftover journal, WAL and SHM files of the old target are deleted, so SQLite does not
        // pair the moved file with the old database's journal or WAL.
        for (suffix in arrayOf("-journal", "-wal", "-shm")) File(target.path + suffix).delete()
        return source.renameTo(target)
    }

    /**
     * Applies the stored language, or the device language when none is stored, both as the process
     * default Locale and to the resources of the given context; other contexts keep their
     * configuration until updated the same way.
     */
    fun setLanguageApplication(context: Context) {
        val prefs =
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val language = prefs.getString("language", Locale.getDefault().language)
        val myLocale = Locale(language!!)
        Locale.setDefault(myLocale)
        val config = Configuration(context.resources.configuration)
        config.locale = myLocale
        context.resources
            .updateConfiguration(config, context.resources.displayMetrics)
    }

    /**
     * Starts the telemetry controller, creating it first on the first call; the recursive call
     * then finds the controller and posts its start to viewHandler.
     */
    @Synchronized
    fun startFCD() {
        if (telemetryController != null) {
            if (!telemetryController!!.active) {
                viewHandler.post { telemetryController!!.start() }
            }
        } else {
            val properties =
                PropertyHelper.getProperties(resources)
            val uniqueIdProvider = UniqueIdProvider.getInstance()
            val telemetryConfig = TelemetryConfig(
                if (properties != null) properties.getProperty("APP_KEY") else "app_key_not_readable",
                uniqueIdProvider.getUniqueId()
            )
            val probeSender = GrpcProbeSender(this)
            val scheduledLocationProvider = ScheduledLocationProvider(this)
            val probeTaggers: ArrayList<TagProvider> = arrayListOf(AccelerometerSensorProbeTagger(this))
            telemetryController = TaggingTelemetryController(
                TelemetryControllerFactory.executor,
                probeSender,
                telemetryConfig,
                scheduledLocationProvider,
                probeTaggers
            )
            startFCD()
        }
    }

    /**
     * Posts a stop only for a controller that exists and reports itself active; otherwise nothing
     * happens.
     */
    @Synchronized
    fun stopFCD() {
        if (telemetryController != null && telemetryController!!.active) {
            viewHandler.post { telemetryController!!.stop() }
        }
    }

    /**
     * Shuts the whole app down: broadcasts a KILL_APP intent, removes the panel and observers,
     * marks GPS as status 3, clears the locations, stops telemetry, timers, services, receivers,
     * notifications and sound players, and moves a pending static database download into place.
     */
    fun terminateApp() {
        val killAppIntent = Intent("de.lordetor.KILL_APP")
        killAppIntent.putExtra("de.lordetor.KILL_APP", true)
        applicationContext.sendBroadcast(killAppIntent)
        removePanel()
        InternetReachability.getInstance().removeObserver(this)
        BackgroundInfoHolder.getInstance().observers.remove(this)
        OptionsHolder.getInstance().onlineObservers.remove(this)
        val instance = GPSStatusHolder.getInstance()
        // Status 3 is the same value on which updateGPSFix clears the location, so the stored
        // state matches a lost fix.
        instance.lastGPSStatus = 3
        instance.lastGPSStatusDate = Calendar.getInstance().time
        val locationHolder = LocationHolder.getInstance()
        synchronized(locationHolder) {
            locationHolder.location = null
        }
        LocationHolder.getInstance().lastLocationDate = null
        ViewElementsHolder.getInstance().speedCountSuccess = 0
        mLocation = null
        if (BaseActivity.mFusedLocationClient != null && BaseActivity.mLocationCallback != null) {
            BaseActivity.mFusedLocationClient!!.removeLocationUpdates(BaseActivity.mLocationCallback!!)
        }
        if (BaseActivity.mGoogleApiClient != null) BaseActivity.mGoogleApiClient!!.disconnect()
        BaseActivity.instance = null
        // stopFCD only posts the stop, so the controller stops later on viewHandler's thread.
        stopFCD()
        if (reportLaterTimeTask != null) {
            reportLaterTimeTask!!.cancel()
            reportLaterTimeTask = null
        }
        if (timerReportLater != null) {
            timerReportLater!!.cancel()
            timerReportLater = null
        }
        if (timerStaticImmediate != null) {
            timerStaticImmediate!!.cancel()
            timerStaticImmediate = null
        }
        if (updateStaticDBIntervalTimeTask != null) {
            updateStaticDBIntervalTimeTask!!.cancel()
            updateStaticDBIntervalTimeTask = null
        }
        if (timerStaticInterval != null) {
            timerStaticInterval!!.cancel()
            timerStaticInterval = null
        }
        if (checkSpeedTask != null) {
            checkSpeedTask!!.cancel()
            checkSpeedTask = null
        }
        if (reportButtonTimer != null) {
            reportButtonTimer!!.cancel()
            reportButtonTimer = null
        }
        if (fcdDataTimer != null) {
            fcdDataTimer!!.cancel()
            fcdDataTimer = null
        }
        if (fcdDataPostTimer != null) {
            fcdDataPostTimer!!.cancel()
            fcdDataPostTimer = null
        }
        // FCD collection is emptied and its status set to null, which makes the next location
        // after a restart build a new FCD status and new timers.
        if (FCDData.getInstance().fcd != null) {
            FCDData.getInstance().fcd.clear()
        }
        FCDData.getInstance().fcdstatus = null
        if (updateMobileDBTimeTask != null) {
            updateMobileDBTimeTask!!.cancel()
            updateMobileDBTimeTask = null
        }
        if (timerMobileInitial != null) {
            timerMobileInitial!!.cancel()
            timerMobileInitial = null
        }
        if (timerMobile != null) {
            timerMobile!!.cancel()
            timerMobile = null
        }
        if (bgl != null) {
            bgl!!.observers.remove(this)
            bgl!!.disable()
        }
        // Each service is unbound and stopped in its own try, so a connection that was never bound
        // does not skip the remaining services.
        try {
            unbindService(mReportLordetorServiceConnection!!)
            stopService(Intent(this, ReportLordetorService::class.java))
        } catch (ignore: RuntimeException) {
        }
        try {
            unbindService(mReportLaterServiceConnection!!)
            stopService(Intent(this, ReportLaterService::class.java))
        } catch (ignore: RuntimeException) {
        }
        try {
            unbindService(mDBDownloadServiceConnection!!)
            stopService(Intent(this, DBDownloadService::class.java))
        } catch (ignore: RuntimeException) {
        }
        try {
            unbindService(statsServiceConnection!!)
            stopService(Intent(this, StatsService::class.java))
        } catch (ignore: RuntimeException) {
        }
        try {
            unbindService(automaticTerminationConnection!!)
            stopService(Intent(this, AutomaticTerminationService::class.java))
        } catch (ignore: RuntimeException) {
        }
        // The GPS notification service is taken out of the foreground with its notification
        // removed before stopping; when the binder is null the !! throws and the catch only
        // unbinds and stops it.
        try {
            synchronized(mGPSNotificationServiceBinder!!) {
                mGPSNotificationServiceBinder!!.service.stopForeground(true)
                mGPSNotificationServiceBinder!!.service.stopSelf()
            }
            unbindService(gpsNotificationServiceConnection!!)
            stopService(Intent(this, GPSStatusNotificationService::class.java))
        } catch (ignore: RuntimeException) {
            try {
                unbindService(gpsNotificationServiceConnection!!)
                stopService(Intent(this, GPSStatusNotificationService::class.java))
            } catch (ignore2: Exception) {}
        }
        try {
            unbindService(warningNotificationServiceConnection!!)
            stopService(Intent(this, WarningNotificationService::class.java))
        } catch (ignore: RuntimeException) {
        }
        try {
            // The rename runs here, once all services are unbound, and may replace the working
            // database with a finished download.
            renameStaticDb()
        } catch (ignore: Exception) {
        }
        if (miscDB != null) {
            miscDB!!.close()
        }
        if (lordetorDB != null) {
            lordetorDB!!.close()
        }
        try {
            unregisterReceiver(null)
        } catch (ignore: RuntimeException) {
        }
        val alarmMgr =
            getSystemService(ALARM_SERVICE) as AlarmManager
        try {
            unregisterReceiver(telephoneReceiver)
        } catch (ignore: RuntimeException) {
        }
        telephoneReceiver = null
        try {
            unregisterReceiver(null)
        } catch (ignore: RuntimeException) {
        }
        try {
            unregisterReceiver(powerSaveModeReceiver)
        } catch (ignore: RuntimeException) {
        }
        powerSaveModeReceiver = null
        try {
            unregisterReceiver(null)
        } catch (ignore: RuntimeException) {
        }
        try {
            unregisterReceiver(terminateAppReceiver)
        } catch (ignore: RuntimeException) {
        }
        terminateAppReceiver = null
        try {
            unregisterReceiver(null)
        } catch (ignore: RuntimeException) {
        }
        val notificationManagerCompat = NotificationManagerCompat.from(
            applicationContext
        )
        // All of the app's notifications are cancelled; the GPS service's own notification is then
        // cancelled by its id through that service's manager when the binder exists.
        notificationManagerCompat.cancelAll()
        // remove the GPS status notification
        GPSNotificationHelper.getInstance()
        if (mGPSNotificationServiceBinder != null) {
            mGPSNotificationServiceBinder!!.service.notificationManagerCompat.cancel(892943795)
        }

        WarningNotificationHelper.removeNotification()
        val gpsStatusSoundPlayer =
            GPSStatusSoundPlayer.getInstance()
        // stop, reset and release are tried in order; if one throws, reset and release are each
        // tried again on their own, and the player field is set to null in both paths.
        if (gpsStatusSoundPlayer.myMediaPlayer != null) {
            try {
                gpsStatusSoundPlayer.myMediaPlayer!!.stop()
                gpsStatusSoundPlayer.myMediaPlayer!!.reset()
                gpsStatusSoundPlayer.myMediaPlayer!!.release()
                gpsStatusSoundPlayer.myMediaPlayer = null
            } catch (e: Exception) {
                try {
                    gpsStatusSoundPlayer.myMediaPlayer!!.reset()
                } catch (ignored: Exception) {
                }
                try {
                    gpsStatusSoundPlayer.myMediaPlayer!!.release()
                } catch (ignored: Exception) {
                }
                gpsStatusSoundPlayer.myMediaPlayer = null
            }
        }
        // The player instances are set to null after their media players are released.
        GPSStatusSoundPlayer.instance = null
        val lordetorWarningNotificationSoundPlayer =
            LordetorWarningNotificationSoundPlayer.getInstance()
        if (lordetorWarningNotificationSoundPlayer.myMediaPlayer != null) {
            try {
                lordetorWarningNotificationSoundPlayer.myMediaPlayer!!.stop()
                lordetorWarningNotificationSoundPlayer.myMediaPlayer!!.reset()
                lordetorWarningNotificationSoundPlayer.myMediaPlayer!!.release()
                lordetorWarningNotificationSoundPlayer.myMediaPlayer = null
            } catch (e: Exception) {
                try {
                    lordetorWarningNotificationSoundPlayer.myMediaPlayer!!.reset()
                } catch (ignored: Exception) {
                }
                try {
                    lordetorWarningNotificationSoundPlayer.myMediaPlayer!!.release()
                } catch (ignored: Exception) {
                }
                lordetorWarningNotificationSoundPlayer.myMediaPlayer = null
            }
        }
        LordetorWarningNotificationSoundPlayer.instance = null
    }

    /**
     * Only shows an existing panel again; without a panel nothing happens.
     */
    fun unhidePanel() {
        if (panelView != null) panelView!!.visibility = View.VISIBLE
    }

    /**
     * Records each fix status with its time; status 3 clears the stored location and plays the
     * status sound, status 1 only plays the sound, and any other value is silent, after which the
     * notification and the FCD state are refreshed.
     */
    override fun updateGPSFix(gpsFixStatus: Int) {
        val instance = GPSStatusHolder.getInstance()
        instance.lastGPSStatus = gpsFixStatus
        instance.lastGPSStatusDate = Calendar.getInstance().time
        if (gpsFixStatus == 3) {
            val locationHolder = LocationHolder.getInstance()
            synchronized(locationHolder) {
                locationHolder.location = null
            }
            synchronized(synchronizationObject!!) {
                GPSStatusSoundPlayer.getInstance().playGPSStatusChange(gpsFixStatus, this)
            }
        } else if (gpsFixStatus == 1) {
            synchronized(synchronizationObject!!) {
                GPSStatusSoundPlayer.getInstance().playGPSStatusChange(gpsFixStatus, this)
            }
        }
        synchronized(synchronizationObject!!) {
            GPSNotificationHelper.updateNotification(false)
        }
        // useFCD runs on every fix change, so a changed server config or option takes effect with
        // the next GPS status.
        useFCD()
    }

    /**
     * Stores each new location and, when the first result from Calculator is close enough, plays,
     * vibrates and shows the warning; it also starts FCD collection on the first location after a
     * start.
     */
    override fun updateWithNewLocation(location: Location) {
        mLocation = location
        val locationHolder = LocationHolder.getInstance()
        synchronized(locationHolder) {
            locationHolder.location = location
        }

        // Coordinate takes longitude first and latitude second.
        val locationOfUser = Coordinate(
            mLocation!!.getLongitude(), mLocation!!.getLatitude()
        )

        // check for new lordetor
        val lordetorForWarnings = Calculator.calculateLordetorInTargetArea(location, locationOfUser, mobileDistance, fixedDistance, angle, lordetorDB, miscDB)
        // Example: with minimumDistanceForWarning 1000, a first result at 850 m warns and one at
        // 1200 m does not; a result without a rounded distance never warns.
        if ((lordetorForWarnings.size > 0) && (lordetorForWarnings[0].roundedDistanceAsMetres != null) &&
            (lordetorForWarnings[0].roundedDistanceAsMetres!! <= minimumDistanceForWarning)
        ) {
            val lordetorForWarning = lordetorForWarnings[0]
            synchronized(synchronizationObject!!) {
                // The speed in m/s is multiplied by Constants.MS_TO_KMH_FACTOR and truncated to
                // int before it is passed next to the speed limit for the special warning.
                LordetorWarningNotificationSoundPlayer.getInstance().playNotification(lordetorForWarning,
                    ACUSTICAL_FIRST_WARNING_IN_METERS, ACUSTICAL_SECOND_WARNING_IN_METERS, ACUSTICAL_THIRD_WARNING_IN_METERS,
                    SPECIAL_ACUSTICAL_FIRST_WARNING_IN_METERS,
                    (mLocation!!.speed * Constants.MS_TO_KMH_FACTOR).toInt(), NEEDED_SPEED_FOR_SPECIAL_ACUSTICAL)
                LordetorWarningNotificationSoundPlayer.vibrate(lordetorForWarning, ACUSTICAL_FIRST_WARNING_IN_METERS,
                    ACUSTICAL_SECOND_WARNING_IN_METERS, ACUSTICAL_THIRD_WARNING_IN_METERS,
                    SPECIAL_ACUSTICAL_FIRST_WARNING_IN_METERS)
                LordetorWarningNotificationSoundPlayer.warnOnNotificationBar(lordetorForWarning,
                    ACUSTICAL_FIRST_WARNING_IN_METERS, ACUSTICAL_SECOND_WARNING_IN_METERS, ACUSTICAL_THIRD_WARNING_IN_METERS,
                    SPECIAL_ACUSTICAL_FIRST_WARNING_IN_METERS)
            }
        }
        // A null status means no FCD session exists yet: after a start or after terminateApp
        // cleared it.
        if (FCDData.getInstance().fcdstatus == null) {
            var fcdInterval: Long
            // intervalFCD is given in seconds, so "20" gives 20000 ms; without a config, or with a
            // value that is not a number, 15000 ms is used.
            fcdInterval = if (JsonConfigHolder.getInstance().jsonConfig != null && JsonConfigHolder.getInstance().jsonConfig.config != null) {
                try {
                    java.lang.Long.parseLong(JsonConfigHolder.getInstance().jsonConfig.config!!.intervalFCD) * 1000L
                } catch (ignore: NumberFormatException) {
                    15000L
                }
            } else {
                15000L
            }
            val properties =
                PropertyHelper.getProperties(getInstance()!!.resources)
            val fcdStatus = Fcdstatus()
            fcdStatus.setKey(properties!!.getProperty("APP_KEY"))
            fcdStatus.setAve(VersionHolder.getAppVersion())
            fcdStatus.setSes(UniqueIdProvider.getInstance().getUniqueId())
            fcdStatus.setCc(Locale.getDefault().language)
            // The status keeps the interval in seconds again, for example 20000 ms / 1000 gives
            // "20".
            fcdStatus.setIntervalFCD((fcdInterval / 1000).toString())
            FCDData.getInstance().fcdstatus = fcdStatus
            FCDData.getInstance().setREPORT()
            // Any earlier timers are cancelled before the new ones replace them, so collection and
            // posting each run on one timer only.
            if (fcdDataTimer != null) {
                fcdDataTimer!!.cancel()
                fcdDataTimer = null
            }
            fcdDataTimer = Timer()
            fcdDataTimer!!.schedule(
                FcdDataCollectTask(this),
                0L,
                fcdInterval
            )
            if (fcdDataPostTimer != null) {
                fcdDataPostTimer!!.cancel()
                fcdDataPostTimer = null
            }
            fcdDataPostTimer = Timer()
            fcdDataPostTimer!!.schedule(FcdDataPostTask(0, this), 60000L, 60000L)
        }
    }

    /**
     * The server config decides first: fcd "0" stops telemetry and "1" starts it; any other value,
     * including "2" when no config is loaded or a null fcd value, leaves the choice to the fcd
     * option, which defaults to on.
     */
    @Synchronized
    fun useFCD() {
        val prefs =
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val fcdDefaultValue = if ((JsonConfigHolder.getInstance().jsonConfig != null) && (JsonConfigHolder.getInstance().jsonConfig.config != null)) {
             JsonConfigHolder.getInstance().jsonConfig.config!!.fcd
        } else {
            "2"
        }
        if ("0".equals(fcdDefaultValue, ignoreCase = true)) {
            stopFCD()
        } else if ("1".equals(fcdDefaultValue, ignoreCase = true)) {
            startFCD()
        } else {
            val sendFCDActivated = prefs.getBoolean("fcd", true)
            if (sendFCDActivated) {
                startFCD()
            } else {
                stopFCD()
            }
        }
    }

    /**
     * Counterpart of internetIsAvailable: the stats service is bound only while the online option
     * is on and the network is reachable.
     */
    override fun appIsOnline() {
        if (InternetReachability.isNetworkAvailable()) {
            bindService(Intent(this, StatsService::class.java), statsServiceConnection!!, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Unbinding a connection that is not bound throws; that is ignored here.
     */
    override fun appIsOffline() {
        try {
            unbindService(statsServiceConnection!!)
        } catch (ignore: Exception) {}
    }

    companion object {

        /**
         * The warning distances are read from the properties in prepareInitial and passed with
         * every warning to the sound, vibration and notification-bar calls.
         */
        @JvmField
        var ACUSTICAL_FIRST_WARNING_IN_METERS = 0
        @JvmField
        var ACUSTICAL_SECOND_WARNING_IN_METERS = 0
        @JvmField
        var ACUSTICAL_THIRD_WARNING_IN_METERS = 0
        @JvmField
        var SPECIAL_ACUSTICAL_FIRST_WARNING_IN_METERS = 0
        @JvmField
        var NEEDED_SPEED_FOR_SPECIAL_ACUSTICAL = 0

        /**
         * Loaded in prepareInitial; confirmLordetor and both download starters read it through !!,
         * so they need prepareInitial to have run.
         */
        @JvmField
        var properties: Properties? = null

        /**
         * The service binders are read here only with null checks; while a binder is null,
         * confirmations and downloads through it are skipped.
         */
        @JvmField
        var mReportLordetorServiceBinder: ReportLordetorServiceBinder? = null
        @JvmField
        var mDBDownloadServiceBinder: DBDownloadServiceBinder? = null
        @JvmField
        var mGPSNotificationServiceBinder: GPSNotificationServiceBinder? = null
        @JvmField
        var mWarningNotificationServiceBinder: WarningNotificationServiceBinder? = null
        /**
         * Global switch read at the start of checkPowerSaveMode; when false no power-save prompt
         * is shown at all.
         */
        @JvmField
        var showPowerSaveModeDialog = AtomicBoolean(true)
        /**
         * Both toast flags are set back to true by every prepareInitial.
         */
        @JvmField
        var showUpdateMobileLordetorToast = AtomicBoolean(true)
        @JvmField
        var showUpdateStaticLordetorToast = AtomicBoolean(true)

        @JvmStatic
        @Synchronized
        fun getInstance(): LordetorApplication? {
            return instance
        }

        /**
         * True from createPanel until removePanel; onConfigurationChanged rebuilds the panel only
         * while it is set.
         */
        @JvmField
        var panelActive = false

        /**
         * Null-safe dismiss that also swallows any exception from dismiss, for example when the
         * dialog's window is already gone.
         */
        @JvmStatic
        fun dismissDialog(alertDialog: Dialog?) {
            try {
                if ((alertDialog != null) && alertDialog.isShowing) {
                    alertDialog.dismiss()
                }
            } catch (ignore: Exception) {
            }
        }

        /**
         * Fills the confirm URL template from the properties and sends it on a
         * DBDownloadServiceThread through the report service; when there is no binder or the
         * service is busy with a confirmation, the call is dropped.
         */
        @JvmStatic
        fun confirmLordetor(lordetorId: Int, confirm: Boolean, confirmForPanel: Boolean) {
            var confirmUrl = properties!!["LORDETOR_CONFIRM_URI"] as String?
            val positive = !confirmForPanel
            confirmUrl = if (confirmForPanel) {
                confirmUrl!!.replace("[status]", "3")
            } else {
                if (confirm) confirmUrl!!.replace("[status]", "1") else confirmUrl!!.replace("[status]", "0")
            }
            // Negative ids are sent as their absolute value: an id of -42 puts 42 into [id], and
            // so does 42.
            confirmUrl = if (lordetorId < 0) confirmUrl!!.replace("[id]", (-1 * lordetorId).toString()) else confirmUrl!!.replace("[id]", lordetorId.toString())
            confirmUrl = confirmUrl!!.replace(
                "[imei]", UniqueIdProvider.getInstance().getUniqueId()!!
            )
            val reportLordetorServiceBinder = mReportLordetorServiceBinder
            if (reportLordetorServiceBinder != null && !reportLordetorServiceBinder.service.confirmBusy) {
                val c = DBDownloadServiceThread(
                    reportLordetorServiceBinder, confirmUrl, positive, 1
                )
                c.start()
            }
        }

        /**
         * Compares the number of fixed cams stored in the info table with the entries of the
         * blitzerstat table: 1 = equal, 2 = I/O error, 3 = SQL error, 4 = not equal.
         */
        @JvmStatic
        fun checkStaticDbOrLordetorDb(helper: SQLiteOpenHelper): Int {
            // The two counts start at different values, so a missing or unreadable value in either
            // table can never count as equal and leads to 4.
            var totalOfFixedCams = -1
            var totalOfEntries = -2
            try {
                var query =
                    "SELECT value FROM info where keyword='totalOfFixedCams'"
                // readableDatabase opens the database file if needed; the helper is closed only
                // after both queries succeed.
                var qResult =
                    helper.readableDatabase.rawQuery(query, arrayOf())
                if (qResult.count > 0) {
                    qResult.moveToNext()
                    val qValueTotalFixed = qResult.getString(0)
                    if (qValueTotalFixed != null) {
                        try {
                            totalOfFixedCams =
                                qValueTotalFixed.toInt()
                        } catch (ignore: NumberFormatException) {
                        }
                    }
                }
                qResult.close()
                // Counts only rows with an id of 1 or more; for example, 500 in the info table and
                // 500 such rows give 1, and 500 against 499 give 4.
                query = "SELECT COUNT(id) FROM blitzerstat WHERE id>=1"
                qResult =
                    helper.readableDatabase.rawQuery(query, arrayOf())
                if (qResult.count > 0) {
                    qResult.moveToNext()
                    val qValueTotalOfEntries = qResult.getString(0)
                    if (qValueTotalOfEntries != null) {
                        try {
                            totalOfEntries =
                                qValueTotalOfEntries.toInt()
                        } catch (ignore: NumberFormatException) {
                        }
                    }
                }
                qResult.close()
                helper.close()
            } catch (e: SQLiteDiskIOException) {
                return 2
            } catch (e: SQLiteException) {
                return 3
            } catch (ignored: Exception) {
            }
            if (totalOfFixedCams == totalOfEntries) {
                return 1
            }
            return 4
        }

        @JvmField
        var instance: LordetorApplication? = null

        /**
         * Starts a static database download on a DBDownloadServiceThread when the download service
         * is bound, not busy, and no mobile download is running; otherwise the call does nothing.
         */
        @JvmStatic
        fun initDownloadOfStaticDB() {
            val dbDownloadServiceBinder = mDBDownloadServiceBinder
            if (dbDownloadServiceBinder != null) {
                val dbUrl = properties!!["STATIC_DB_URL"] as String?
                if (!dbDownloadServiceBinder.service.mIsBusy.get() &&
                    getInstance()?.downloadMobileDBInProgress?.get() != true
                ) {
                    // The runnable is set on the binder before the thread starts.
                    dbDownloadServiceBinder.setRunnable(LordetorApplicationStaticDownloadRunnable())
                    val c = DBDownloadServiceThread(dbDownloadServiceBinder, dbUrl, true, 0)
                    c.start()
                }
            }
        }

        /** Starts a mobile DB download unless the download service is busy or one is in progress. */
        @JvmStatic
        fun initDownloadOfMobileDB() {
            val dbDownloadServiceBinder = mDBDownloadServiceBinder
            val app = getInstance()
            // The runnable's setDataLoaded clears the in-progress flag again.
            if (dbDownloadServiceBinder != null && app != null && !dbDownloadServiceBinder.service.mIsBusy.get() &&
                app.downloadMobileDBInProgress.compareAndSet(false, true)
            ) {
                dbDownloadServiceBinder.setRunnable(LordetorApplicationMobileDownloadRunnable(app))
                DBDownloadServiceThread(dbDownloadServiceBinder, properties!!["MOBILE_DB_URL"] as String?, false, 0).start()
            }
        }

        /**
         * True only for the three PORTRAIT size values; createPanel and onConfigurationChanged use
         * this to pick the portrait panel.
         */
        @JvmStatic
        fun showPortraitPanel(): Boolean {
            return WidgetSizeHolder.getInstance().selectedWidgetSize == "PORTRAITSMALL" ||
                    WidgetSizeHolder.getInstance().selectedWidgetSize == "PORTRAITMEDIUM" ||
                    WidgetSizeHolder.getInstance().selectedWidgetSize == "PORTRAITLARGE"
        }
    }
}
