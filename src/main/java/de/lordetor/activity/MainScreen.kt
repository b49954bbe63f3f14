package de.lordetor.activity

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import de.lordetor.notification.WarningNotificationHelper
import com.larvalabs.svgandroid.SVGParser
import de.lordetor.common.JsonConfigHolder
import de.lordetor.activity.preference.SharedPreferenceReader

import de.lordetor.R
import de.lordetor.activity.ContributeButtonDispatcher.IContributeableObserverActivity
import de.lordetor.activity.preference.Options
import de.lordetor.activity.preference.SpeedDisplayRadioGroup
import de.lordetor.application.LordetorApplication
import de.lordetor.common.BackgroundInfoHolder
import de.lordetor.common.BadgeView
import de.lordetor.common.LordetorWarningNotificationSoundPlayer
import de.lordetor.common.ConfirmStateHolder
import de.lordetor.common.Constants
import de.lordetor.common.DBInfoHolder
import de.lordetor.common.GPSStatusHolder
import de.lordetor.common.InternetReachability
import de.lordetor.common.OptionsHolder
import de.lordetor.common.StatsHolder
import de.lordetor.common.UniqueIdProvider
import de.lordetor.common.VersionHolder
import de.lordetor.common.ViewElementsHolder
import de.lordetor.database.MiscDB
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.location.Lordetor
import de.lordetor.location.LordetorArea
import de.lordetor.location.LordetorGPSListener
import de.lordetor.location.Coordinate
import de.lordetor.location.GPSSpeedDetector
import de.lordetor.location.LastLordetor
import de.lordetor.requests.StatsRequestTask
import de.lordetor.requests.config.JsonConfig
import de.lordetor.requests.config.List
import de.lordetor.service.DBDownloadServiceThread
import de.lordetor.util.Common
import de.lordetor.util.SpeedCheckTask
import de.lordetor.common.InternetReachability.IInternetReachabilityObserver
import de.lordetor.common.OptionsHolder.IOnlineObserver
import de.lordetor.common.StatsHolder.IStatsObserverActivity
import de.lordetor.location.GPSSpeedDetector.IGPSSpeedDetectorObservable
import de.lordetor.location.LordetorGPSListener.ILordetorGPSListenerObserver
import de.lordetor.activity.preference.SpeedDisplayRadioGroup.ISpeedDisplayRadioGroupObserver


import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Properties
import java.util.Timer

import de.lordetor.location.Calculator


import de.lordetor.common.LordetorHelper
import de.lordetor.common.PropertyHelper
import de.lordetor.logging.L
import com.garvidex.unfallscout.sosview.SosStrapHost
import com.garvidex.unfallscout.sosview.UScoutContract

/**
 * Activity implementing many observer interfaces; each callback either redraws directly or posts a
 * MainScreenUpdater or MainScreenFixRunnable with a numeric code to viewHandler. Registration
 * happens in onCreate and initScreen and is undone in onDestroy, so any observer list added to in
 * one place must also be left in onDestroy, or a holder keeps pointing at a destroyed activity.
 */
class MainScreen : BaseActivity(), UScoutContract, ILordetorGPSListenerObserver, IDatabaseObserverActivity, IInternetReachabilityObserver, IGPSSpeedDetectorObservable, IConfirmActionObserver, IContributeableObserverActivity, IStatsObserverActivity, IOnlineObserver, ISpeedDisplayRadioGroupObserver {
    /**
     * Optical warning thresholds, parsed as integers from the properties in initScreen.
     * updateScreen compares roundedDistanceAsMetres with them: FIRST decides whether the lordetor
     * counts as a warning at all (green rows, stars, arrow, warning mode), SECOND to SIXTH decide
     * how many of the five distance rows turn red.
     */
    var OPTICAL_FIFTH_WARNING_IN_METERS = 0
    var OPTICAL_FIRST_WARNING_IN_METERS = 0
    var OPTICAL_FOURTH_WARNING_IN_METERS = 0
    var OPTICAL_SECOND_WARNING_IN_METERS = 0
    var OPTICAL_SIXTH_WARNING_IN_METERS = 0
    var OPTICAL_THIRD_WARNING_IN_METERS = 0
    /**
     * Metre value from the properties; updateScreen divides it by 1000 before comparing it with
     * Calculator.getDistanceVincenty, so a setting of 200 is compared as 0.2.
     */
    var SHOW_FEEDBACK_MIN_DISTANCE_IN_METERS = 0.0
    /**
     * Created anew on every onResume and loaded with the advertPopup URL from the JSON config;
     * MainScreenUpdater code 9 is posted 30 s later.
     */
    var advertisingWebView: WebView? = null
    /**
     * Heading tolerance from the ANGLE property, passed to
     * Calculator.calculateLordetorInTargetArea on every update.
     */
    var angle = 0f
    /**
     * One-shot timer, replaced by initBlackModeTimer on every ordinary touch while a black-mode
     * preference is on; if 10 s pass without a touch, MainScreenTimerTask code 2 runs.
     */
    var blackModeTimer: Timer? = null
    /**
     * True while the mobile-camera feedback prompt is on screen: set at the end of
     * showConfirmView, cleared in removeConfirmViews. While it is set, updateScreen leaves the
     * first-line texts and icons alone, cleanScreen only greys the rows, onClickMenu cannot open
     * the menu and onClickRight cannot leave the main view. Marked volatile for reads from other
     * threads.
     */
    @Volatile
    var confirmBlocking = false
    /**
     * Search radius for fixed lordetors from FIX_SEEK_DISTANCE_IN_METERS; mobileDistance holds
     * MOBILE_SEEK_DISTANCE_IN_METERS. Both are passed to Calculator.calculateLordetorInTargetArea.
     */
    var fixedDistance = 0.0
    /**
     * updateGPSInfoDialog writes into this dialog only while it is showing and has its custom
     * view.
     */
    var gpsInfoDialog: LordetorAlertDialog? = null
    /**
     * Rationale dialog from checkLocationPermission; it is dismissed at the start of each check,
     * so repeated checks do not stack dialogs.
     */
    var locationPermissionDialog: LordetorAlertDialog? = null
    var mLordetorSensorEventListener: LordetorSensorEventListener? = null
    var mDetector: GestureDetector? = null
    var mSensorManager: SensorManager? = null
    var mViewSwitcher: ViewSwitcher? = null
    var mobileDistance = 0.0
    var newsWebViewTouchDownY = 0f
    /**
     * Created in onCreate; initScreen sets inPurgeable on it, so initScreen cannot run before
     * onCreate has assigned it.
     */
    lateinit var bitmapOptions: BitmapFactory.Options
    /**
     * True while the section-control alert is shown: set by showSectionControlView, cleared by
     * removeScAlertViews. cleanScreen keeps the screen while it is set, and updateScreen uses it
     * so the start alert is raised once and the end removal only happens when an alert is active.
     */
    @Volatile
    var scAlertActive = false
    @Volatile
    var scBlinkOn = false
    /**
     * Set when the blink timer starts and cleared in updateScreen when the leading lordetor is not
     * a section-control point; while set, cleanScreen and cleanScreenForNoGPS leave the
     * section-control icon alone so the blinking is not overwritten.
     */
    @Volatile
    var scBlinkingActive = false
    /**
     * Receives ACTION_SCREEN_ON; registered in onCreate, unregistered and set to null in
     * onDestroy.
     */
    var screenReceiver: ConnectivityChangeReceiver? = null
    var silenceButton: ImageView? = null
    var silenceButtonText: TextView? = null
    @JvmField var silenceTimer: Timer? = null
    @JvmField var silenceTimerCounter: Timer? = null
    /**
     * Chosen mute delay in ms, -1 meaning off. onConfigurationChanged picks the silence button
     * tint from it (300000 = 5 min, 600000 = 10 min, 900000 = 15 min), and onResume cancels both
     * silence timers and resets it to -1 when sound is on or no delay is running.
     */
    @JvmField var delaySilenceTimer: Long = -1 //-1 = Off
    /**
     * The lateinit views are bound in initViews; touching them before the first initViews throws
     * UninitializedPropertyAccessException, which is why onConfigurationChanged, onBackPressed and
     * updateNoWarningGraphic test isInitialized first.
     */
    lateinit var lordetorImageIV: ImageView
    lateinit var userImageIV: ImageView
    lateinit var lordetorImageConfirmIV: ImageView
    lateinit var lordetorStarsIV: ImageView
    lateinit var camTypeIV1: ImageView
    lateinit var camTypeIV2: ImageView
    lateinit var arrowIV: ImageView
    lateinit var scIV: ImageView
    lateinit var settingsIV: ImageView
    /**
     * Looked up without !!, so it can be null; enableContributeButton and disableContributeButton
     * use safe calls, while initViews uses !! when reportButtonAvailable is true.
     */
    var contributeIV: ImageView? = null
    lateinit var switchIV: ImageView
    lateinit var distanceTV1: TextView
    lateinit var distanceTV2: TextView
    lateinit var speedTV: TextView
    lateinit var kmhTV: TextView
    lateinit var camIndicatorTV: TextView
    lateinit var numberOfUsersTV: TextView
    lateinit var distance1TR: TableRow
    lateinit var distance2TR: TableRow
    lateinit var distance3TR: TableRow
    lateinit var distance4TR: TableRow
    lateinit var distance5TR: TableRow
    lateinit var mainInfoRow: TableRow
    lateinit var text1Row: TableRow
    lateinit var text2Row: TableRow
    lateinit var mainInfoRowConfirm: TableRow
    lateinit var bottomNormalRow: TableRow
    lateinit var bottomConfirmRow: TableRow
    lateinit var menuScrollView: ScrollView
    lateinit var infoSV: ScrollView
    lateinit var streetStatusTV: TextView
    lateinit var streetTV: TextView
    /**
     * Two MiscDB instances opened with codes 1 and 0 in initScreen; lordetorDB is closed and
     * reopened on every onResume before the database check, and both go to Calculator on each
     * update.
     */
    lateinit var lordetorDB: MiscDB
    lateinit var miscDB: MiscDB
    /**
     * Handler on the main looper; MainScreenUpdater and MainScreenFixRunnable jobs are queued
     * through it so their view work runs on the main thread.
     */
    lateinit var viewHandler: Handler
    var settingsBadge: BadgeView? = null
    /**
     * Shared LordetorGPSListener singleton; stays null when obtaining it in initScreen throws.
     */
    var bgl: LordetorGPSListener? = null
    /**
     * Last location received in updateWithNewLocation; removeConfirmViews redraws from it,
     * setCamAroundNumbers counts around it, and the report flow passes it to ReportScreen.
     */
    var mLocation: Location? = null
    /**
     * Snapshot of the leading lordetor from the previous update. Its canBeShownForFeedback and
     * canBeShowForScAlert flags are set while it is approached and trigger the prompt or alert
     * once another lordetor leads or the list empties. Null means nothing is tracked, so the next
     * lead is treated as new.
     */
    var lastLordetor: LastLordetor? = null
    /**
     * Copy of lastLordetor taken just before showConfirmView, so the prompt keeps its id and
     * street even after lastLordetor is replaced by a new lead.
     */
    var lastLordetorForConfirmView: LastLordetor? = null
    lateinit var properties: Properties
    /**
     * Each of these timers is cancelled in onDestroy; several are also set to null after cancel so
     * the code that starts them can test for null and avoid scheduling twice.
     */
    var timerSpeed: Timer? = null
    var removeNoMoveAlertTimer: Timer? = null
    var removeScAlertTimer: Timer? = null
    var keepMobileCamTimer: Timer? = null
    var keepMobileCamCounterTimer: Timer? = null
    var scBlinkTimer: Timer? = null
    var scBlinkStopTimer: Timer? = null
    var statsTimer: Timer? = null
    var pointsTimer: Timer? = null
    var checkMobileDBDateTimer: Timer? = null
    var noStatsResultTimer: Timer? = null
    /**
     * Set the first time onClickRight switches to the map.
     */
    var webMapLoaded = false
    @Volatile
    var lastInternetAvailableState = false
    @Volatile
    var menuActive = false
    /**
     * Id of the lordetor in the feedback prompt, copied from lastLordetorForConfirmView;
     * confirmLordetor sends its absolute value.
     */
    var currentToConfirmLordetorId = 0
    /**
     * Set to MOBILE_CAM_RETAINED_IN_SECONDS when the prompt opens; MainScreenTimerTask code 4 runs
     * every second alongside it.
     */
    var confirmCamCounterPos = 0
    val grayColorForFirstLine = Color.parseColor("#8d8d8d")
    val grayColorForSecondLine = Color.parseColor("#8d8d8d")
    /**
     * Obtained in onCreate before initScreen, which uses it to decide whether to show the
     * GPS-disabled dialog.
     */
    var locationManager: LocationManager? = null
    /**
     * Set at the end of initScreen; onConfigurationChanged runs the full initScreen while it is
     * false and only initViews afterwards.
     */
    var initScreenDone = false
    /**
     * PictureDrawables parsed from raw SVG resources in initViews; the views that display them are
     * switched to software layers there.
     */
    var svgMenuSettingDrawable: PictureDrawable? = null
    var svgPanelGfxDrawable: PictureDrawable? = null
    var svgUserDrawable: PictureDrawable? = null
    var svgUserAroundDrawable: PictureDrawable? = null
    var svgContributeButtonActiveDrawable: PictureDrawable? = null
    var svgContributeButtonDeActivedDrawable: PictureDrawable? = null
    var svgInfoMapDrawable: PictureDrawable? = null
    var currentRightMenuState = 3 //1 - info panel visible; 2 - map visible; 3 - main panel visible

    /**
     * Remembers that the map web view had to be removed (by a configuration change or the feedback
     * prompt), so onConfigurationChanged and removeConfirmViews can attach it again and then clear
     * the flag.
     */
    var showWebView = false

    /**
     * True once the leading lordetor is within the first optical threshold; cleared when the
     * screen is cleaned or updateNoWarningGraphic draws the GPS icon for status 3.
     */
    @Volatile
    var isInWarningMode = false
    /**
     * Last error count passed to updateGPSInfoDialog, shown in the dialog's error line.
     */
    var errorCount = 0
    /**
     * Set while a permission request is open and cleared in onRequestPermissionsResult; the check
     * methods return early while a flag is set. onSaveInstanceState and onCreate carry them across
     * recreation so a second system dialog is not requested for the same permission.
     */
    var mResolvingLocationPermission = false
    var mResolvingLocationBackgroundPermission = false
    var mResolvingPhoneStatePermission = false
    var mResolvingBluetoothPermission = false
    var mResolvingNotificationPermission = false

    /**
     * IOnlineObserver callback: stops the stats dot timer and the no-result timeout, hides the
     * user icon and shows the offline text, making the counter unclickable.
     */
    override fun appIsOffline() {
        stopPointsTimer()
        stopNoStatsResultTimer()
        userImageIV.visibility = View.GONE
        numberOfUsersTV.text = getString(R.string.offlineText)
        numberOfUsersTV.isClickable = false
    }

    /**
     * Reverse of appIsOffline: shows the count that getNumberOfUsers picks by
     * StatsHolder.selectedMode, total or users around.
     */
    override fun appIsOnline() {
        stopPointsTimer()
        stopNoStatsResultTimer()
        userImageIV.visibility = View.VISIBLE
        numberOfUsersTV.text = getNumberOfUsers().toString()
        numberOfUsersTV.isClickable = true
    }

    /**
     * First step of the permission chain: fine location, then phone state, then notifications.
     * Each step returns while its own request is open, and onRequestPermissionsResult continues
     * the chain from the answer.
     */
    fun checkLocationPermission() {
        dismissDialog(locationPermissionDialog)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {
            // A request is already open; asking again would stack system dialogs.
            if (mResolvingLocationPermission) return
            // When a rationale is due, only the dialog is shown; its buttons go to
            // MainScreenClickListener with codes 2 and 1, and no request is made here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) { // explain to the user why the permission is needed
                locationPermissionDialog = LordetorAlertDialog(this)
                locationPermissionDialog!!.cancelable = false
                locationPermissionDialog!!.title = getString(R.string.accessToLocation)
                locationPermissionDialog!!.contentText = getString(R.string.pleaseAllowLocationPremission)
                locationPermissionDialog!!.positiveText = getString(R.string.yes)
                locationPermissionDialog!!.mPositiveClickListener = MainScreenClickListener(this, 2)
                locationPermissionDialog!!.negativeText = getString(R.string.no)
                locationPermissionDialog!!.mNegativeClickListener = MainScreenClickListener(this, 1)
                locationPermissionDialog!!.show()
            } else { // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
                )
                // Marked after the request call; onRequestPermissionsResult clears it.
                mResolvingLocationPermission = true
            }
        } else {
            // Location already granted: the chain moves on to phone state.
            checkPhoneStatePermission()
        }
    }

    /**
     * Requests READ_PHONE_STATE if denied; if already granted it moves on to POST_NOTIFICATIONS.
     * At most one request is made per call, the next one follows from onRequestPermissionsResult.
     */
    fun checkPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            if (mResolvingPhoneStatePermission) return
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                MY_PERMISSIONS_REQUEST_READ_PHONE_STATE
            )
            mResolvingPhoneStatePermission = true
        } else {
            // Together these conditions hold only on TIRAMISU and newer, where POST_NOTIFICATIONS
            // is a runtime permission.
            if ((Build.VERSION.SDK_INT >= 31)
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED)
            ) {
                if (mResolvingNotificationPermission) return
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS
                )
                mResolvingNotificationPermission = true
            }
        }
    }

    /**
     * Resets the panel to the no-lordetor state. The rows turn grey and the first distance and cam
     * indicator hide in every case; the rest runs only when neither the feedback prompt nor the
     * section-control alert is showing, so those views survive an empty target list.
     */
    fun cleanScreen() {
        LordetorApplication.getInstance()!!.setLanguageApplication(this)
        setDistanceRowsToGrey()
        distanceTV1.visibility = View.INVISIBLE
        camIndicatorTV.visibility = View.INVISIBLE
        if (!confirmBlocking && !scAlertActive) {
            // The inactive section-control icon is not set while blinking, so the blink task keeps
            // control of it.
            if (!scBlinkingActive) {
                scIV.setImageDrawable(getDrawable(R.drawable.ic_section_control_inact))
            }
            // Dropping lastLordetor makes the next updateScreen treat its lead as new, which also
            // resets the reported sound, vibration and notification distances there.
            lastLordetor = null
            OptionsHolder.getInstance().soundStatus.clear()
            streetTV.visibility = View.INVISIBLE
            streetTV.setTextColor(grayColorForSecondLine)
            streetTV.gravity = Gravity.CENTER
            streetTV.setPadding(0, 0, 0, 0)
            var layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
            streetTV.layoutParams = layoutParams
            camTypeIV2.visibility = View.INVISIBLE
            distanceTV2.visibility = View.INVISIBLE
            distanceTV2.setTextColor(grayColorForSecondLine)
            // mainInfoRow only returns in the main view (state 3) with the menu closed; info and
            // map keep it hidden.
            if (INFO_PANEL_VISIBLE != currentRightMenuState && 2 != currentRightMenuState && !menuActive) {
                mainInfoRow.visibility = View.VISIBLE
            }
            ShowConfirmViewDispatcher.instance.hideConfirmView()
            mainInfoRowConfirm.visibility = View.GONE
            bottomNormalRow.visibility = View.VISIBLE
            bottomConfirmRow.visibility = View.GONE
            streetStatusTV.text = getString(R.string.noCams)
            // The warning notification is removed together with the switch to the no-cams text.
            WarningNotificationHelper.removeNotification()
            streetStatusTV.setTextColor(grayColorForFirstLine)
            streetStatusTV.gravity = Gravity.CENTER
            streetStatusTV.setPadding(0, 0, 0, 0)
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
            streetStatusTV.layoutParams = layoutParams
            arrowIV.visibility = View.INVISIBLE
            camTypeIV1.visibility = View.INVISIBLE
            lordetorStarsIV.visibility = View.VISIBLE
            lordetorStarsIV.setImageDrawable(resources.getDrawable(R.drawable.ic_star_0_3))
            // Stars are shown with the empty image, then hidden again if black mode is displayed.
            hideLordetorStarsIfInBlackmode()
        }
    }

    /**
     * Screen for GPS status 3: like cleanScreen, but it also hides the speed, shows the no-GPS
     * text and always sets the GPS symbol. Only confirmBlocking holds back the reset here;
     * scAlertActive does not.
     */
    fun cleanScreenForNoGPS() {
        LordetorApplication.getInstance()!!.setLanguageApplication(this)
        camIndicatorTV.visibility = View.INVISIBLE
        if (!confirmBlocking) {
            if (!scBlinkingActive) {
                scIV.setImageDrawable(getDrawable(R.drawable.ic_section_control_inact))
            }
            setDistanceRowsToGrey()
            arrowIV.visibility = View.INVISIBLE
            camTypeIV1.visibility = View.INVISIBLE
            distanceTV1.visibility = View.INVISIBLE
            distanceTV1.setTextColor(grayColorForFirstLine)
            speedTV.visibility = View.INVISIBLE
            speedTV.text = "0"
            kmhTV.visibility = View.INVISIBLE
            lastLordetor = null
            OptionsHolder.getInstance().soundStatus.clear()
            streetStatusTV.text = getString(R.string.noGPSavailable)
            WarningNotificationHelper.removeNotification()
            streetStatusTV.setTextColor(grayColorForFirstLine)
            streetStatusTV.gravity = Gravity.CENTER
            streetStatusTV.setPadding(0, 0, 0, 0)
            var layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
            streetStatusTV.layoutParams = layoutParams
            lordetorStarsIV.visibility = View.VISIBLE
            distanceTV2.visibility = View.INVISIBLE
            distanceTV2.setTextColor(grayColorForSecondLine)
            camTypeIV2.visibility = View.INVISIBLE
            streetTV.visibility = View.INVISIBLE
            streetTV.setTextColor(grayColorForSecondLine)
            streetTV.gravity = Gravity.CENTER
            streetTV.setPadding(0, 0, 0, 0)
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
            streetTV.layoutParams = layoutParams
            lordetorStarsIV.visibility = View.VISIBLE
            lordetorStarsIV.setImageDrawable(resources.getDrawable(R.drawable.ic_star_0_3))
            hideLordetorStarsIfInBlackmode()
        }
        // The GPS symbol is set outside the confirmBlocking guard, so it appears even during a
        // prompt.
        if (isLandscape()) {
            lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_gps_ls))
        } else {
            lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_gps))
        }
    }

    /**
     * Builds the feedback URL from LORDETOR_CONFIRM_URI by replacing [status], [id] and [imei] and
     * hands it to a DBDownloadServiceThread on the report service binder. Checks run canceled,
     * then not-exists, then exists, so canceled wins over any other flag: canceled → 3, not exists
     * → 2, exists → 1, none → 0. Only 1 and 0 are sent as final. Example: the positive button
     * passes exists=true and gives status 1, final.
     */
    fun confirmLordetor(lordetorExists: Boolean, lordetorNotExists: Boolean, canceled: Boolean) {
        // The property must exist; a missing key makes the String cast throw.
        val confirmUrl = properties["LORDETOR_CONFIRM_URI"] as String
        var isFinalConfirm = false
        var confirmUrlWithParameters: String
        if (canceled) {
            confirmUrlWithParameters = confirmUrl.replace("[status]", 3.toString())
        } else if (lordetorNotExists) {
            confirmUrlWithParameters = confirmUrl.replace("[status]", 2.toString())
        } else if (lordetorExists) {
            confirmUrlWithParameters = confirmUrl.replace("[status]", 1.toString())
            isFinalConfirm = true
        } else {
            confirmUrlWithParameters = confirmUrl.replace("[status]", 0.toString())
            isFinalConfirm = true
        }
        // Ids can be negative; the URL always carries the magnitude, so -42 and 42 both become 42.
        confirmUrlWithParameters = if (currentToConfirmLordetorId < 0) {
            confirmUrlWithParameters.replace("[id]", (currentToConfirmLordetorId * -1).toString())
        } else {
            confirmUrlWithParameters.replace("[id]", currentToConfirmLordetorId.toString())
        }
        confirmUrlWithParameters = confirmUrlWithParameters.replace(
            "[imei]",
            UniqueIdProvider.getInstance().uniqueId
        )
        val reportLordetorServiceBinder = LordetorApplication.mReportLordetorServiceBinder
        // Without a binder, or while a confirm is still busy, the feedback is dropped without a
        // retry.
        if (reportLordetorServiceBinder != null && !reportLordetorServiceBinder.service.confirmBusy) {
            DBDownloadServiceThread(
                reportLordetorServiceBinder,
                confirmUrlWithParameters,
                isFinalConfirm,
                1
            ).start()
        }
    }

    /**
     * Observer callback that takes the same path as the on-screen negative button.
     */
    override fun confirmNegative(v: View) {
        onClickConfirmNegative(v)
    }

    /**
     * Observer callback that takes the same path as the on-screen positive button.
     */
    override fun confirmPositive(v: View) {
        onClickConfirmPositive(v)
    }

    override fun disableContributeButton() {
        contributeIV?.setImageDrawable(svgContributeButtonDeActivedDrawable)
    }

    /**
     * Every touch first resets the system UI visibility. While child 1 of the view switcher (black
     * mode) is displayed, the gesture detector gets the event and it is consumed: no view below
     * receives it and the idle timer is not restarted. Otherwise the black-mode timer restarts, so
     * the switch happens only after 10 s without touches.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        if (mDetector != null && mViewSwitcher != null && mViewSwitcher!!.displayedChild == 1) {
            val gd = mDetector!!
            gd.onTouchEvent(ev)
            return true
        }
        initBlackModeTimer()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Injects a synthetic ACTION_DOWN at (0,0) through dispatchTouchEvent, so it takes the same
     * path as a real tap: in black mode the gesture detector sees it, otherwise the black-mode
     * timer restarts. The event time is set 100 ms after the down time.
     */
    fun doActionDownEvent() {
        val dTime = SystemClock.uptimeMillis()
        val eTime = SystemClock.uptimeMillis() + 100
        val x = 0.0f
        val y = 0.0f
        val metaState = 0
        val motionEvent = MotionEvent.obtain(dTime, eTime, MotionEvent.ACTION_DOWN, x, y, metaState)
        dispatchTouchEvent(motionEvent)
    }

    override fun enableContributeButton() {
        contributeIV?.setImageDrawable(svgContributeButtonActiveDrawable)
    }

    /**
     * Info view replaces the menu and main rows, and the map web view is detached.
     */
    fun enableRowsForInfo() {
        infoSV.visibility = View.VISIBLE
        menuScrollView.visibility = View.GONE
        mainInfoRow.visibility = View.GONE
        text1Row.visibility = View.GONE
        text2Row.visibility = View.GONE
        showWebViewMap(false)
    }

    /**
     * Hides the rows for the map but does not attach the web view; onClickRight calls
     * showWebViewMap(true) itself.
     */
    fun enableRowsForMap() {
        infoSV.visibility = View.GONE
        menuScrollView.visibility = View.GONE
        text1Row.visibility = View.GONE
        text2Row.visibility = View.GONE
        mainInfoRow.visibility = View.GONE
    }

    /**
     * Menu replaces info and main rows, and the map web view is detached.
     */
    fun enableRowsForMenu() {
        menuScrollView.visibility = View.VISIBLE
        infoSV.visibility = View.GONE
        mainInfoRow.visibility = View.GONE
        text1Row.visibility = View.GONE
        text2Row.visibility = View.GONE
        showWebViewMap(false)
    }

    override fun gpsDisabled() {
        cleanScreenForNoGPS()
    }

    override fun gpsEnabled() {
    }

    /**
     * Child 1 of the switcher is the black-mode screen; stars stay hidden there.
     */
    fun hideLordetorStarsIfInBlackmode() {
        if (mViewSwitcher != null && mViewSwitcher!!.displayedChild == 1) {
            lordetorStarsIV.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets up black mode only when a black-mode preference is on: fade animations on the view
     * switcher, a gesture detector used by dispatchTouchEvent, and a proximity sensor listener. It
     * runs from onResume and onConfigurationChanged, so any previous listener is unregistered
     * before a new one is registered; onPause unregisters it again.
     */
    fun initBlackMode() {
        val preferences = SharedPreferenceReader.getInstance().prefs
        // blackModeShowAlwaysPreference falls back to the blackMode key when absent. Example:
        // always key unset and blackMode true → on; always key false → on only if
        // blackModeShowOnlyIfNoWarningPreference is true.
        val blackMode = preferences.getBoolean(
            "blackModeShowAlwaysPreference",
            preferences.getBoolean("blackMode", false)
        ) || (SharedPreferenceReader.getInstance().prefs).getBoolean("blackModeShowOnlyIfNoWarningPreference", false)
        if (blackMode) {
            mViewSwitcher =
                findViewById(R.id.mainscreen_viewswitcher)
            mViewSwitcher!!.setInAnimation(this, android.R.anim.fade_in)
            mViewSwitcher!!.setOutAnimation(this, android.R.anim.fade_out)
            val listener = BlackModeGestureListener(this)
            mDetector = GestureDetector(this, listener)
            mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
            if (mSensorManager != null) {
                // Despite the variable name this is the proximity sensor.
                val mAccelerometer =
                    mSensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
                if (mLordetorSensorEventListener != null) {
                    mSensorManager!!.unregisterListener(mLordetorSensorEventListener)
                }
                mLordetorSensorEventListener = LordetorSensorEventListener(this)
                mSensorManager!!.registerListener(
                    mLordetorSensorEventListener,
                    mAccelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }
            // The synthetic touch starts the idle timer at once, so black mode can engage without
            // a first real touch.
            doActionDownEvent()
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so each restart cancels the old timer and
     * creates a new one with a 10000 ms delay.
     */
    fun initBlackModeTimer() {
        val preferences = SharedPreferenceReader.getInstance().prefs
        val blackMode = preferences.getBoolean(
            "blackModeShowAlwaysPreference",
            preferences.getBoolean("blackMode", false)
        ) || (SharedPreferenceReader.getInstance().prefs).getBoolean("blackModeShowOnlyIfNoWarningPreference", false)

        if (blackMode) {
            if (blackModeTimer != null) {
                blackModeTimer!!.cancel()
            }
            blackModeTimer = Timer()
            blackModeTimer!!.schedule(
                MainScreenTimerTask(this, 2),
                10000
            )
        }
    }

    /**
     * One-time setup that needs the disclaimer done: registers observers, loads properties and
     * both databases, reads every threshold, attaches to the GPS listener, checks GPS and expiry,
     * and builds the views. Runs from onCreate, from the disclaimer result, or from
     * onConfigurationChanged while it has not run yet; initScreenDone is set last.
     */
    fun initScreen() {
        lastInternetAvailableState =
            true //assume online, InternetReachability reports changes to the observers

        // The holder lists are checked before adding so a second call does not register twice.
        val dbObservers = DBInfoHolder.getInstance().observers
        if (!dbObservers.contains(this)) {
            dbObservers.add(this)
        }
        val statsObservers = StatsHolder.getInstance().observers
        if (!statsObservers.contains(this)) {
            statsObservers.add(this)
        }
        val onlineObservers = OptionsHolder.getInstance().onlineObservers
        if (!onlineObservers.contains(this)) {
            onlineObservers.add(this)
        }
        InternetReachability.getInstance().addObserver(this)
        SpeedDisplayRadioGroup.observers.add(this)
        // bitmapOptions must already exist; onCreate assigns it before every path that reaches
        // here.
        bitmapOptions.inPurgeable = true
        properties = PropertyHelper.getProperties(applicationContext.resources)
        lordetorDB = MiscDB(LordetorApplication.getInstance(), 1)
        miscDB = MiscDB(LordetorApplication.getInstance(), 0)

        // Each threshold is parsed from a String property; a missing or non-numeric value throws
        // and aborts initScreen before the views are built.
        OPTICAL_FIRST_WARNING_IN_METERS =
            (properties["OPTICAL_FIRST_WARNING_IN_METERS"] as String).toInt()
        OPTICAL_SECOND_WARNING_IN_METERS =
            (properties["OPTICAL_SECOND_WARNING_IN_METERS"] as String).toInt()
        OPTICAL_THIRD_WARNING_IN_METERS =
            (properties["OPTICAL_THIRD_WARNING_IN_METERS"] as String).toInt()
        OPTICAL_FOURTH_WARNING_IN_METERS =
            (properties["OPTICAL_FOURTH_WARNING_IN_METERS"] as String).toInt()
        OPTICAL_FIFTH_WARNING_IN_METERS =
            (properties["OPTICAL_FIFTH_WARNING_IN_METERS"] as String).toInt()
        OPTICAL_SIXTH_WARNING_IN_METERS =
            (properties["OPTICAL_SIXTH_WARNING_IN_METERS"] as String).toInt()
        SHOW_FEEDBACK_MIN_DISTANCE_IN_METERS =
            (properties["SHOW_FEEDBACK_MIN_DISTANCE_IN_METERS"] as String).toDouble()
        mobileDistance = (properties["MOBILE_SEEK_DISTANCE_IN_METERS"] as String).toDouble()
        fixedDistance = (properties["FIX_SEEK_DISTANCE_IN_METERS"] as String).toDouble()
        // parseBoolean yields false for a missing key, so onClickContribute then uses its
        // reportButtonAvailable branch.
        OptionsHolder.getInstance().contributeWhenNotMoving =
            java.lang.Boolean.parseBoolean(
                properties.getProperty(
                "CONTRIBUTE_WHEN_NOT_MOVING"
            ))
        angle = (properties["ANGLE"] as String).toFloat()
        try {
            // The GPS listener is process-wide; an existing instance is reused with its original
            // parameters and only this observer is added.
            bgl = LordetorGPSListener.instance
            if (bgl == null) {
                // Intervals are seconds in the properties, converted to ms: "5" → 5000.
                bgl = LordetorGPSListener.getInstance(
                    (properties["MIN_DISTANCE_FOR_GPS"] as String).toFloat(),
                    (properties["MIN_INTERVAL_VALUE"] as String).toLong() * 1000,
                    (properties["MINUS_MINUS_INTERVAL_VALUE"] as String).toLong() * 1000
                )
            }
            // Any exception while obtaining the listener is logged; bgl then keeps whatever value
            // it had.
            bgl!!.addObserver(this)
        } catch (e: Exception) {
            L.e("Exception during startup at trying to obtain a GPS Provider: ", e)
        }
        // The GPS dialog appears only outside panelDirectModus and only when there is no
        // LocationManager or the GPS provider is off; its buttons go to
        // MainScreenDialogClickListener with codes 2 and 1.
        if (!BackgroundInfoHolder.getInstance().prefs.getBoolean("panelDirectModus", false)
            && (locationManager == null || !locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER))
        ) {
            val gpsUnavailableDialog = LordetorAlertDialog(this)
            gpsUnavailableDialog.cancelable = false
            gpsUnavailableDialog.title = getString(R.string.gps)
            gpsUnavailableDialog.contentText = getString(R.string.disabledGPSWarningText)
            gpsUnavailableDialog.positiveText = getString(R.string.yes)
            gpsUnavailableDialog.mPositiveClickListener = MainScreenDialogClickListener(this, gpsUnavailableDialog, 2)
            gpsUnavailableDialog.negativeText = getString(R.string.no)
            gpsUnavailableDialog.mNegativeClickListener = MainScreenDialogClickListener(this, gpsUnavailableDialog, 1)
            gpsUnavailableDialog.show()
        }
        // The speed detector binds its own GPS listener and this activity observes it; onDestroy
        // undoes both once the last observer leaves.
        val gdL = GPSSpeedDetector.getInstance()
        gdL.initBgl()
        if (!gdL.observers.contains(this)) {
            gdL.observers.add(this)
        }
        initViews()
        val settings = PreferenceManager.getDefaultSharedPreferences(baseContext)
        // check if expiration point of time has not been reached yet
        var expirationPointOfTime = settings.getLong("EXPIRATION_POINT_OF_TIME", 0)
        // if there is no expiration time yet, store it
        if (expirationPointOfTime == 0L) {
            // First start: the property becomes the stored expiry. For the beta package it is
            // treated as a duration added to now, e.g. 1209600000 ms plus now is fourteen days
            // after the first start.
            expirationPointOfTime = (properties["EXPIRATION_POINT_OF_TIME"] as String).toLong()

            // beta builds expire relative to the first start
            if ((properties["APPLICATION_PACKAGE"] as String).equals("de.lordetor.beta", ignoreCase = true)) {
                val now = Date().time
                expirationPointOfTime = (properties["EXPIRATION_POINT_OF_TIME"] as String).toLong() + now
            }
            // Stored once with commit, so every later start compares against the same time.
            settings.edit().putLong("EXPIRATION_POINT_OF_TIME", expirationPointOfTime).commit()
        }
        // check if the application has expired
        if (expirationPointOfTime < Calendar.getInstance().timeInMillis) {
            // The expiry dialog cannot be cancelled; its only button goes to
            // MainScreenDialogClickListener with code 10.
            val alreadyExpiredDialog = LordetorAlertDialog(this)
            alreadyExpiredDialog.cancelable = false
            alreadyExpiredDialog.title = getString(R.string.expired)
            alreadyExpiredDialog.contentText = getString(R.string.betaVersionExpired)
            alreadyExpiredDialog.positiveText = getString(R.string.okayText)
            alreadyExpiredDialog.mPositiveClickListener = MainScreenDialogClickListener(this, alreadyExpiredDialog, 10)
            alreadyExpiredDialog.show()
        }
        initScreenDone = true
    }

    /**
     * Inflates the layout for the current orientation and rebinds every view field, so each call
     * replaces all views. State from ViewElementsHolder (saved by onConfigurationChanged) is
     * applied afterwards, followed by the online counter, the right panel state, the camera counts
     * and the settings badge.
     */
    fun initViews() {
        if (isLandscape()) {
            setContentView(R.layout.mainscreen_landscape)
        } else {
            setContentView(R.layout.mainscreen)
        }
        SosStrapHost.addStrap(this)
        // The SVGs are parsed again on every call, including each orientation change.
        svgMenuSettingDrawable = SVGParser.getSVGFromResource(resources, R.raw.ic_menu_setting).createPictureDrawable()
        svgPanelGfxDrawable = SVGParser.getSVGFromResource(resources, R.raw.panelgfx).createPictureDrawable()
        svgUserDrawable = SVGParser.getSVGFromResource(resources, R.raw.ic_user).createPictureDrawable()
        svgUserAroundDrawable = SVGParser.getSVGFromResource(resources, R.raw.ic_user_umgebung).createPictureDrawable()
        svgContributeButtonActiveDrawable = SVGParser.getSVGFromResource(resources, R.raw.ic_contribute).createPictureDrawable()
        svgContributeButtonDeActivedDrawable = SVGParser.getSVGFromResource(resources, R.raw.ic_contribute_deactivated).createPictureDrawable()
        svgInfoMapDrawable = SVGParser.getSVGFromResource(resources, R.raw.map).createPictureDrawable()
        val arrowGrey = SVGParser.getSVGFromResource(resources, R.raw.arrow_grey).createPictureDrawable()
        val optionsArrowIV = findViewById<View>(R.id.optionsArrowIV) as ImageView
        val manualArrowIV = findViewById<View>(R.id.manualArrowIV) as ImageView
        val newsArrowIV = findViewById<View>(R.id.newsArrowIV) as ImageView
        val supportArrowIV = findViewById<View>(R.id.supportArrowIV) as ImageView
        val mapArrowIV = findViewById<View>(R.id.mapArrowIV) as ImageView
        val switchToProArrowIV = findViewById<View>(R.id.switchToProArrowIV) as ImageView
        val statusArrowIV = findViewById<View>(R.id.statusArrowIV) as ImageView
        // setLayerType is called by reflection inside one try; the first exception skips every
        // later view in the block without a trace, leaving those views on their default layer.
        try { // switch the views to software layers via reflection
            val setLayerType = optionsArrowIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            )
            setLayerType.invoke(optionsArrowIV, View.LAYER_TYPE_SOFTWARE, null)
            manualArrowIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(manualArrowIV, View.LAYER_TYPE_SOFTWARE, null)
            newsArrowIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(newsArrowIV, View.LAYER_TYPE_SOFTWARE, null)
            supportArrowIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(supportArrowIV, View.LAYER_TYPE_SOFTWARE, null)
            mapArrowIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(mapArrowIV, View.LAYER_TYPE_SOFTWARE, null)
            switchToProArrowIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(switchToProArrowIV, View.LAYER_TYPE_SOFTWARE, null)
            statusArrowIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(statusArrowIV, View.LAYER_TYPE_SOFTWARE, null)
        } catch (e: Exception) {
        }
        // One PictureDrawable instance is set on all seven menu arrows.
        optionsArrowIV.setImageDrawable(arrowGrey)
        manualArrowIV.setImageDrawable(arrowGrey)
        newsArrowIV.setImageDrawable(arrowGrey)
        supportArrowIV.setImageDrawable(arrowGrey)
        mapArrowIV.setImageDrawable(arrowGrey)
        switchToProArrowIV.setImageDrawable(arrowGrey)
        statusArrowIV.setImageDrawable(arrowGrey)
        arrowIV = findViewById(R.id.ic_arrow)!!
        lordetorImageIV = findViewById(R.id.ic_symbol)!!
        lordetorImageConfirmIV = findViewById(R.id.ic_symbolConfirm)!!
        scIV = findViewById(R.id.ic_sc)!!
        userImageIV = findViewById(R.id.ic_user)!!
        settingsIV = findViewById(R.id.settingsIV)!!
        // Marked with R.id.svg_graphic = true, like switchIV below.
        settingsIV.setTag(R.id.svg_graphic, true)
        contributeIV = findViewById(R.id.contributeIV)
        switchIV = findViewById(R.id.switchIV)!!
        switchIV.setTag(R.id.svg_graphic, true)
        silenceButton = findViewById(R.id.silence_button)
        silenceButtonText = findViewById(R.id.silence_button_text)
        val versionTxt = getString(R.string.version) + " 3.9.3"
        val app_ver = findViewById<View>(R.id.app_version) as TextView
        app_ver.text = versionTxt
        try { // switch the views to software layers via reflection
            if (contributeIV != null) {
                contributeIV!!.setImageDrawable(svgContributeButtonDeActivedDrawable)
                contributeIV!!.javaClass.getMethod(
                    "setLayerType",
                    *arrayOf<Class<*>>(
                        Int::class.javaPrimitiveType!!, Paint::class.java
                    )
                ).invoke(contributeIV, View.LAYER_TYPE_SOFTWARE, null)
            }
            userImageIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(userImageIV, View.LAYER_TYPE_SOFTWARE, null)
            settingsIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(settingsIV, View.LAYER_TYPE_SOFTWARE, null)
            lordetorImageIV.javaClass.getMethod(
                "setLayerType", *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(lordetorImageIV, View.LAYER_TYPE_SOFTWARE, null)
            lordetorImageConfirmIV.javaClass.getMethod(
                "setLayerType", *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(lordetorImageConfirmIV, View.LAYER_TYPE_SOFTWARE, null)
            switchIV.javaClass.getMethod(
                "setLayerType",
                *arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Paint::class.java
                )
            ).invoke(switchIV, View.LAYER_TYPE_SOFTWARE, null)
        } catch (e: Exception) {
        }
        userImageIV.setImageDrawable(svgUserDrawable)
        settingsIV.setImageDrawable(svgMenuSettingDrawable)
        lordetorStarsIV = findViewById(R.id.ic_star)!!
        streetStatusTV = findViewById(R.id.streetStatusTV)!!
        streetTV = findViewById(R.id.streetTV)!!
        camTypeIV1 = findViewById(R.id.camTypeIV1)!!
        camTypeIV2 = findViewById(R.id.camTypeIV2)!!
        distanceTV1 = findViewById(R.id.distanceTV1)!!
        distanceTV2 = findViewById(R.id.distanceTV2)!!
        speedTV = findViewById(R.id.speedTV)!!
        kmhTV = findViewById(R.id.kmhTV)!!
        val speedIV = findViewById<View>(R.id.ic_speed) as ImageView?
        camIndicatorTV = findViewById(R.id.camIndicatorTV)!!
        numberOfUsersTV = findViewById(R.id.numberOfUsersTV)!!
        distance1TR = findViewById(R.id.distance1)!!
        distance2TR = findViewById(R.id.distance2)!!
        distance3TR = findViewById(R.id.distance3)!!
        distance4TR = findViewById(R.id.distance4)!!
        distance5TR = findViewById(R.id.distance5)!!
        mainInfoRow = findViewById(R.id.mainInfoRow)!!
        mainInfoRowConfirm = findViewById(R.id.mainInfoRowConfirm)!!
        text1Row = findViewById(R.id.textTR1)!!
        text2Row = findViewById(R.id.textTR2)!!
        bottomNormalRow = findViewById(R.id.bottomNormalRow)!!
        bottomConfirmRow = findViewById(R.id.bottomConfirmRow)!!
        infoSV = findViewById(R.id.infoSV)!!
        menuScrollView = findViewById(R.id.menuSV)!!
        camIndicatorTV.visibility = View.INVISIBLE
        camTypeIV1.visibility = View.INVISIBLE
        camTypeIV2.visibility = View.INVISIBLE
        distanceTV1.visibility = View.INVISIBLE
        distanceTV2.visibility = View.INVISIBLE
        speedTV.visibility = View.INVISIBLE
        speedTV.text = "0"
        kmhTV.visibility = View.INVISIBLE
        lordetorStarsIV.visibility = View.VISIBLE
        streetStatusTV.text = getString(R.string.seekingGPS)
        WarningNotificationHelper.removeNotification()
        // Street texts are capped at three quarters of the screen width: 1080 px → 810 px.
        streetStatusTV.maxWidth = (resources.displayMetrics.widthPixels * 0.75).toInt()
        streetTV.visibility = View.INVISIBLE
        streetTV.maxWidth = (resources.displayMetrics.widthPixels * 0.75).toInt()
        // Drawables saved by onConfigurationChanged are put back, so the rebuilt views show what
        // the old ones did.
        if (ViewElementsHolder.getInstance().lordetorImageDrawable != null) {
            lordetorImageIV.setImageDrawable(ViewElementsHolder.getInstance().lordetorImageDrawable)
        }
        if (ViewElementsHolder.getInstance().lordetorImageConfirmDrawable != null) {
            lordetorImageConfirmIV.setImageDrawable(ViewElementsHolder.getInstance().lordetorImageConfirmDrawable)
        }
        // Stars stay visible only if they were visible before; a visible state without a saved
        // drawable falls back to the empty-star image.
        lordetorStarsIV.visibility = if ((ViewElementsHolder.getInstance().lordetorStarsVisibility == View.VISIBLE)) View.VISIBLE else View.INVISIBLE
        if (lordetorStarsIV.visibility == View.VISIBLE) {
            if (ViewElementsHolder.getInstance().lordetorStarsDrawable != null) {
                lordetorStarsIV.setImageDrawable(ViewElementsHolder.getInstance().lordetorStarsDrawable)
            } else {
                lordetorStarsIV.setImageDrawable(resources.getDrawable(R.drawable.ic_star_0_3))
                hideLordetorStarsIfInBlackmode()
            }
        }
        // The count is shown only when both the reachability flag and the online option are true.
        if (lastInternetAvailableState && OptionsHolder.getInstance().isOnline()) {
            userImageIV.visibility = View.VISIBLE
            stopPointsTimer()
            stopNoStatsResultTimer()
            numberOfUsersTV.text = getNumberOfUsers().toString()
            numberOfUsersTV.isClickable = true
        } else {
            userImageIV.visibility = View.GONE
            stopPointsTimer()
            stopNoStatsResultTimer()
            numberOfUsersTV.text = getString(R.string.offlineText)
            numberOfUsersTV.isClickable = false
        }
        // The !! relies on the layout having the contribute button whenever reportButtonAvailable
        // is true.
        if (OptionsHolder.getInstance().reportButtonAvailable) {
            contributeIV!!.setImageDrawable(svgContributeButtonActiveDrawable)
        }
        // Restores the right panel: 1 info, 2 map, anything else main or menu. The map state needs
        // a network; without one it switches to info.
        when (currentRightMenuState) {
            INFO_PANEL_VISIBLE -> {
                infoSV.visibility = View.VISIBLE
                mainInfoRow.visibility = View.GONE
                text1Row.visibility = View.GONE
                text2Row.visibility = View.GONE
                menuScrollView.visibility = View.GONE
                if (isLandscape()) {
                    switchIV.setImageDrawable(svgPanelGfxDrawable)
                } else {
                    switchIV.setImageDrawable(svgPanelGfxDrawable)
                }
            }
            // Map state keeps the rows hidden; the web view itself is reattached by
            // onConfigurationChanged through showWebView.
            2 -> if (InternetReachability.isNetworkAvailable()) {
                enableRowsForMap()
                if (menuActive) {
                    settingsIV.setImageDrawable(svgPanelGfxDrawable)
                }
                if (isLandscape()) {
                    switchIV.setImageResource(R.drawable.ic_menu_info_ls)
                } else {
                    switchIV.setImageResource(R.drawable.ic_menu_info)
                }
            } else {
                setRightMenuToInfo()
            }
            else -> {
                if (menuActive) {
                    menuScrollView.visibility = View.VISIBLE
                    infoSV.visibility = View.GONE
                    mainInfoRow.visibility = View.GONE
                    text1Row.visibility = View.GONE
                    text2Row.visibility = View.GONE
                    settingsIV.setImageDrawable(svgPanelGfxDrawable)
                    if (InternetReachability.isNetworkAvailable()) {
                        switchIV.setImageDrawable(svgInfoMapDrawable)
                    } else {
                        if (isLandscape()) {
                            switchIV.setImageResource(R.drawable.ic_menu_info_ls)
                        } else {
                            switchIV.setImageResource(R.drawable.ic_menu_info)
                        }
                    }
                } else {
                    infoSV.visibility = View.GONE
                    menuScrollView.visibility = View.GONE
                    if (InternetReachability.isNetworkAvailable()) {
                        switchIV.setImageDrawable(svgInfoMapDrawable)
                    } else {
                        if (isLandscape()) {
                            switchIV.setImageResource(R.drawable.ic_menu_info_ls)
                        } else {
                            switchIV.setImageResource(R.drawable.ic_menu_info)
                        }
                    }
                    // In the main view an active prompt or alert is rebuilt over the fresh views;
                    // the feedback prompt wins over section control.
                    if (confirmBlocking) {
                        showConfirmView()
                    } else if (scAlertActive) {
                        showSectionControlView()
                    } else {
                        mainInfoRow.visibility = View.VISIBLE
                        text1Row.visibility = View.VISIBLE
                        text2Row.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Both only post to viewHandler, so their work runs after initViews returns.
        setCamSystemInfo()
        setCamAroundNumbers()
        // The badge appears only with pending badges and SHOW_BADGE_IN_MAIN_VIEW set to "true";
        // onResume later hides it or updates its count.
        if ((ViewElementsHolder.getInstance().numberOfTotalBadges > 0) && java.lang.Boolean.parseBoolean(
                properties.getProperty(
                "SHOW_BADGE_IN_MAIN_VIEW"
            ))
        ) {
            settingsBadge = BadgeView(this, settingsIV)
            try { // switch the badge to a software layer via reflection
                BadgeView::class.java.getMethod(
                    "setLayerType",
                    *arrayOf<Class<*>>(
                        Int::class.javaPrimitiveType!!, Paint::class.java
                    )
                ).invoke(settingsBadge, View.LAYER_TYPE_SOFTWARE, null)
            } catch (e: Exception) {
            }
            settingsBadge!!.text = "" + ViewElementsHolder.getInstance().numberOfTotalBadges
            settingsBadge!!.setBadgePosition(2)
            settingsBadge!!.show()
        }
        // The silence button and its text get listeners with code 0 and the default preferences.
        if (silenceButton != null) {
            val settings = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance())
            silenceButton!!.setOnClickListener(ScreenClickListener(this, 0, settings))
            if (silenceButtonText != null) {
                silenceButtonText!!.addTextChangedListener(MainScreenTextWatcher(0, settings))
            }
        }
        // Tapping the main symbol goes to MainScreenClickListener with code 0.
        lordetorImageIV.setOnClickListener(MainScreenClickListener(this, 0))
    }

    /**
     * Acts only on a change from unavailable; the timers stop at once and updater code 2 redraws
     * on the main thread.
     */
    override fun internetIsAvailable() {
        if (!lastInternetAvailableState) {
            lastInternetAvailableState = true
            stopPointsTimer()
            stopNoStatsResultTimer()
            viewHandler.post(MainScreenUpdater(this, 2))
        }
    }

    /**
     * Acts only on a change from available; the timers stop at once and updater code 1 redraws on
     * the main thread.
     */
    override fun internetIsNotAvailable() {
        if (lastInternetAvailableState) {
            lastInternetAvailableState = false
            stopPointsTimer()
            stopNoStatsResultTimer()
            viewHandler.post(MainScreenUpdater(this, 1))
        }
    }

    /**
     * Gives the UScoutContract host the last received location, null before the first update.
     */
    override fun getLocationForUnfallScout(): Location? = mLocation

    /**
     * Dispatches on the request code. 90 follows PositionConfirmScreen from onClickContribute and
     * opens ReportScreen with the current location. 91 is the disclaimer started in onCreate: OK
     * continues startup with initScreen and showNews, any other result terminates the app.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Re-adds this activity as GPS listener observer; needs bgl to be set.
        if (requestCode == 89) {
            bgl!!.addObserver(this)
        } else if (requestCode == 90) {
            val reportIntent = Intent(
                applicationContext,
                ReportScreen::class.java
            )
            reportIntent.putExtra(
                "LOCATION_EXTRA", mLocation
            )
            startActivityForResult(reportIntent, 0)
        } else if (requestCode == 91) {
            if (resultCode == RESULT_OK) {
                initScreen()
                showNews()
            } else {
                val bi: LordetorApplication = LordetorApplication.getInstance()!!
                bi.terminateApp()
            }
        } else if (requestCode == UScoutContract.requestCodeForUnfallScout) {
            // The accident help is closed; connected fueling (result 1) has no host here.
            SosStrapHost.onDashboardResult()
        } else if (requestCode == 1100) {
            // For 1100, any result other than OK stores false for
            // showIgnoreBatteryOptimizationsDialog.
            if (resultCode != RESULT_OK) {
                (SharedPreferenceReader.getInstance().prefs).edit()
                    .putBoolean("showIgnoreBatteryOptimizationsDialog", false).apply()
            }
        }
    }

    /**
     * Three outcomes. First, once per install while no rating is done and the interval has passed:
     * a close dialog (codes 4/3) with a feedback dialog on top (7/8/9). Second, with
     * behaviourAtClosing 0: a close dialog (codes 6/5). Otherwise it terminates at once. The speed
     * limit of 10 is read from the displayed text, so it is km/h or mph depending on the speed
     * setting.
     */
    override fun onBackPressed() {
        val settings = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val intervalMilisecs =
            properties.getProperty("RATING_REQUEST_INTERVAL_MILISECONDS")
                .toLong()
        // lastRateRequest defaults to Long.MIN_VALUE, so on first use MIN_VALUE plus the interval
        // is still far below now and the test holds. promptedForFeedback is set inside this
        // branch, so the branch is taken only once.
        if (settings.getLong("lastRateRequest", Long.MIN_VALUE) + intervalMilisecs <= Calendar.getInstance()
                .timeInMillis && !settings.getBoolean(
                "ratingDone",
                false
            ) && !settings.getBoolean("promptedForFeedback", false)
        ) {
            var closeAlert = LordetorAlertDialog(this)
            closeAlert.cancelable = false
            closeAlert.title = this.getString(R.string.confirmation)
            closeAlert.contentText =
                this.getString(R.string.doYouReallyWantToCloseThisApp).replace(
                    "[APPNAME]",
                    this.getString(R.string.app_name)
                )
            closeAlert.positiveText = this.getString(R.string.okayText)
            closeAlert.mPositiveClickListener = MainScreenDialogClickListener(this, closeAlert, 4)
            closeAlert.negativeText = this.getString(R.string.btnCancelText)
            closeAlert.mNegativeClickListener = MainScreenDialogClickListener(this, closeAlert, 3)
            closeAlert.show()

            val settings = PreferenceManager.getDefaultSharedPreferences(baseContext)
            val edit = settings.edit()
            val intervalMilisecs =
                properties.getProperty("RATING_REQUEST_INTERVAL_MILISECONDS")
                    .toLong()
            // Same test again; nothing has been written yet and time only advanced, so it still
            // holds and the feedback dialog is always stacked on the close dialog.
            if (settings.getLong("lastRateRequest", Long.MIN_VALUE) + intervalMilisecs <= Calendar.getInstance()
                    .timeInMillis && !settings.getBoolean(
                    "ratingDone", false
                ) && !settings.getBoolean("promptedForFeedback", false)
            ) {
                //feedback dialog
                closeAlert = LordetorAlertDialog(this)
                closeAlert.title = this.getString(R.string.requestForFeedback)
                closeAlert.contentText =
                    this.getString(R.string.requestForFeedbackQuestion).replace(
                        "[APPNAME]",
                        this.getString(R.string.app_name)
                    )
                closeAlert.positiveText = this.getString(R.string.yes)
                closeAlert.mPositiveClickListener = MainScreenDialogClickListener(this, closeAlert, 7)
                closeAlert.negativeText = this.getString(R.string.no)
                closeAlert.mNegativeClickListener = MainScreenDialogClickListener(this, closeAlert, 8)
                closeAlert.neutralText = this.getString(R.string.notYet)
                closeAlert.mNeutralClickListener = MainScreenDialogClickListener(this, closeAlert, 9)
                closeAlert.cancelable = true
                closeAlert.setOnCancelListener(MainScreenCancelListener(0, this))
                closeAlert.show()
                // Only lastRateRequest and promptedForFeedback are written; commit writes
                // synchronously.
                edit.putLong("lastRateRequest", Calendar.getInstance().timeInMillis)
            }
            edit.putBoolean("promptedForFeedback", true)
            edit.commit()
            // With no location or a displayed speed of 10 or less, showAdAndTerminateApp(false)
            // runs; with false it does not terminate, so the dialogs decide.
            if ((!this::speedTV.isInitialized) || (mLocation == null) || (speedTV.text.toString().toInt() <= 10)) {
                showAdAndTerminateApp(false)
            }
        } else if (OptionsHolder.getInstance().prefs.getInt("behaviourAtClosing", 0) == 0) {
            val closeAlert = LordetorAlertDialog(this)
            closeAlert.cancelable = false
            closeAlert.title = getString(R.string.confirmation)
            closeAlert.contentText =
                getString(R.string.doYouReallyWantToCloseThisApp).replace(
                    "[APPNAME]", getString(
                        R.string.app_name
                    )
                )
            closeAlert.positiveText = this.getString(R.string.okayText)
            closeAlert.mPositiveClickListener = MainScreenDialogClickListener(this, closeAlert, 6)
            closeAlert.negativeText = this.getString(R.string.btnCancelText)
            closeAlert.mNegativeClickListener = MainScreenDialogClickListener(this, closeAlert, 5)
            // No dialog is shown on an activity that is already finishing.
            if (!isFinishing) {
                closeAlert.show()
            }
            if ((!this::speedTV.isInitialized) || (mLocation == null) || (speedTV.text.toString().toInt() <= 10)) {
                showAdAndTerminateApp(false)
            }
        } else {
            // Example: display "72" with a location → terminate directly; "8" or no location →
            // showAdAndTerminateApp(true), which also terminates.
            if (this::speedTV.isInitialized && (mLocation != null) && (speedTV.text.toString()
                    .toInt() > 10)
            ) {
                LordetorApplication.getInstance()!!.terminateApp()
            } else {
                showAdAndTerminateApp(true)
            }
        }
    }

    /**
     * Like the other web menu entries, it opens WebViewActivity only with a network and shows the
     * no-internet alert otherwise.
     */
    fun onCLickSwitchToPro(v: View?) {
        if (InternetReachability.isNetworkAvailable()) {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("Website", "https://short.app.example/free-menu-landing-page/")
            intent.putExtra("extraHeadline", getString(R.string.switchToPro))
            startActivityForResult(intent, 0)
        } else {
            showAlertForNoInternetConnection()
        }
    }

    /**
     * The close button is sent as not exists (status 2), the negative button as status 0 and the
     * positive one as status 1; each then removes the prompt.
     */
    fun onClickCloseConfirm(v: View?) {
        confirmLordetor(false, lordetorNotExists = true, canceled = false)
        removeConfirmViews()
    }

    fun onClickConfirmNegative(v: View?) {
        confirmLordetor(false, lordetorNotExists = false, canceled = false)
        removeConfirmViews()
    }

    fun onClickConfirmPositive(v: View?) {
        confirmLordetor(true, lordetorNotExists = false, canceled = false)
        removeConfirmViews()
    }

    /**
     * Opens PositionConfirmScreen with request code 90 (ReportScreen follows in onActivityResult)
     * when contributing while standing is allowed, or when the button is available and GPS status
     * is not 3. Otherwise an alert explains why and closes itself after a delay.
     */
    fun onClickContribute(v: View?) {
        if (OptionsHolder.getInstance().contributeWhenNotMoving) {
            val intent = Intent(
                applicationContext,
                PositionConfirmScreen::class.java
            )
            startActivityForResult(intent, 90)
        } else if (OptionsHolder.getInstance().reportButtonAvailable && ((GPSStatusHolder.getInstance().lastGPSStatus != 3) || (GPSStatusHolder
                .getInstance().lastGPSStatus != 3))) {
            val intent = Intent(
                applicationContext,
                PositionConfirmScreen::class.java
            )
            startActivityForResult(intent, 90)
        } else {
            // Only one auto-close timer is kept; an older one is cancelled before the new alert.
            if (removeNoMoveAlertTimer != null) {
                removeNoMoveAlertTimer!!.cancel()
            }
            // Status 3 picks the inexact-GPS text, any other status the no-movement text.
            val fromGpsStatus =
                GPSStatusHolder.getInstance().lastGPSStatus == 3 && GPSStatusHolder.getInstance().lastGPSStatus == 3
            val noMoveAlert = LordetorAlertDialog(this)
            noMoveAlert.cancelable = false
            noMoveAlert.title = getString(R.string.notPossibleText)
            noMoveAlert.contentText = getString(if (fromGpsStatus) R.string.noReportingSinceGpsUnexact else R.string.notPossibleNoMovement)
            noMoveAlert.positiveText = getString(R.string.okayText)
            noMoveAlert.mPositiveClickListener = MainScreenDialogClickListener(this, noMoveAlert, 0)
            noMoveAlert.show()
            removeNoMoveAlertTimer = Timer()
            // Seconds from the properties times 1000: "10" → MainScreenSecondaryTimerTask runs
            // with this alert after 10000 ms.
            removeNoMoveAlertTimer!!.schedule(
                MainScreenSecondaryTimerTask(this, noMoveAlert),
                (properties["REMOVE_NO_MOVEMENT_ALERT_AUTOMCATICALLY_IN_SECONDS"] as String).toLong() * 1000
            )
        }
    }

    fun onClickExtras(v: View) {
        val intent = Intent(applicationContext, ExtrasScreenActivity::class.java)
        startActivityForResult(intent, 0)
    }

    fun onClickImprint(v: View?) {
        val intent = Intent(applicationContext, ImprintScreen::class.java)
        startActivityForResult(intent, 0)
    }

    fun onClickManual(v: View?) {
        if (InternetReachability.isNetworkAvailable()) {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            // isGermanLanguage picks between two manual pages.
            if (isGermanLanguage) {
                intent.putExtra("Website", "https://short.app.example/free-menu-manual/")
            } else {
                intent.putExtra(
                    "Website",
                    "https://portal.app.example/instruction-android/"
                )
            }
            intent.putExtra("extraHeadline", getString(R.string.manual))
            startActivityForResult(intent, 0)
        } else {
            showAlertForNoInternetConnection()
        }
    }

    fun onClickMap(v: View?) {
        if (InternetReachability.isNetworkAvailable()) {
            val intent = Intent(applicationContext, WebViewMapHolderActivity::class.java)
            intent.putExtra("extraHeadline", getString(R.string.map))
            startActivityForResult(intent, 0)
        } else {
            showAlertForNoInternetConnection()
        }
    }

    /**
     * Toggles the menu. Opening is refused while the feedback prompt blocks; closing restores the
     * main rows, or the prompt rows when confirmBlocking, and always ends in state 3 with the map
     * detached.
     */
    fun onClickMenu(v: View?) {
        if (!menuActive) {
            if (!confirmBlocking) {
                enableRowsForMenu()
                settingsIV.setImageDrawable(svgPanelGfxDrawable)
                if (InternetReachability.isNetworkAvailable()) {
                    switchIV.setImageDrawable(svgInfoMapDrawable)
                } else {
                    if (isLandscape()) {
                        switchIV.setImageResource(R.drawable.ic_menu_info_ls)
                    } else {
                        switchIV.setImageResource(R.drawable.ic_menu_info)
                    }
                }
                menuActive = true
                currentRightMenuState = 3
            }
        } else {
            infoSV.visibility = View.GONE
            menuScrollView.visibility = View.GONE
            text1Row.visibility = View.VISIBLE
            text2Row.visibility = View.VISIBLE
            if (confirmBlocking) {
                mainInfoRow.visibility = View.GONE
                mainInfoRowConfirm.visibility = View.VISIBLE
                bottomNormalRow.visibility = View.GONE
                bottomConfirmRow.visibility = View.VISIBLE
                ShowConfirmViewDispatcher.instance.showConfirmView()
            } else {
                mainInfoRow.visibility = View.VISIBLE
            }
            settingsIV.setImageDrawable(svgMenuSettingDrawable)
            if (InternetReachability.isNetworkAvailable()) {
                switchIV.setImageDrawable(svgInfoMapDrawable)
            } else {
                if (isLandscape()) {
                    switchIV.setImageResource(R.drawable.ic_menu_info_ls)
                } else {
                    switchIV.setImageResource(R.drawable.ic_menu_info)
                }
            }
            menuActive = false
            currentRightMenuState = 3
            showWebViewMap(false)
        }
    }

    fun onClickNews(v: View?) {
        if (InternetReachability.isNetworkAvailable()) {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            // A newsURL from the JSON config takes the place of the fixed page.
            val config: JsonConfig? = JsonConfigHolder.getInstance().jsonConfig
            if (config != null && config.config.newsURL != null) {
                intent.putExtra("Website", config.config.newsURL)
            } else {
                intent.putExtra("Website", "https://short.app.example/free-menu-news/")
            }
            intent.putExtra("extraHeadline", getString(R.string.news))
            startActivityForResult(intent, 0)
        } else {
            showAlertForNoInternetConnection()
        }
    }

    fun onClickOptions(v: View?) {
        val intent = Intent(applicationContext, Options::class.java)
        startActivityForResult(intent, 0)
    }

    /**
     * Cycles the right panel: main (3) → map (2) → info (1) → main. Without network main goes
     * straight to info. While confirmBlocking only the info → main step works, and it rebuilds the
     * prompt rows.
     */
    fun onClickRight(v: View?) {
        when (currentRightMenuState) {
            INFO_PANEL_VISIBLE -> {
                infoSV.visibility = View.GONE
                menuScrollView.visibility = View.GONE
                showWebViewMap(false)
                if (InternetReachability.isNetworkAvailable()) {
                    switchIV.setImageDrawable(svgInfoMapDrawable)
                } else {
                    if (isLandscape()) {
                        switchIV.setImageResource(R.drawable.ic_menu_info_ls)
                    } else {
                        switchIV.setImageResource(R.drawable.ic_menu_info)
                    }
                }
                text1Row.visibility = View.VISIBLE
                text2Row.visibility = View.VISIBLE
                if (confirmBlocking) {
                    mainInfoRow.visibility = View.GONE
                    mainInfoRowConfirm.visibility = View.VISIBLE
                    bottomNormalRow.visibility = View.GONE
                    bottomConfirmRow.visibility = View.VISIBLE
                    ShowConfirmViewDispatcher.instance.showConfirmView()
                } else {
                    mainInfoRow.visibility = View.VISIBLE
                }
                currentRightMenuState = 3
            }
            2 -> if (!confirmBlocking) {
                setRightMenuToInfo()
            }
            3 -> if (!confirmBlocking) {
                if (InternetReachability.isNetworkAvailable()) {
                    enableRowsForMap()
                    showWebViewMap(true)
                    if (isLandscape()) {
                        switchIV.setImageResource(R.drawable.ic_menu_info_ls)
                    } else {
                        switchIV.setImageResource(R.drawable.ic_menu_info)
                    }
                    currentRightMenuState = 2
                    if (!webMapLoaded) {
                        webMapLoaded = true
                    }
                } else {
                    setRightMenuToInfo()
                }
            }
        }
    }

    fun onClickStatus(v: View) {
        setRightMenuToInfo()
    }

    fun onClickSupport(v: View?) {
        if (InternetReachability.isNetworkAvailable()) {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("Website", "https://short.app.example/free-menu-support/")
            intent.putExtra("extraHeadline", getString(R.string.support))
            startActivityForResult(intent, 0)
        } else {
            showAlertForNoInternetConnection()
        }
    }

    /**
     * Toggles the user counter between the total (mode 1) and users around (mode 2). Only works
     * with SUPPORT_USERS_AROUND "true", the app online and a network reachable.
     */
    fun onClickUsers(v: View) {
        if (java.lang.Boolean.parseBoolean(
                OptionsHolder.getInstance().properties.getProperty( "SUPPORT_USERS_AROUND"
            )) && OptionsHolder.getInstance().isOnline && InternetReachability.isNetworkAvailable()
        ) {
            // 2 → 1: the around timers stop and the total appears at once.
            if (StatsHolder.getInstance().selectedMode == 2) {
                if (statsTimer != null) {
                    statsTimer!!.cancel()
                    statsTimer = null
                }
                stopPointsTimer()
                stopNoStatsResultTimer()
                userImageIV.setImageDrawable(svgUserDrawable)
                numberOfUsersTV.text = "" + StatsHolder.totalNumberOfUsers
                StatsHolder.getInstance().selectedMode = 1
            } else if (StatsHolder.getInstance().selectedMode == 1) {
                stopPointsTimer()
                stopNoStatsResultTimer()
                // Around counts are requested only with GPS status 1; any other status shows "---"
                // and sends no request.
                if (GPSStatusHolder.getInstance().lastGPSStatus != 1) {
                    numberOfUsersTV.text = "---"
                } else {
                    numberOfUsersTV.text = "."
                    // While the request runs, MainScreenPointsTask ticks every 500 ms and
                    // MainScreenTimerTask code 1 runs after 10 s if no result came;
                    // stopPointsTimer and stopNoStatsResultTimer end both on any online or
                    // reachability change.
                    StatsRequestTask().execute()
                    pointsTimer = Timer()
                    pointsTimer!!.schedule(MainScreenPointsTask(this), 500, 500)
                    noStatsResultTimer = Timer()
                    noStatsResultTimer!!.schedule(
                        MainScreenTimerTask(this, 1),
                        10000
                    )
                }
                // After 20 s MainScreenSecondaryTimerTask runs with the clicked view; the mode
                // switches to 2 even when no request was started.
                statsTimer = Timer()
                statsTimer!!.schedule(MainScreenSecondaryTimerTask(this, v), 20000)
                StatsHolder.getInstance().selectedMode = 2
                userImageIV.setImageDrawable(svgUserAroundDrawable)
            }
        }
    }

    /**
     * Handles configuration changes without recreation by rebuilding the layout. An open feedback
     * prompt is first sent as canceled (status 3), because its views are about to be replaced.
     * Visible state is saved in ViewElementsHolder before initViews, which applies it to the new
     * views.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (confirmBlocking) {
            confirmLordetor(false, lordetorNotExists = false, canceled = true)
            removeConfirmViews()
        }
        // The map web view is taken out of the old placeholder so showWebViewMap can add it to the
        // new layout.
        val webViewPlaceholderMain = findViewById<ViewGroup>(R.id.webViewPlaceholderMain)
        if (webViewPlaceholderMain != null && webViewPlaceholderMain.childCount > 0) {
            webViewPlaceholderMain.removeAllViews()
            showWebView = true
        }
        if (this::lordetorImageIV.isInitialized) {
            ViewElementsHolder.getInstance().lordetorImageDrawable = lordetorImageIV.drawable
        }
        if (this::lordetorImageConfirmIV.isInitialized) {
            ViewElementsHolder.getInstance().lordetorImageConfirmDrawable =
                lordetorImageConfirmIV.drawable
        }
        if (this::lordetorStarsIV.isInitialized) {
            ViewElementsHolder.getInstance().lordetorStarsVisibility =
                lordetorStarsIV.visibility
            if (lordetorStarsIV.visibility == View.VISIBLE) {
                ViewElementsHolder.getInstance().lordetorStarsDrawable =
                    lordetorStarsIV.drawable
            } else {
                ViewElementsHolder.getInstance().lordetorStarsDrawable = null
            }
        }
        if (this::streetStatusTV.isInitialized) {
            ViewElementsHolder.getInstance()
            streetStatusTV.text
        }
        if (this::streetTV.isInitialized) {
            ViewElementsHolder.getInstance()
            streetTV.text
        }
        // initScreen already includes initViews, so only one of them runs.
        if (!initScreenDone) {
            this.initScreen()
        } else {
            this.initViews()
        }
        showWebViewMap(showWebView)
        // Cleared after the map is restored, so the next change starts fresh.
        showWebView = false
        if (silenceButton != null) {
            silenceButton!!.setImageResource(R.drawable.ic_no_audio)
            silenceButton!!.setPadding(0, 0, 0, 0)
            // Tint by mute delay: -1 off (black, icon by playSounds), 300000 gray_50, 600000
            // gray_90, 900000 gray_E0. Any other value keeps the no-audio icon without a new tint.
            when (delaySilenceTimer) {
                -1L -> {
                    silenceButton!!.setColorFilter(
                        resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP
                    )
                    silenceButtonText!!.text = " "
                    silenceButtonText!!.setTextColor(resources.getColor(R.color.black))
                    val settings = PreferenceManager.getDefaultSharedPreferences(
                        LordetorApplication.getInstance()
                    )
                    if (settings.getBoolean("playSounds", true)) {
                        silenceButton!!.setImageResource(R.drawable.ic_audio)
                    } else {
                        silenceButton!!.setImageResource(R.drawable.ic_no_audio)
                    }
                    // The audio icon gets 4 dp of left padding, converted to pixels.
                    silenceButton!!.setPadding(Common.convertDpToPixel(4.0f, this).toInt(), 0, 0, 0)
                }
                5 * 60 * 1000L -> {
                    silenceButton!!.setColorFilter(
                        resources.getColor(R.color.gray_50),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    silenceButtonText!!.setTextColor(resources.getColor(R.color.gray_50))
                }
                10 * 60 * 1000L -> {
                    silenceButton!!.setColorFilter(
                        resources.getColor(R.color.gray_90),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    silenceButtonText!!.setTextColor(resources.getColor(R.color.gray_90))
                }
                15 * 60 * 1000L -> {
                    silenceButton!!.setColorFilter(
                        resources.getColor(R.color.gray_E0),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    silenceButtonText!!.setTextColor(resources.getColor(R.color.gray_E0))
                }
            }
            silenceButton!!.requestLayout()
        }
        // Re-registers the proximity listener and gesture detector on the new views.
        initBlackMode()
        updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus)
    }

    /**
     * Restores the permission flags, starts the speed check and the five-minute database timer,
     * counts badges, registers the screen-on receiver and observers, then either starts the
     * disclaimer or calls initScreen directly. The location permission chain starts in both cases.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each flag is restored only when its key is present; missing keys keep false.
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("resolving_location_permission")) {
                mResolvingLocationPermission =
                    savedInstanceState.getBoolean("resolving_location_permission")
            }
            if (savedInstanceState.keySet()
                    .contains("resolving_location_background_permission")
            ) {
                mResolvingLocationBackgroundPermission =
                    savedInstanceState.getBoolean("resolving_location_background_permission")
            }
            if (savedInstanceState.keySet().contains("resolving_phone_state_permission")) {
                mResolvingPhoneStatePermission =
                    savedInstanceState.getBoolean("resolving_phone_state_permission")
            }
            if (savedInstanceState.keySet().contains("resolving_bluetooth_permission")) {
                mResolvingBluetoothPermission =
                    savedInstanceState.getBoolean("resolving_bluetooth_permission")
            }
            if (savedInstanceState.keySet()
                    .contains("resolving_notification_permission")
            ) {
                mResolvingNotificationPermission =
                    savedInstanceState.getBoolean("resolving_notification_permission")
            }
        }
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager?
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager?
        viewHandler = Handler(Looper.getMainLooper())
        timerSpeed = Timer()
        // The speed check enables the contribute button once the car moves (every second).
        timerSpeed!!.schedule(SpeedCheckTask(5, this), 1000, 1000)
        checkMobileDBDateTimer = Timer()
        bitmapOptions = BitmapFactory.Options()
        val settings = PreferenceManager.getDefaultSharedPreferences(baseContext)
        properties = PropertyHelper.getProperties(applicationContext.resources)
        // Badge count: one per config extra not yet marked seen for this app version, plus one
        // when the buy menu is enabled and its screen not yet shown for this version. Example: 3
        // extras, one seen, buy menu unseen → 3.
        ViewElementsHolder.getInstance().numberOfTotalBadges = 0
        val config1: JsonConfig? = JsonConfigHolder.getInstance().jsonConfig
        if (config1 != null && config1.extras != null) {
            val el: List? = config1.extras.list
            if (el != null) {
                for (f in el.entryExtra) {
                    // Key is the extra name + "_" + app version, so each new version counts the
                    // extras again.
                    if (!settings.getBoolean(f.name + "_" + VersionHolder.getAppVersion(), false)) {
                        ViewElementsHolder.getInstance().numberOfTotalBadges++
                    }
                }
            }
        }
        if (java.lang.Boolean.parseBoolean(
                properties.getProperty(
                "SHOW_BUY_MENU"
            )) && !settings.getBoolean("SHOWN_COMMERCIAL_SCREEN_" + VersionHolder.getAppVersion(), false)
        ) {
            ViewElementsHolder.getInstance().numberOfTotalBadges++
        }
        // First run after 300000 ms (5 min), then every 5 min, with task code 0.
        checkMobileDBDateTimer!!.schedule(
            MainScreenTimerTask(this, 0),
            300000,
            300000
        )
        val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
        screenReceiver = ConnectivityChangeReceiver(0, this)
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to it; screen-on is a system
        // broadcast and still arrives.
        ContextCompat.registerReceiver(this, screenReceiver!!, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        if (!ConfirmDispatcher.getInstance().observers.contains(this)) {
            ConfirmDispatcher.getInstance().observers.add(this)
        }
        // The observers list is cast to ArrayList<Any?> to add this activity; onDestroy removes it
        // through the same cast.
        val contributeObservers = ContributeButtonDispatcher.getInstance().observers as ArrayList<Any?>
        if (!contributeObservers.contains(this)) {
            contributeObservers.add(this)
        }
        // Default true: a missing key counts as shown, and startup goes straight to initScreen.
        val disclaimerShown = PreferenceManager.getDefaultSharedPreferences(baseContext).getBoolean(
            "disclaimerShown",
            true
        )
        if (!disclaimerShown) {
            // Packages whose name contains this substring skip the disclaimer.
            if (application.packageName
                    .contains("camsam")
            ) { // no disclaimer for this package
                initScreen()
                showNews()
            } else {
                val disclaimerIntent = Intent(
                    applicationContext,
                    DisclaimerScreenActivity::class.java
                )
                // initScreen waits until the disclaimer returns with request code 91.
                startActivityForResult(disclaimerIntent, 91)
            }
        } else {
            initScreen()
            showNews()
        }
        // Runs even while the disclaimer is open, so permission dialogs can appear before
        // initScreen.
        checkLocationPermission()
        // MainScreenUpdater code 0 runs 2 s after creation.
        viewHandler.postDelayed(
            MainScreenUpdater(this, 0),
            2000
        )
        // An intent carrying moveTaskToBack sends the task to the background right away.
        if (intent != null && intent.getBooleanExtra("moveTaskToBack", false)) {
            moveTaskToBack(true)
        }
    }

    /**
     * Reverses onCreate and initScreen: leaves every observer list, cancels the timers,
     * unregisters the receiver and unbinds the layout's drawables.
     */
    override fun onDestroy() {
        DBInfoHolder.getInstance().observers.remove(this)
        StatsHolder.getInstance().observers.remove(this)
        InternetReachability.getInstance().removeObserver(this)
        OptionsHolder.getInstance().onlineObservers.remove(this)
        val gdL = GPSSpeedDetector.getInstance()
        val detectorObserver = gdL.observers
        detectorObserver.remove(this)
        // When this was the last speed detector observer, its zero-speed task and timer are
        // cancelled and it stops listening to the GPS listener.
        if (detectorObserver.size == 0) {
            val setSpeedToZeroTask = GPSSpeedDetector.setSpeedToZeroTask
            if (setSpeedToZeroTask != null) setSpeedToZeroTask.cancel()
            val zeroSpeedTimer = GPSSpeedDetector.checkNoSpeedtimer
            if (zeroSpeedTimer != null) zeroSpeedTimer.cancel()
            if (gdL.bgl != null) {
                gdL.bgl!!.observers.remove(gdL)
                gdL.bgl = null
            }
        }
        ConfirmDispatcher.getInstance().observers.remove(this)
        (ContributeButtonDispatcher.getInstance().observers as ArrayList<Any?>).remove(this)
        SpeedDisplayRadioGroup.observers.remove(this)
        if (bgl != null) {
            bgl!!.observers.remove(this)
        }
        if (timerSpeed != null) {
            timerSpeed!!.cancel()
        }
        if (checkMobileDBDateTimer != null) {
            checkMobileDBDateTimer!!.cancel()
        }
        if (removeNoMoveAlertTimer != null) {
            removeNoMoveAlertTimer!!.cancel()
        }
        if (removeScAlertTimer != null) {
            removeScAlertTimer!!.cancel()
        }
        if (keepMobileCamTimer != null) {
            keepMobileCamTimer!!.cancel()
        }
        if (keepMobileCamCounterTimer != null) {
            keepMobileCamCounterTimer!!.cancel()
        }
        if (scBlinkTimer != null) {
            scBlinkTimer!!.cancel()
        }
        if (scBlinkStopTimer != null) {
            scBlinkStopTimer!!.cancel()
        }
        if (statsTimer != null) {
            statsTimer!!.cancel()
        }
        if (pointsTimer != null) {
            pointsTimer!!.cancel()
        }
        if (noStatsResultTimer != null) {
            noStatsResultTimer!!.cancel()
        }
        if (blackModeTimer != null) {
            blackModeTimer!!.cancel()
        }
        // unregisterReceiver throws when the receiver is not registered; that is ignored.
        try {
            unregisterReceiver(screenReceiver)
        } catch (e: RuntimeException) {
        }
        screenReceiver = null
        unbindDrawables(findViewById(R.id.mainscreenLayout))
        instance = null
        super.onDestroy()
    }

    /**
     * setIntent makes the following onResume read the new extras, such as KILL_APP and
     * gpsNotificationReport.
     */
    public override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        super.onNewIntent(intent)
    }

    /**
     * Stops the idle timer and the proximity listener while not in the foreground; onResume
     * restarts them through initBlackMode.
     */
    public override fun onPause() {
        super.onPause()
        if (blackModeTimer != null) {
            blackModeTimer!!.cancel()
        }
        if (mSensorManager != null) {
            mSensorManager!!.unregisterListener(mLordetorSensorEventListener)
        }
    }

    /**
     * Continues the permission chain and clears the matching in-flight flag. An empty result
     * array, as for a cancelled request, counts as denied for location.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION -> {
                mResolvingLocationPermission = false

                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (bgl != null) {
                        bgl!!.enable()
                    }

                    // Below Q the next step is phone state; from Q on checkLocationPermission is
                    // called again, and since location is now granted it continues to
                    // checkPhoneStatePermission.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        checkPhoneStatePermission()
                    } else {
                        checkLocationPermission()
                    }
                } else {
                    // A denial shows a toast but does not stop the chain.
                    Toast.makeText(
                        this, getString(R.string.pleaseAllowLocationPremission),
                        Toast.LENGTH_LONG
                    ).show()
                    checkPhoneStatePermission()
                }
                return
            }
            // The background location result is not evaluated; the chain moves on to phone state.
            MY_PERMISSIONS_REQUEST_ACCESS_BACKGROUND_LOCATION -> {
                mResolvingLocationBackgroundPermission = false
                if (grantResults.isNotEmpty()) {
                    val grantResult = grantResults[0]
                }
                checkPhoneStatePermission()
                return
            }
            MY_PERMISSIONS_REQUEST_READ_PHONE_STATE -> {
                mResolvingPhoneStatePermission = false
                if (grantResults.isNotEmpty()) {
                    val grantResult = grantResults[0]
                }
                // Same notification check as in checkPhoneStatePermission, repeated here because
                // the chain continues from this answer.
                if ((Build.VERSION.SDK_INT >= 31)
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                    (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_DENIED)
                ) {
                    if (mResolvingNotificationPermission) return
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS
                    )
                    mResolvingNotificationPermission = true
                }
                return
            }
            // The bluetooth result is not evaluated; only the notification step can follow.
            MY_PERMISSIONS_REQUEST_BLUETOOTH -> {
                mResolvingBluetoothPermission = false
                if (grantResults.isNotEmpty()) {
                    val grantResult = grantResults[0]
                }
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                    (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_DENIED)
                ) {
                    if (mResolvingNotificationPermission) return
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS
                    )
                    mResolvingNotificationPermission = true
                }
                return
            }
            MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS -> {
                mResolvingNotificationPermission = false
                if (grantResults.isNotEmpty()) {
                    val grantResult = grantResults[0]
                }
                return
            }
            else -> {
            }
        }
        // Reached only for unknown request codes, after the empty else branch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Handles kill and restart cases first, then refreshes: keep-screen-on, badges, the advert web
     * view, pending contribute requests, black mode, the silence button, the idle image, and a
     * database check that can show an error dialog and notification.
     */
    public override fun onResume() {
        super.onResume()
        if (intent != null && intent.getBooleanExtra("de.lordetor.KILL_APP", false)) {
            val bi: LordetorApplication = LordetorApplication.getInstance()!!
            bi.terminateApp()
            return
        }
        // Without a PowerManager on the application object the app is terminated and restarted
        // from SplashScreen in a new, cleared task.
        if (LordetorApplication.getInstance()!!.powerManager == null) {
            val bi: LordetorApplication = LordetorApplication.getInstance()!!
            bi.terminateApp()
            val backToSplash = Intent(this, SplashScreen::class.java)
            backToSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(backToSplash)
            return
        }

        val rootView = findViewById<View>(android.R.id.content)
        // The warning wake lock decides keep-screen-on: while it is held keep-screen-on is turned
        // off on the content root, otherwise on.
        if (LordetorWarningNotificationSoundPlayer.wl != null && LordetorWarningNotificationSoundPlayer.wl.isHeld) {
            if (rootView != null) {
                Common.enableKeepScreenOn(rootView, false)
            }
        } else {
            if (rootView != null) {
                Common.enableKeepScreenOn(rootView, true)
            }
        }
        // With no pending badges the badge is hidden; otherwise its count is refreshed.
        if (ViewElementsHolder.getInstance().numberOfTotalBadges < 1) {
            if (settingsBadge != null) {
                settingsBadge!!.visibility = View.GONE
                settingsBadge!!.isShown = false
            }
        } else {
            if (settingsBadge != null) {
                settingsBadge!!.text = "" + ViewElementsHolder.getInstance().numberOfTotalBadges
            }
        }
        // A new advert web view on every resume, with file and content access off and
        // SslCancelWebViewClient as its client.
        advertisingWebView = WebView(this)
        advertisingWebView!!.settings.defaultTextEncodingName = "UTF-8"
        advertisingWebView!!.settings.cacheMode =
            WebSettings.LOAD_DEFAULT
        advertisingWebView!!.settings.domStorageEnabled = true
        advertisingWebView!!.settings.allowFileAccess = false
        advertisingWebView!!.settings.allowContentAccess = false
        advertisingWebView!!.webViewClient = SslCancelWebViewClient()

        val config: JsonConfig? = JsonConfigHolder.getInstance().jsonConfig
        if (config != null && config.advertPopup != null) {
            val url = config.advertPopup.url
            if (!url.startsWith("file://")) {
                advertisingWebView!!.loadUrl(url)
            }
        }

        //give some time to load the website
        viewHandler.postDelayed(
            MainScreenUpdater(this, 9),
            30000
        )

        val packageName = packageManager.getInstallerPackageName(packageName)
        if (packageName != null) {
            packageName.length
        }

        if (intent != null && intent.getBooleanExtra(
                "gpsNotificationReport", false)
        ) {
            // Clearing the intent makes the report run only once for this notification.
            intent = null
            onClickContribute(null)
        } else if (ViewElementsHolder.getInstance().doContributeFromPanel) {
            // One-shot flag from the panel: cleared here, and
            // afterContributeFromPanelMoveTaskToBack is set for the step after the report.
            ViewElementsHolder.getInstance().doContributeFromPanel = false
            ViewElementsHolder.getInstance().afterContributeFromPanelMoveTaskToBack = true
            onClickContribute(null)
        }
        initBlackMode()
        val settings = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance())

        // reset the silence button to the current sound setting
        val playSoundsEnabled = settings.getBoolean("playSounds", true)
        // Sound on: any mute countdown is cancelled and the button shows the audio icon. Sound off
        // without a delay: the same reset with the no-audio icon. Sound off with a running delay
        // leaves the countdown and button untouched.
        if (playSoundsEnabled) {
            if (silenceTimer != null) {
                silenceTimer!!.cancel()
            }
            if (silenceTimerCounter != null) {
                silenceTimerCounter!!.cancel()
            }
            if (silenceButton != null) {
                // -1 is the off value for delaySilenceTimer.
                delaySilenceTimer = -1
                silenceButton!!.setColorFilter(
                    resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP
                )
                silenceButton!!.setImageResource(R.drawable.ic_audio)
                silenceButton!!.setPadding(Common.convertDpToPixel(4.0f, this).toInt(), 0, 0, 0)
                silenceButton!!.requestLayout()
                silenceButtonText!!.text = " "
                silenceButtonText!!.setTextColor(resources.getColor(R.color.black))
            }
        } else if (delaySilenceTimer == -1L) {
            if (silenceTimer != null) {
                silenceTimer!!.cancel()
            }
            if (silenceTimerCounter != null) {
                silenceTimerCounter!!.cancel()
            }
            if (silenceButton != null) {
                delaySilenceTimer = -1
                silenceButton!!.setColorFilter(
                    resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP
                )
                silenceButton!!.setImageResource(R.drawable.ic_no_audio)
                silenceButton!!.setPadding(Common.convertDpToPixel(4.0f, this).toInt(), 0, 0, 0)
                silenceButton!!.requestLayout()
                silenceButtonText!!.text = " "
                silenceButtonText!!.setTextColor(resources.getColor(R.color.black))
            }
        }

        updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus)

        // Close errors are ignored; a new MiscDB with code 1 replaces the old one on each resume.
        try {
            lordetorDB.close()
        } catch (ex: Exception) {
        }
        lordetorDB = MiscDB(LordetorApplication.getInstance(), 1)

        val checkStaticButLordetorDb = LordetorApplication.checkStaticDbOrLordetorDb(lordetorDB)
        val showLordetorDbInvalidDialogIgnoreCount = (SharedPreferenceReader.getInstance().prefs).getInt("showLordetorDbInvalidDialogIgnoreCount", 0)
        // Maps the check result to a two-digit code: 1 → "00", 2 → "01", 3 → "02", 4 → "03". Only
        // "00" passes; any other result throws and ends onResume.
        val tempCheckdbCode = when (checkStaticButLordetorDb) {
            1 -> {
                "00"
            }
            2 -> {
                "01"
            }
            3 -> {
                "02"
            }
            4 -> {
                "03"
            }
            else -> {
                throw NullPointerException()
            }
        }
        // The error path runs only while the stored ignore count is below 3;
        // IgnoreCountClickListener receives the current count.
        if (!tempCheckdbCode.equals("00", true) && (showLordetorDbInvalidDialogIgnoreCount < 3)) {
            LordetorApplication.initDownloadOfStaticDB()
            val mNotificationNewsIntent = Intent(applicationContext, MainScreen::class.java)
            mNotificationNewsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // FLAG_IMMUTABLE is required for PendingIntents from API 31 on; FLAG_CANCEL_CURRENT
            // replaces an earlier one with the same request code, which comes from
            // Common.generateViewId().
            val notifyPendingIntent = PendingIntent.getActivity(
                applicationContext,
                Common.generateViewId(),
                mNotificationNewsIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val nm = NotificationManagerCompat.from(applicationContext)
            val mBuilder = NotificationCompat.Builder(applicationContext, "LordetorChannelWarning")
            mBuilder.setSmallIcon(R.drawable.notif_normal)
            mBuilder.setContentTitle(getString(R.string.expired))
            mBuilder.setDefaults(5)
            mBuilder.setLocalOnly(false)
            mBuilder.priority = NotificationCompat.PRIORITY_MAX
            mBuilder.setContentText(getString(R.string.followInstructionsInDialog))
            val bs = NotificationCompat.BigTextStyle().bigText(getString(R.string.followInstructionsInDialog))
            mBuilder.setStyle(bs)
            mBuilder.setContentIntent(notifyPendingIntent)
            mBuilder.setWhen(System.currentTimeMillis())
            val notification = mBuilder.build()
            // Exceptions from notify are ignored, so the dialog still appears.
            try {
                nm.notify(451526430, notification)
            } catch (e: Exception) {
            }
            // The code fills the placeholder of dbErrorcodeMessage, e.g. "02" for check result 3.
            val msg = getString(R.string.dbErrorcodeMessage, tempCheckdbCode)
            val dbErrorAlert = LordetorAlertDialog(this)
            dbErrorAlert.cancelable = false
            dbErrorAlert.title = getString(R.string.expired)
            dbErrorAlert.contentText = msg
            dbErrorAlert.positiveText = getString(R.string.appRestart)
            dbErrorAlert.mPositiveClickListener = RestartAppClickListener(this, nm, dbErrorAlert)
            dbErrorAlert.negativeText = getString(R.string.ignore)
            dbErrorAlert.mNegativeClickListener = IgnoreCountClickListener(this, nm, showLordetorDbInvalidDialogIgnoreCount, dbErrorAlert)
            dbErrorAlert.show()
            val timer = Timer()
            // CounterTask ticks every second from now and receives both its timer and the dialog.
            timer.schedule(CounterTask(this, timer, dbErrorAlert), 0, 1000)
        }
        LordetorApplication.getInstance()!!.checkPowerSaveMode()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putBoolean(
            "resolving_location_permission",
            mResolvingLocationPermission
        )
        savedInstanceState.putBoolean(
            "resolving_location_background_permission",
            mResolvingLocationBackgroundPermission
        )
        savedInstanceState.putBoolean(
            "resolving_phone_state_permission",
            mResolvingPhoneStatePermission
        )
        savedInstanceState.putBoolean(
            "resolving_bluetooth_permission",
            mResolvingBluetoothPermission
        )
        savedInstanceState.putBoolean(
            "resolving_notification_permission",
            mResolvingNotificationPermission
        )

        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Clears confirmBlocking, and both flags on lastLordetor so the same camera does not ask again.
     * Then it redraws from the last location or the no-GPS state.
     */
    fun removeConfirmViews() {
        streetTV.visibility = View.INVISIBLE
        // Both keep-mobile-cam timers are cancelled and set to null; showConfirmView only
        // schedules them while null, so without the reset the next prompt would get no timers.
        if (keepMobileCamCounterTimer != null) {
            keepMobileCamCounterTimer!!.cancel()
            keepMobileCamCounterTimer = null
        }
        if (keepMobileCamTimer != null) {
            keepMobileCamTimer!!.cancel()
            keepMobileCamTimer = null
        }
        // Main rows return only in the main view with the menu closed.
        if (INFO_PANEL_VISIBLE != currentRightMenuState && 2 != currentRightMenuState && !menuActive) {
            mainInfoRow.visibility = View.VISIBLE
        }
        ShowConfirmViewDispatcher.instance.hideConfirmView()
        mainInfoRowConfirm.visibility = View.GONE
        bottomNormalRow.visibility = View.VISIBLE
        distanceTV2.setTextColor(grayColorForSecondLine)
        distanceTV2.visibility = View.INVISIBLE
        camTypeIV2.visibility = View.INVISIBLE
        bottomConfirmRow.visibility = View.GONE
        streetTV.visibility = View.INVISIBLE
        streetTV.setTextColor(grayColorForSecondLine)
        streetTV.gravity = Gravity.CENTER
        streetTV.setPadding(0, 0, 0, 0)
        streetTV.text = ""
        val layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
        streetTV.layoutParams = layoutParams
        streetTV.maxWidth = (resources.displayMetrics.widthPixels * 0.75).toInt()
        // Cleared before the redraw below, because updateScreen and cleanScreen skip most of their
        // work while it is set.
        confirmBlocking = false
        if (lastLordetor != null) {
            lastLordetor!!.canBeShownForFeedback = false
            lastLordetor!!.canBeShowForScAlert = false
        }
        // GPS status 3 draws the no-GPS state; otherwise updateScreen runs with the last location,
        // which then has to be non-null.
        if (GPSStatusHolder.getInstance().lastGPSStatus == 3) {
            cleanScreenForNoGPS()
        } else {
            updateScreen(mLocation)
        }
        // Restore the right panel: the menu unless a map is waiting, else info or map rows.
        if (menuActive && !showWebView) {
            enableRowsForMenu()
        } else if (currentRightMenuState == INFO_PANEL_VISIBLE) {
            enableRowsForInfo()
        } else if (currentRightMenuState == 2) {
            enableRowsForMap()
        }
        // A map hidden by showConfirmView comes back, then the flag is cleared.
        if (showWebView) {
            showWebViewMap(true)
            showWebView = false
        }
    }

    /**
     * Ends the section-control alert: main rows return only in state 3, streetTV is reset,
     * scAlertActive is cleared and both prompt flags on lastLordetor are cleared so it does not
     * fire again. Unlike removeConfirmViews it only redraws for GPS status 3 and otherwise waits
     * for the next location update.
     */
    fun removeScAlertViews() {
        if (currentRightMenuState == 3) {
            mainInfoRow.visibility = View.VISIBLE
            bottomNormalRow.visibility = View.VISIBLE
        }
        ShowConfirmViewDispatcher.instance.hideConfirmView()
        mainInfoRowConfirm.visibility = View.GONE
        distanceTV2.setTextColor(grayColorForSecondLine)
        bottomConfirmRow.visibility = View.GONE
        streetTV.visibility = View.INVISIBLE
        streetTV.setTextColor(grayColorForSecondLine)
        streetTV.gravity = Gravity.CENTER
        streetTV.setPadding(0, 0, 0, 0)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
        streetTV.layoutParams = layoutParams
        streetTV.maxWidth = (resources.displayMetrics.widthPixels * 0.75).toInt()
        scAlertActive = false
        if (lastLordetor != null) {
            lastLordetor!!.canBeShownForFeedback = false
            lastLordetor!!.canBeShowForScAlert = false
        }
        if (GPSStatusHolder.getInstance().lastGPSStatus == 3) {
            cleanScreenForNoGPS()
        }
    }

    /**
     * Counts lordetors of the LordetorArea list whose Vincenty distance from mLocation is at most
     * 25.0, in the unit getDistanceVincenty returns. Danger points go to the third count whether
     * mobile or fixed. Results are posted with codes 1, 2 and 3, then updater code 7. Without a
     * location all three are 0.
     */
    fun setCamAroundNumbers() {
        var mobileCamAroundNumber = 0
        var fixedCamAroundNumber = 0
        var scAroundNumber = 0
        if (mLocation != null) {
            for (lordetorItem in LordetorArea.getInstance().lordetorList) {
                val lordetorTestLeak = lordetorItem as Lordetor
                val distance = Calculator.getDistanceVincenty(
                    mLocation!!.latitude, mLocation!!.longitude, lordetorTestLeak.lati, lordetorTestLeak.longi
                )
                // Example: a mobile camera at 3, a fixed danger point at 10 and a fixed camera at
                // 30 give mobile 1, fixed 0, danger 1.
                if (distance <= 25.0) {
                    if (lordetorTestLeak.mobile) {
                        if (!lordetorTestLeak.isDanger) {
                            mobileCamAroundNumber++
                        } else {
                            scAroundNumber++
                        }
                    } else {
                        if (!lordetorTestLeak.isDanger) {
                            fixedCamAroundNumber++
                        } else {
                            scAroundNumber++
                        }
                    }
                }
            }
        }
        viewHandler.post(MainScreenFixRunnable(this, mobileCamAroundNumber, 1))
        viewHandler.post(MainScreenFixRunnable(this, fixedCamAroundNumber, 2))
        viewHandler.post(MainScreenFixRunnable(this, scAroundNumber, 3))
        viewHandler.post(MainScreenUpdater(this, 7))
    }

    /**
     * Posts updater codes 3 to 6 in this order; they run on the main thread after the current
     * work.
     */
    fun setCamSystemInfo() {
        viewHandler.post(MainScreenUpdater(this, 3))
        viewHandler.post(MainScreenUpdater(this, 4))
        viewHandler.post(MainScreenUpdater(this, 5))
        viewHandler.post(MainScreenUpdater(this, 6))
    }

    /**
     * Greys all five distance rows and refreshes the idle image. If the warning wake lock is still
     * held and no confirmation is in progress, the warning ends here: the lock-screen and
     * keep-screen-on flags are cleared, the task moves to the back in panel background mode, and
     * the wake lock is released.
     */
    fun setDistanceRowsToGrey() {
        distance1TR.background = getDrawable(R.drawable.distance_grey)
        distance2TR.background = getDrawable(R.drawable.distance_grey)
        distance3TR.background = getDrawable(R.drawable.distance_grey)
        distance4TR.background = getDrawable(R.drawable.distance_grey)
        distance5TR.setBackgroundDrawable(resources.getDrawable(R.drawable.distance_grey))
        updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus)
        if (!ConfirmStateHolder.instance.inConfirmMode && (LordetorWarningNotificationSoundPlayer.wl != null && LordetorWarningNotificationSoundPlayer.wl.isHeld)) {
            //cancel the shown warning
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
            if (BackgroundInfoHolder.getInstance().prefs
                    .getBoolean("panelForBackgroundModus", false)
            ) {
                moveTaskToBack(true)
            }
            // Released only after the isHeld check, since releasing a lock that is not held
            // throws.
            LordetorWarningNotificationSoundPlayer.wl.release()
        }
    }

    /**
     * Switches to the info view, resets the settings icon and closes the menu; the switch icon is
     * the same in both orientations.
     */
    fun setRightMenuToInfo() {
        enableRowsForInfo()
        if (isLandscape()) {
            switchIV.setImageDrawable(svgPanelGfxDrawable)
        } else {
            switchIV.setImageDrawable(svgPanelGfxDrawable)
        }
        settingsIV.setImageDrawable(svgMenuSettingDrawable)
        currentRightMenuState = INFO_PANEL_VISIBLE
        menuActive = false
    }

    /**
     * Speed detector callback; updater code 8 updates the speed display on the main thread.
     */
    override fun setSpeedToZero() {
        viewHandler.post(MainScreenUpdater(this, 8))
    }

    /**
     * Terminates the app only when called with true; with false it returns without effect.
     */
    fun showAdAndTerminateApp(showLoKalDialog: Boolean) {
        val setUserAllowsAd = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        JsonConfigHolder.getInstance()
        if (showLoKalDialog) {
            LordetorApplication.getInstance()!!.terminateApp()
        }
    }

    /**
     * Used by menu entries that need a network; the OK button goes to
     * MainScreenDialogClickListener with code 11.
     */
    fun showAlertForNoInternetConnection() {
        val noInternetAlert = LordetorAlertDialog(this)
        noInternetAlert.cancelable = false
        noInternetAlert.title = getString(R.string.notPossibleText)
        noInternetAlert.contentText = getString(R.string.noInternetConnectionDialog)
        noInternetAlert.positiveText = getString(R.string.okayText)
        noInternetAlert.mPositiveClickListener = MainScreenDialogClickListener(this, noInternetAlert, 11)
        noInternetAlert.show()
    }

    /**
     * Switches the panel to the feedback prompt for lastLordetorForConfirmView: hides the map
     * (remembered in showWebView), starts the retain timer and the per-second counter, shows the
     * street with a countdown text, and sets confirmBlocking at the end.
     */
    fun showConfirmView() {
        val v = findViewById<View>(R.id.webViewPlaceholderMain) as FrameLayout?
        if (v != null && v.childCount > 0) {
            v.visibility = View.GONE
            showWebView = true
        }
        // Example: MOBILE_CAM_RETAINED_IN_SECONDS "30" → counter 30, MainScreenTimerTask code 3
        // after 30000 ms, and streetTV ends with "30s".
        confirmCamCounterPos = (properties["MOBILE_CAM_RETAINED_IN_SECONDS"] as String).toInt()
        // Timers are created only while null, so a repeated call during a prompt does not restart
        // them; removeConfirmViews resets them to null.
        if (keepMobileCamTimer == null) {
            keepMobileCamTimer = Timer()
            keepMobileCamTimer!!.schedule(
                MainScreenTimerTask(this, 3),
                (properties["MOBILE_CAM_RETAINED_IN_SECONDS"] as String).toLong() * 1000
            )
        }
        if (keepMobileCamCounterTimer == null) {
            keepMobileCamCounterTimer = Timer()
            keepMobileCamCounterTimer!!.schedule(MainScreenTimerTask(this, 4), 1000, 1000)
        }
        ShowConfirmViewDispatcher.instance.showConfirmView()
        // lastLordetorForConfirmView must be set before this call, or !! throws.
        currentToConfirmLordetorId = lastLordetorForConfirmView!!.id
        menuScrollView.visibility = View.GONE
        infoSV.visibility = View.GONE
        mainInfoRow.visibility = View.GONE
        mainInfoRowConfirm.visibility = View.VISIBLE
        bottomNormalRow.visibility = View.GONE
        bottomConfirmRow.visibility = View.VISIBLE
        text1Row.visibility = View.VISIBLE
        text2Row.visibility = View.VISIBLE
        setDistanceRowsToGrey()
        camIndicatorTV.visibility = View.INVISIBLE
        arrowIV.visibility = View.INVISIBLE
        lordetorStarsIV.visibility = View.GONE
        camTypeIV2.visibility = View.INVISIBLE
        distanceTV2.visibility = View.INVISIBLE
        distanceTV2.setTextColor(grayColorForSecondLine)
        distanceTV1.visibility = View.INVISIBLE
        distanceTV1.setTextColor(grayColorForFirstLine)
        streetTV.visibility = View.VISIBLE
        val s = resources.getString(R.string.didYouSeeThatCamShort)
        streetTV.text =
            s + " " + properties["MOBILE_CAM_RETAINED_IN_SECONDS"] + "s"
        streetTV.setTextColor(grayColorForSecondLine)
        streetTV.gravity = Gravity.CENTER
        // Full screen width here, not the three-quarter cap used for normal street text.
        streetTV.maxWidth = resources.displayMetrics.widthPixels
        streetTV.setPadding(0, 0, 0, 0)
        streetStatusTV.text = lastLordetorForConfirmView!!.street
        WarningNotificationHelper.removeNotification()
        streetStatusTV.setTextColor(Color.WHITE)
        distanceTV1.setTextColor(Color.WHITE)
        camTypeIV1.visibility = View.VISIBLE
        // Danger points get the warning icon, all others the mobile-camera icon.
        if (lastLordetorForConfirmView!!.isDanger) {
            camTypeIV1.setImageDrawable(getDrawable(R.drawable.ic_warning_white))
        } else {
            camTypeIV1.setImageDrawable(getDrawable(R.drawable.ic_street_mobile_cams_white))
        }
        streetStatusTV.gravity = Gravity.LEFT
        streetStatusTV.setPadding(10, 0, 0, 0)
        var layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        // Street text sits to the right of the type icon, left-aligned with 10 px padding.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.camTypeIV1)
        streetStatusTV.layoutParams = layoutParams
        layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
        streetTV.layoutParams = layoutParams
        // Set only after the prompt views are built; from here on updateScreen and cleanScreen
        // leave these views alone.
        confirmBlocking = true
        // The synthetic touch goes through dispatchTouchEvent like a real tap.
        doActionDownEvent()
    }

    /**
     * Shows the news popup. Returns when offline, without config or info popup, or with interval
     * "0". A numeric interval above 1 is shown once per value. newsURL takes precedence over
     * inline HTML; in both cases a CounterTask ticks every second with the duration in seconds.
     */
    fun showNews() {
        if (!OptionsHolder.getInstance().isOnline) return
        var showInfoSeconds = 20
        val preferenceManager = PreferenceManager.getDefaultSharedPreferences(
            applicationContext
        )
        val config: JsonConfig? = JsonConfigHolder.getInstance().jsonConfig
        if (config == null || config.infoPopup == null) return
        // Interval "0" turns the popup off.
        if ((config.infoPopup.intervalinfoPopup != null) && (config.infoPopup.intervalinfoPopup
                .equals(
                    "0",
                    ignoreCase = true
                ))) return
        try {
            // Example: interval "7" stores newsShown_7, and the popup shows again only when the
            // config switches to another value such as "8". "1" and non-numeric values show every
            // time, the latter because the NumberFormatException is swallowed.
            if ((config.infoPopup.intervalinfoPopup != null) && (Integer.valueOf(
                    config.infoPopup.intervalinfoPopup
                ) > 1)
            ) {
                if (preferenceManager.getBoolean(
                        "newsShown_" + config.infoPopup.intervalinfoPopup, false
                    )
                ) return
                preferenceManager.edit()
                    .putBoolean(
                        "newsShown_" + config.infoPopup.intervalinfoPopup, true
                    )
                    .apply()
            }
        } catch (ignore: NumberFormatException) {
        }
        // One-element arrays let the click listener, the touch listener and CounterTask share the
        // same timer and task slots.
        val counterTimers: Array<Timer> = arrayOf(
            Timer()
        )
        // Keeps 20 s when the duration is missing or not an integer.
        try {
            showInfoSeconds = config.infoPopup.durationinfoPopup.toInt()
        } catch (ignore: Exception) {
        }
        val newsURL: String? = config.config.newsURL
        val infoHtmlText: String? = config.infoPopup.info
        if ((newsURL != null) && (newsURL.length > 0)) {
            val ct = arrayOfNulls<CounterTask>(1)
            val newsAlert = LordetorAlertDialog(this)
            newsAlert.cancelableOnTouchOutside = false
            newsAlert.backgroundColor = resources.getColor(R.color.ff19)
            newsAlert.iconResource = R.drawable.notif_normal
            newsAlert.title = getString(R.string.newsroom)
            newsAlert.titleColor = resources.getColor(R.color.white)
            newsAlert.mShowHeaderDivider = false
            newsAlert.mIconLeftMargin = 16f
            newsAlert.mIconRightMargin = 8f
            newsAlert.positiveButtonBackgroundColor = resources.getColor(R.color.gray)
            newsAlert.positiveText = getString(R.string.close)
            val posClickListener =
                CounterDialogClickListener(this, counterTimers, newsAlert, 0)
            newsAlert.mPositiveClickListener = posClickListener
            ct[0] = CounterTask(
                this,
                counterTimers[0],
                showInfoSeconds,
                newsAlert,
                1
            )
            counterTimers[0].schedule(ct[0]!!, 0, 1000)

            //FrameLayout is root, which contains Webview and ProgressView
            val rootFrameLayout = FrameLayout(this)
            // The FrameLayout stacks the web view over the loading indicator; MainWebViewClient
            // receives the indicator layout.
            rootFrameLayout.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            rootFrameLayout.setBackgroundColor(resources.getColor(R.color.transparent))

            //progress indicator shown while the page loads
            val progressLinearLayout = LinearLayout(this)
            progressLinearLayout.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                )
            progressLinearLayout.orientation = LinearLayout.VERTICAL
            progressLinearLayout.gravity = Gravity.CENTER
            val progressView = ProgressBar(this)
            progressView.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            progressView.setBackgroundColor(resources.getColor(R.color.transparent))
            val loadingTxT = TextView(this)
            loadingTxT.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val layoutParams: LinearLayout.LayoutParams =
                loadingTxT.layoutParams as LinearLayout.LayoutParams
            // 16 dp gap above the loading text, converted to pixels.
            layoutParams.setMargins(
                0, Common.convertDpToPixel(16.0f, this).toInt(), 0, 0
            )
            loadingTxT.setBackgroundColor(resources.getColor(R.color.transparent))
            loadingTxT.text = resources.getString(R.string.newsLoading)
            loadingTxT.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            progressLinearLayout.addView(progressView)
            progressLinearLayout.addView(loadingTxT)
            rootFrameLayout.addView(progressLinearLayout)

            //set the webView
            val newsWebView = WebView(this)
            newsWebView.settings.domStorageEnabled = true
            // JavaScript and DOM storage on, file and content access off for the news page.
            newsWebView.settings.javaScriptEnabled = true
            newsWebView.settings.allowFileAccess = false
            newsWebView.settings.allowContentAccess = false
            newsWebView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            newsWebView.setBackgroundColor(resources.getColor(R.color.transparent))
            newsWebView.setOnTouchListener(
                NewsTouchListener(
                    this, counterTimers, ct, showInfoSeconds, newsAlert, 0
                )
            )
            newsWebView.webViewClient = MainWebViewClient(this, progressLinearLayout)
            newsWebView.addOnAttachStateChangeListener(
                WebViewDetachListener()
            )
            rootFrameLayout.addView(newsWebView)
            // The dialog is shown before loadUrl, so the loading indicator is visible while the
            // page loads.
            newsAlert.customView = rootFrameLayout
            newsAlert.show()
            newsWebView.settings.defaultTextEncodingName = "UTF-8"
            if (!newsURL.startsWith("file://")) {
                newsWebView.loadUrl(newsURL)
            }
        } else if ((infoHtmlText != null) && (infoHtmlText.length > 0)) {
            // Inline HTML variant with a different icon and listener code 1; it has no loading
            // indicator.
            val ct = arrayOfNulls<CounterTask>(1)
            val newsAlert = LordetorAlertDialog(this)
            newsAlert.cancelableOnTouchOutside = false
            newsAlert.backgroundColor = resources.getColor(R.color.ff19)
            newsAlert.iconResource = R.drawable.ic_noalert
            newsAlert.title = getString(R.string.newsroom)
            newsAlert.titleColor = resources.getColor(R.color.white)
            newsAlert.mShowHeaderDivider = false
            newsAlert.mIconLeftMargin = 16f
            newsAlert.mIconRightMargin = 8f
            newsAlert.positiveButtonBackgroundColor = resources.getColor(R.color.gray)
            newsAlert.positiveText = getString(R.string.close)
            val posClickListener =
                CounterDialogClickListener(this, counterTimers, newsAlert, 1)
            newsAlert.mPositiveClickListener = posClickListener
            ct[0] = CounterTask(
                this,
                counterTimers[0],
                showInfoSeconds,
                newsAlert,
                1
            )
            counterTimers[0].schedule(ct[0]!!, 0, 1000)
            val infoWebView = WebView(this)
            infoWebView.settings.domStorageEnabled = true
            infoWebView.settings.javaScriptEnabled = true
            infoWebView.settings.allowFileAccess = false
            infoWebView.settings.allowContentAccess = false
            infoWebView.setOnTouchListener(
                NewsTouchListener(
                    this, counterTimers, ct, showInfoSeconds, newsAlert, 1
                )
            )
            infoWebView.webViewClient = ScreenWebViewClient(0, this)
            newsAlert.customView = infoWebView
            newsAlert.show()
            infoWebView.settings.defaultTextEncodingName = "UTF-8"
            // loadData renders the HTML string directly as UTF-8.
            infoWebView.loadData(
                infoHtmlText, "text/html; charset=UTF-8", "UTF-8"
            )
        }
    }

    /**
     * Shows the section-control warning on the second line and starts three timers: auto-removal
     * after REMOVE_SC_ALERT_AUTOMCATICALLY_IN_SECONDS (code 5), blinking every second (code 7) and
     * blink stop after SC_BLINKING_IN_SECONDS (code 6). Each timer is created only while its field
     * is null.
     */
    fun showSectionControlView() {
        if (removeScAlertTimer == null) {
            removeScAlertTimer = Timer()
            removeScAlertTimer!!.schedule(
                MainScreenTimerTask(
                    this,
                    5
                ),
                (properties["REMOVE_SC_ALERT_AUTOMCATICALLY_IN_SECONDS"] as String).toLong() * 1000
            )
        }
        camTypeIV2.visibility = View.INVISIBLE
        distanceTV2.visibility = View.INVISIBLE
        distanceTV2.setTextColor(grayColorForSecondLine)
        streetTV.visibility = View.VISIBLE
        streetTV.text = getString(R.string.scWarning)
        streetTV.setTextColor(grayColorForSecondLine)
        streetTV.gravity = Gravity.CENTER
        streetTV.maxWidth = resources.displayMetrics.widthPixels
        streetTV.setPadding(0, 0, 0, 0)
        distanceTV1.setTextColor(Color.WHITE)
        val layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
        streetTV.layoutParams = layoutParams
        if (scBlinkTimer == null) {
            scBlinkTimer = Timer()
            // Set together with the blink timer; updateScreen clears both when the leading point
            // is not section control.
            scBlinkingActive = true
            scBlinkTimer!!.schedule(
                MainScreenTimerTask(
                    this,
                    7
                ), 0, 1000
            )
        }
        if (scBlinkStopTimer == null) {
            scBlinkStopTimer = Timer()
            scBlinkStopTimer!!.schedule(
                MainScreenTimerTask(
                    this,
                    6
                ),
                (properties["SC_BLINKING_IN_SECONDS"] as String).toLong() * 1000
            )
        }
        // Set last; cleanScreen now keeps these views on an empty list.
        scAlertActive = true
    }

    /**
     * Attaches the shared map web view from WebViewMapHolder to the placeholder, or empties and
     * hides it. Layouts without the placeholder are left alone.
     */
    fun showWebViewMap(visible: Boolean) {
        val placeholderMain = findViewById<View>(R.id.webViewPlaceholderMain) as FrameLayout?
        if (placeholderMain == null) {
            return
        }
        // Emptying first keeps the placeholder at one child, since adding a view that already has
        // this parent throws.
        placeholderMain.removeAllViews()
        if (visible) {
            placeholderMain.addView(
                WebViewMapHolder.getInstance().getWebView(this)
            )
            placeholderMain.visibility =
                View.VISIBLE
        } else {
            placeholderMain.visibility =
                View.GONE
        }
    }

    /**
     * Does nothing when no timer is running; the null lets onClickUsers create a new one.
     */
    fun stopNoStatsResultTimer() {
        if (noStatsResultTimer != null) {
            noStatsResultTimer!!.cancel()
            noStatsResultTimer = null
        }
    }

    /**
     * Does nothing when no timer is running; the null lets onClickUsers create a new one.
     */
    fun stopPointsTimer() {
        if (pointsTimer != null) {
            pointsTimer!!.cancel()
            pointsTimer = null
        }
    }

    /**
     * GPS listener callback; MainScreenFixRunnable with code 0 applies it on the main thread.
     */
    override fun updateGPSFix(fix: Int) {
        viewHandler.post(MainScreenFixRunnable(this, fix, 0))
    }

    /**
     * Fills the GPS info dialog with position, time of the last location, current time, error
     * count, satellite counts and the location API in use. Does nothing unless the dialog exists,
     * is showing and has its custom view.
     */
    fun updateGPSInfoDialog(location: Location?, error: Int, gnssStatus: GnssStatus?) {
        errorCount = error
        if (gpsInfoDialog != null && gpsInfoDialog!!.isShowing && gpsInfoDialog!!.customView != null) {
            val gps_info_latitude: TextView = gpsInfoDialog!!.customView.findViewById<TextView>(R.id.gps_info_latitude)!!
            val gps_info_longitude: TextView = gpsInfoDialog!!.customView.findViewById<TextView>(R.id.gps_info_longitude)!!
            val gps_info_last_fix: TextView = gpsInfoDialog!!.customView.findViewById<TextView>(R.id.gps_info_last_fix)!!
            val gps_info_current_time: TextView = gpsInfoDialog!!.customView.findViewById<TextView>(R.id.gps_info_current_time)!!
            val gps_info_error: TextView = gpsInfoDialog!!.customView.findViewById<TextView>(R.id.gps_info_error)!!
            val gps_info_fix_satellites: TextView =
                gpsInfoDialog!!.customView.findViewById<TextView>(R.id.gps_info_fix_satellites)!!
            val gps_info_location_api: TextView = gpsInfoDialog!!.customView.findViewById<TextView>(R.id.gps_info_location_api)!!
            val latitude: String
            val longitude: String
            latitude = if (location != null) location.latitude.toString() else getString(R.string.noLocation)
            longitude = if (location != null) location.longitude.toString() else getString(R.string.noLocation)
            gps_info_latitude.text = getString(R.string.latitudeText) + ": " + latitude
            gps_info_longitude.text = getString(R.string.longitudeText) + ": " + longitude
            // Times use the pattern dd.MM.yyyy / HH:mm:ss with German locale.
            val sdf = SimpleDateFormat("dd.MM.yyyy / HH:mm:ss", Locale.GERMANY)
            var fixTimeString = ""
            // If formatting the location time throws, the last-location line stays as it was.
            try {
                fixTimeString =
                    if (location != null) sdf.format(location.time) else getString(R.string.noLocation)
                fixTimeString = getString(R.string.lastGpsFix) + ": " + fixTimeString
                gps_info_last_fix.text = fixTimeString
            } catch (e: IllegalArgumentException) {
            }
            fixTimeString =
                sdf.format(Date())
            fixTimeString = getString(R.string.currentTime) + ": " + fixTimeString
            gps_info_current_time.text = fixTimeString
            gps_info_error.text = getString(R.string.error) + ": " + errorCount
            if (gnssStatus != null) {
                val numberOfSatellitesForLogging = gnssStatus.satelliteCount
                var satellitesInFixCount = 0
                var satellitesCount = 0
                var i = 0
                // Counts every satellite and those with usedInFix: 12 reported with 7 used gives
                // "7 / 12".
                while (i < numberOfSatellitesForLogging) {
                    if (gnssStatus.usedInFix(i)) {
                        satellitesInFixCount++
                    }
                    satellitesCount++
                    i++
                }
                gps_info_fix_satellites.text = getString(R.string.fixSatellites) + ": " + satellitesInFixCount + " / " + satellitesCount + " " + getString(
                    R.string.satellitesUsedInFix
                )
            } else {
                gps_info_fix_satellites.text = getString(R.string.fixSatellites) + ": " + getString(R.string.noLocation)
            }
            // The API line depends on whether mGoogleApiClient exists and is connected.
            if (mGoogleApiClient == null || !mGoogleApiClient!!.isConnected) {
                gps_info_location_api.text = getString(R.string.accessingAndroidLocationVia) + ": " + "android.location API"
            } else {
                gps_info_location_api.text =
                    getString(R.string.accessingAndroidLocationVia) + ": " + "Google Location Services API"
            }
        }
    }

    /**
     * Draws the idle image for a GPS status. Status 3 shows the GPS icon, red-tinted in black
     * mode, and clears isInWarningMode. Other statuses choose by getNoWarningGraphic: 2 a user
     * image file, 0 the default icon (grey when offline), 1 a smiley. Does nothing before
     * initViews.
     */
    fun updateNoWarningGraphic(gpsStatus: Int) {
        if (this::lordetorImageIV.isInitialized) {
            // Any earlier tint is cleared first, so an offline or black-mode tint does not stick.
            lordetorImageIV.clearColorFilter()
            if (gpsStatus != 3) {
                if (OptionsHolder.getInstance().getNoWarningGraphic() == 2) {
                    var fis: FileInputStream? = null
                    try {
                        fis = LordetorApplication.getInstance()!!.openFileInput(
                            "no_warning.graphic"
                        )
                        lordetorImageIV.setImageBitmap(
                            Common.scaleBitmapDown(
                                this, fis
                            )
                        )
                    } catch (t: Throwable) {
                        // Only Exceptions and OutOfMemoryError are handled; other Errors
                        // propagate.
                        if (t !is Exception && t !is OutOfMemoryError) throw t
                        L.e(
                            "Set 'no_warning.graphic' from sdcard to lordetorImageIV failed: ",
                            t
                        )
                        // On failure the setting is reset to 0 in the default preferences.
                        val edit = PreferenceManager.getDefaultSharedPreferences(
                            applicationContext
                        ).edit()
                        edit.putInt("noWarningGraphic", 0)
                        edit.apply()
                    }
                    if (fis != null) {
                        try {
                            fis.close()
                        } catch (ignore: IOException) {
                        }
                    }
                }
                // Read again after the file attempt.
                if (OptionsHolder.getInstance().getNoWarningGraphic() == 0) {
                    if (isLandscape()) {
                        // Black mode (switcher child 1) has its own icon variants.
                        if (mViewSwitcher != null && mViewSwitcher!!.displayedChild == 1) {
                            lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_noalert_ls_blackmode))
                        } else {
                            lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_noalert_ls))
                        }
                    } else {
                        if (mViewSwitcher != null && mViewSwitcher!!.displayedChild == 1) {
                            lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_noalert_blackmode))
                        } else {
                            lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_noalert))
                        }
                    }
                    //app offline or no internet: grey out the logo
                    if (!OptionsHolder.getInstance().isOnline || !InternetReachability.isNetworkAvailable()) {
                        // Offline tint: dark grey in black mode, grey otherwise.
                        if (mViewSwitcher != null && mViewSwitcher!!.displayedChild == 1) {
                            lordetorImageIV.setColorFilter(
                                resources.getColor(R.color.gray_dark), PorterDuff.Mode.SRC_ATOP
                            )
                        } else {
                            lordetorImageIV.setColorFilter(
                                resources.getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                } else if (OptionsHolder.getInstance().getNoWarningGraphic() == 1) {
                    if (isLandscape()) {
                        lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_smiley_ls))
                    } else {
                        lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_smiley))
                    }
                }
            } else {
                if (isLandscape()) {
                    lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_gps_ls))
                } else {
                    lordetorImageIV.setImageDrawable(getDrawable(R.drawable.ic_gps))
                }
                // The red tint is used only in black mode.
                if (mViewSwitcher != null && mViewSwitcher!!.displayedChild == 1) {
                    lordetorImageIV.setColorFilter(
                        resources.getColor(R.color.red_dark), PorterDuff.Mode.SRC_ATOP
                    )
                }
                isInWarningMode = false
            }
        }
    }

    /**
     * Core redraw for each location. Non-empty list: checks the feedback prompt, the
     * section-control alert and its end in that order, each returning at once; then draws the
     * first and second lordetor, stars, distance rows, arrow and warning state, and marks
     * lastLordetor for later prompts. Empty list: raises a pending prompt, keeps the last lordetor
     * while it is still ahead, or cleans the screen. location must not be null.
     */
    fun updateScreen(location: Location?) {
        speedTV.visibility = View.VISIBLE
        kmhTV.visibility = View.VISIBLE
        if (OptionsHolder.getInstance()
                .getSpeedDisplay() == 0
        ) {
            kmhTV.text = getString(R.string.speedKMH)
            // m/s times 3.6 gives km/h: 20 m/s → 72.0 before formatting.
            speedTV.text = Constants.dfSpeed0DigitNoThousandSeperator.format(location!!.speed * 3.6)
        } else {
            kmhTV.text = getString(R.string.speedMPH)
            // m/s times 2.237 gives mph: 20 m/s → 44.74 before formatting.
            speedTV.text = Constants.dfSpeed0DigitNoThousandSeperator.format(location!!.speed * 2.237)
        }

        val longitudeDouble = location!!.longitude
        val latitudeDouble = location.latitude
        // Coordinate takes longitude first.
        val locationCoord = Coordinate(
            longitudeDouble,
            latitudeDouble
        )

        // Separate search distances for mobile and fixed lordetors plus the heading tolerance;
        // list[0] is then handled as the lead.
        val list = Calculator.calculateLordetorInTargetArea(
            location,
            locationCoord,
            mobileDistance,
            fixedDistance,
            angle,
            lordetorDB,
            miscDB
        )
        // Runs on every update, so the around counts follow the position.
        setCamAroundNumbers()

        if (list.size > 0) {
            // Early returns in this order: the feedback prompt once the tracked mobile camera was
            // approached and a different lordetor leads that is a danger point or over 1000 away;
            // the section-control alert once a tracked start point is passed; alert removal once a
            // tracked end point is passed. Example: mobile id 5 marked, new lead id 9 at 1500 →
            // prompt for 5.
            val firstLordetor: Lordetor? = list[0] as Lordetor?
            if ((lastLordetor != null)
                && (lastLordetor!!.type != -1)
                && lastLordetor!!.mobile && !confirmBlocking
                && firstLordetor != null && firstLordetor.id != lastLordetor!!.id
                && (firstLordetor.isDanger || firstLordetor.roundedDistanceAsMetres > 1000.0) &&
                lastLordetor!!.canBeShownForFeedback
            ) {
                // ask for feedback on the passed mobile camera
                lastLordetorForConfirmView = lastLordetor
                showConfirmView()
                return
            }
            if ((lastLordetor != null) && lastLordetor!!.isSectionControlStart() && !scAlertActive && firstLordetor != null && firstLordetor.id != lastLordetor!!.id && lastLordetor!!.canBeShowForScAlert) {
                showSectionControlView()
                return
            }
            if ((lastLordetor != null) && lastLordetor!!.isSectionControlEnd() && scAlertActive && firstLordetor != null && firstLordetor.id != lastLordetor!!.id) {
                removeScAlertViews()
                return
            }
            // A new lead resets the reported sound, vibration and notification distances, so its
            // warnings start from the beginning.
            if ((lastLordetor == null) || (lastLordetor!!.id != firstLordetor!!.id)) { // new lordetor on top of list
                lastLordetor = LastLordetor(firstLordetor)
                OptionsHolder.getInstance().setLastDistancePerSoundReported(firstLordetor!!.id, 0)
                OptionsHolder.getInstance().lastDistancePerVibrationReported = 0
                OptionsHolder.getInstance().lastDistancePerNotificationReported = 0
                // Outside a prompt the normal bottom row replaces the confirm rows.
                if (!confirmBlocking) //do only when not in confirm mode
                {
                    bottomNormalRow.visibility = View.VISIBLE
                    bottomConfirmRow.visibility = View.GONE
                    if ((INFO_PANEL_VISIBLE != currentRightMenuState) && (2 != currentRightMenuState) && !menuActive) {
                        mainInfoRow.visibility = View.VISIBLE
                    }
                    ShowConfirmViewDispatcher.instance.hideConfirmView()
                    mainInfoRowConfirm.visibility = View.GONE
                }
            }
            if (!confirmBlocking) //do only when not in confirm mode
            {
                streetStatusTV.text = firstLordetor!!.street
                // Below 1000 the text and icons are white, otherwise grey: 999 white, 1000 grey.
                if (firstLordetor.roundedDistanceAsMetres < 1000.0) {
                    streetStatusTV.setTextColor(Color.WHITE)
                    distanceTV1.setTextColor(Color.WHITE)
                    if (firstLordetor.isDanger) {
                        camTypeIV1.setImageDrawable(getDrawable(R.drawable.ic_warning_white))
                    } else if (!firstLordetor.mobile) {
                        camTypeIV1.setImageDrawable(getDrawable(R.drawable.ic_street_static_cams_white))
                    } else if (firstLordetor.mobile) {
                        camTypeIV1.setImageDrawable(getDrawable(R.drawable.ic_street_mobile_cams_white))
                    }
                } else {
                    streetStatusTV.setTextColor(grayColorForFirstLine)
                    distanceTV1.setTextColor(grayColorForFirstLine)
                    if (firstLordetor.isDanger) {
                        camTypeIV1.setImageDrawable(getDrawable(R.drawable.ic_warning))
                    } else if (!firstLordetor.mobile) {
                        camTypeIV1.setImageDrawable(getDrawable(R.drawable.ic_street_static_cam))
                    } else if (firstLordetor.mobile) {
                        camTypeIV1.setImageDrawable(getDrawable(R.drawable.ic_street_mobile_cam))
                    }
                }
                streetStatusTV.gravity = Gravity.LEFT
                streetStatusTV.setPadding(10, 0, 0, 0)
                val layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.camTypeIV1)
                streetStatusTV.layoutParams = layoutParams
                camTypeIV1.visibility = View.VISIBLE
            }
            // The second line shows list[1] with the same colour rule; with a single lordetor the
            // line is hidden and centred again.
            if (list.size > 1) // show the second lordetor
            {
                val x = list[1] as Lordetor
                if (!confirmBlocking) //do only when not in confirm mode
                {
                    camTypeIV2.visibility = View.VISIBLE
                    distanceTV2.visibility = View.VISIBLE
                    distanceTV2.text = LordetorHelper.getDistanceAsText(x)
                    streetTV.visibility = View.VISIBLE
                    streetTV.text = x.street
                    x.roundedDistanceAsMetres
                    if (x.roundedDistanceAsMetres < 1000.0) {
                        streetTV.setTextColor(Color.WHITE)
                        distanceTV2.setTextColor(Color.WHITE)
                        if (x.isDanger) {
                            camTypeIV2.setImageDrawable(getDrawable(R.drawable.ic_warning_white))
                        } else if (!x.mobile) {
                            camTypeIV2.setImageDrawable(getDrawable(R.drawable.ic_street_static_cams_white))
                        } else if (x.mobile) {
                            camTypeIV2.setImageDrawable(getDrawable(R.drawable.ic_street_mobile_cams_white))
                        }
                    } else {
                        streetTV.setTextColor(grayColorForSecondLine)
                        distanceTV2.setTextColor(grayColorForSecondLine)
                        if (x.isDanger) {
                            camTypeIV2.setImageDrawable(getDrawable(R.drawable.ic_warning))
                        } else if (!x.mobile) {
                            camTypeIV2.setImageDrawable(getDrawable(R.drawable.ic_street_static_cam))
                        } else if (x.mobile) {
                            camTypeIV2.setImageDrawable(getDrawable(R.drawable.ic_street_mobile_cam))
                        }
                    }
                    streetTV.gravity = Gravity.LEFT
                    streetTV.setPadding(10, 0, 0, 0)
                    val layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.camTypeIV2)
                    streetTV.layoutParams = layoutParams
                }
            } else // only one lordetor: hide the second line
            {
                if (!confirmBlocking) //do only when not in confirm mode
                {
                    camTypeIV2.visibility = View.INVISIBLE
                    distanceTV2.visibility = View.INVISIBLE
                    distanceTV2.setTextColor(grayColorForSecondLine)
                    streetTV.visibility = View.INVISIBLE
                    streetTV.setTextColor(grayColorForSecondLine)
                    streetTV.gravity = Gravity.CENTER
                    streetTV.setPadding(0, 0, 0, 0)
                    val layoutParams =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
                    streetTV.layoutParams = layoutParams
                }
            }
            // Stars appear only within the first warning distance; a star value outside 1..3, or
            // any greater distance, shows the empty-star image, hidden in black mode.
            if (firstLordetor!!.roundedDistanceAsMetres <= OPTICAL_FIRST_WARNING_IN_METERS) {
                when (firstLordetor.stars) {
                    1 -> {
                        lordetorStarsIV.visibility = View.VISIBLE
                        lordetorStarsIV.setImageDrawable(getDrawable(R.drawable.ic_star_1_3))
                    }
                    2 -> {
                        lordetorStarsIV.visibility = View.VISIBLE
                        lordetorStarsIV.setImageDrawable(getDrawable(R.drawable.ic_star_2_3))
                    }
                    3 -> {
                        lordetorStarsIV.visibility = View.VISIBLE
                        lordetorStarsIV.setImageDrawable(getDrawable(R.drawable.ic_star_3_3))
                    }
                    else -> {
                        lordetorStarsIV.visibility = View.VISIBLE
                        lordetorStarsIV.setImageDrawable(resources.getDrawable(R.drawable.ic_star_0_3))
                        hideLordetorStarsIfInBlackmode()
                    }
                }
            } else {
                lordetorStarsIV.visibility = View.VISIBLE
                lordetorStarsIV.setImageDrawable(resources.getDrawable(R.drawable.ic_star_0_3))
                hideLordetorStarsIfInBlackmode()
            }
            if (firstLordetor.roundedDistanceAsMetres != null) {
                if (!confirmBlocking) //do only when not in confirm mode
                {
                    distanceTV1.visibility = View.VISIBLE
                    distanceTV1.text = LordetorHelper.getDistanceAsText(firstLordetor)
                }
                // Within the first optical distance the screen enters warning mode.
                if (firstLordetor.roundedDistanceAsMetres <= OPTICAL_FIRST_WARNING_IN_METERS) {
                    isInWarningMode = true
                    // With the only-if-no-warning black mode preference, a synthetic touch is
                    // sent.
                    val blackMode = (SharedPreferenceReader.getInstance().prefs).getBoolean(
                        "blackModeShowOnlyIfNoWarningPreference",
                        false
                    )
                    if (blackMode) {
                        doActionDownEvent()
                    }
                    lordetorImageIV.clearColorFilter()
                    lordetorImageIV.setImageDrawable(LordetorHelper.getLordetorImageDrawable(firstLordetor, this))
                    // The confirm image is not replaced during a prompt, so it keeps showing the
                    // prompted lordetor.
                    if (!confirmBlocking) {
                        lordetorImageConfirmIV.setImageDrawable(
                            LordetorHelper.getLordetorImageDrawable(
                                firstLordetor, this
                            )
                        )
                    }
                    // Section-control points light the SC icon; any other lead stops both blink
                    // timers and sets them to null, so a later alert can start them again.
                    if (firstLordetor.isSectionControlStart() || firstLordetor.isSectionControlEnd()) {
                        scIV.setImageDrawable(getDrawable(R.drawable.ic_section_control_act))
                    } else {
                        if (scBlinkStopTimer != null) {
                            scBlinkStopTimer!!.cancel()
                            scBlinkStopTimer = null
                        }
                        if (scBlinkTimer != null) {
                            scBlinkTimer!!.cancel()
                            scBlinkTimer = null
                        }
                        scBlinkingActive = false
                        scIV.setImageDrawable(getDrawable(R.drawable.ic_section_control_inact))
                    }
                    // Danger points get no arrow.
                    if (!firstLordetor.isDanger) {
                        arrowIV.visibility = View.VISIBLE
                        val landscape: Boolean = isLandscape()
                        val lon1 = location.longitude
                        val lat1 = location.latitude
                        val lon2 = location.longitude
                        val lat2 = location.latitude
                        location.bearing
                        // Location bearing in degrees clockwise from north.
                        val driverBearing = location.bearing
                        // bearing from the driver to the lordetor (0 = north, 90 = east), relative to the driving direction
                        val lat1Rad = Math.toRadians(lat1)
                        val lordetorLatRad = Math.toRadians(firstLordetor.lati)
                        val lonDiffRad = Math.toRadians(firstLordetor.longi - lon1)
                        val bearingY = Math.sin(lonDiffRad) * Math.cos(lordetorLatRad)
                        // Initial-bearing formula; atan2 returns −180..180 and the +360 then %360
                        // moves it to 0..360. bearing is the driver's bearing minus that value,
                        // wrapped below into −180..180.
                        val bearingX = Math.sin(lordetorLatRad) * Math.cos(lat1Rad) - Math.cos(lonDiffRad) * (Math.cos(lordetorLatRad) * Math.sin(lat1Rad))
                        var bearing = driverBearing - (Math.toDegrees(Math.atan2(bearingY, bearingX)) + 360.0) % 360.0
                        // Example: driving 10°, lordetor at 350° → 10 − 350 = −340 → +360 → 20.
                        if (bearing > 180.0) {
                            bearing -= 360.0
                        } else if (bearing < -180.0) {
                            bearing += 360.0
                        }
                        // round the angle up to the next multiple of 5 degrees
                        val bunt = 5
                        // Example: bearing −37.4 → toInt −37 → magnitude 37 → 37 / 5 = 7,
                        // remainder 2 → 8 → 40 → signed −40. Exact multiples stay unchanged: 90 →
                        // 90.
                        val numberToMod = Math.abs(bearing.toInt())
                        val numberHoleHunderter = numberToMod / bunt
                        val numberPlusHunderterMod =
                            if (numberToMod % bunt > 0) numberHoleHunderter + 1 else numberHoleHunderter
                        val numberRounded = bunt * numberPlusHunderterMod * if (bearing.toInt() < 0) -1 else 1
                        // Straight ahead maps to 90: bearing 0 gives 90, bearing 90 gives 0,
                        // bearing −90 gives 180. Results outside 0..180 match no case, drawable
                        // stays null and the arrow image is cleared.
                        val newAngleForFrontIsZeroDegree = 90 - numberRounded
                        var drawable: Drawable? = null
                        // Portrait and landscape use separate drawable sets; in both, 0 and 90 map
                        // to the same image.
                        if (!landscape) {
                            when (newAngleForFrontIsZeroDegree) {
                                0 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0018_090)
                                5 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0035_005)
                                10 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0034_010)
                                15 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0033_015)
                                20 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0032_020)
                                25 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0031_025)
                                30 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0030_030)
                                35 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0029_035)
                                40 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0028_040)
                                45 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0027_045)
                                50 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0026_050)
                                55 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0025_055)
                                60 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0024_060)
                                65 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0023_065)
                                70 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0022_070)
                                75 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0021_075)
                                80 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0020_080)
                                85 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0019_085)
                                90 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0018_090)
                                95 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0017_095)
                                100 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0016_100)
                                105 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0015_105)
                                110 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0014_110)
                                115 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0013_115)
                                120 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0012_120)
                                125 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0011_125)
                                130 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0010_130)
                                135 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0009_135)
                                140 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0008_140)
                                145 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0007_145)
                                150 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0006_150)
                                155 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0005_155)
                                160 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0004_160)
                                165 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0003_165)
                                170 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0002_170)
                                175 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0001_175)
                                180 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_0000_180)
                            }
                        } else {
                            when (newAngleForFrontIsZeroDegree) {
                                0 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0018_090)
                                5 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0035_005)
                                10 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0034_010)
                                15 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0033_015)
                                20 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0032_020)
                                25 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0031_025)
                                30 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0030_030)
                                35 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0029_035)
                                40 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0028_040)
                                45 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0027_045)
                                50 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0026_050)
                                55 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0025_055)
                                60 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0024_060)
                                65 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0023_065)
                                70 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0022_070)
                                75 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0021_075)
                                80 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0020_080)
                                85 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0019_085)
                                90 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0018_090)
                                95 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0017_095)
                                100 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0016_100)
                                105 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0015_105)
                                110 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0014_110)
                                115 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0013_115)
                                120 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0012_120)
                                125 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0011_125)
                                130 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0010_130)
                                135 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0009_135)
                                140 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0008_140)
                                145 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0007_145)
                                150 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0006_150)
                                155 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0005_155)
                                160 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0004_160)
                                165 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0003_165)
                                170 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0002_170)
                                175 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0001_175)
                                180 -> drawable = resources.getDrawable(R.drawable.ic_pfeilschild_ls_0000_180)
                            }
                        }
                        arrowIV.setImageDrawable(drawable)
                    } else {
                        arrowIV.visibility = View.INVISIBLE
                    }
                    // All five rows turn green inside the first distance; the bands below then
                    // turn some of them red.
                    distance1TR.background = getDrawable(R.drawable.distance_green)
                    distance2TR.background = getDrawable(R.drawable.distance_green)
                    distance3TR.background = getDrawable(R.drawable.distance_green)
                    distance4TR.background = getDrawable(R.drawable.distance_green)
                    distance5TR.background = getDrawable(R.drawable.distance_green)
                    // The cam indicator shows only for mobile lordetors that are not danger points
                    // and whose type is not 11; for fixed ones it is hidden outside a prompt.
                    if (!firstLordetor.mobile) {
                        if (!confirmBlocking) {
                            camIndicatorTV.visibility = View.INVISIBLE
                        }
                    } else if (firstLordetor.mobile) {
                        if (firstLordetor.type == 11) {
                            camIndicatorTV.visibility = View.INVISIBLE
                        } else if (!firstLordetor.isDanger) {
                            camIndicatorTV.visibility = View.VISIBLE
                        } else {
                            camIndicatorTV.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    // Beyond the first distance the rows go grey, which can also end a held
                    // warning through setDistanceRowsToGrey.
                    camIndicatorTV.visibility = View.INVISIBLE
                    arrowIV.visibility = View.INVISIBLE
                    setDistanceRowsToGrey()
                }
                // Red rows count up as the distance shrinks, one per band. Example with second
                // 800, third 600, fourth 400, fifth 200, sixth 100: 700 → 1 red, 500 → 2, 300 → 3,
                // 150 → 4, 80 → 5; 900 leaves all rows green.
                if ((firstLordetor.roundedDistanceAsMetres <= OPTICAL_SECOND_WARNING_IN_METERS) && (firstLordetor.roundedDistanceAsMetres > OPTICAL_THIRD_WARNING_IN_METERS)) {
                    distance1TR.background = getDrawable(R.drawable.distance_red)
                } else if ((firstLordetor.roundedDistanceAsMetres <= OPTICAL_THIRD_WARNING_IN_METERS) && (firstLordetor.roundedDistanceAsMetres > OPTICAL_FOURTH_WARNING_IN_METERS)) {
                    distance1TR.background = getDrawable(R.drawable.distance_red)
                    distance2TR.background = getDrawable(R.drawable.distance_red)
                } else if ((firstLordetor.roundedDistanceAsMetres <= OPTICAL_FOURTH_WARNING_IN_METERS) && (firstLordetor.roundedDistanceAsMetres > OPTICAL_FIFTH_WARNING_IN_METERS)) {
                    distance1TR.background = getDrawable(R.drawable.distance_red)
                    distance2TR.background = getDrawable(R.drawable.distance_red)
                    distance3TR.background = getDrawable(R.drawable.distance_red)
                } else if ((firstLordetor.roundedDistanceAsMetres <= OPTICAL_FIFTH_WARNING_IN_METERS) && (firstLordetor.roundedDistanceAsMetres > OPTICAL_SIXTH_WARNING_IN_METERS)) {
                    distance1TR.background = getDrawable(R.drawable.distance_red)
                    distance2TR.background = getDrawable(R.drawable.distance_red)
                    distance3TR.background = getDrawable(R.drawable.distance_red)
                    distance4TR.background = getDrawable(R.drawable.distance_red)
                } else if ((firstLordetor.roundedDistanceAsMetres <= OPTICAL_FIFTH_WARNING_IN_METERS)) {
                    distance1TR.background = getDrawable(R.drawable.distance_red)
                    distance2TR.background = getDrawable(R.drawable.distance_red)
                    distance3TR.background = getDrawable(R.drawable.distance_red)
                    distance4TR.background = getDrawable(R.drawable.distance_red)
                    distance5TR.background = getDrawable(R.drawable.distance_red)
                }
            }
            // mobile camera close enough: ask for feedback once it is passed
            if (firstLordetor.mobile && (firstLordetor.roundedDistanceAsMetres <= OPTICAL_FIRST_WARNING_IN_METERS) && (Calculator.getDistanceVincenty(
                    latitudeDouble,
                    longitudeDouble,
                    firstLordetor.lati,
                    firstLordetor.longi
                ) <= SHOW_FEEDBACK_MIN_DISTANCE_IN_METERS / 1000.0)
            ) {
                // lastLordetor is never null here, because the block at 2691 assigned it whenever
                // it differed from firstLordetor.
                lastLordetor!!.canBeShownForFeedback = true
            }
            // Approaching a section-control start within the first distance arms the alert; it
            // fires once a different lordetor leads or the list empties.
            if (firstLordetor.isSectionControlStart() && (firstLordetor.roundedDistanceAsMetres <= OPTICAL_FIRST_WARNING_IN_METERS)) {
                lastLordetor!!.canBeShowForScAlert = true
            }
        } else /* List.size = 0 */
        {
            // Empty list: the same prompt and alert checks as above, without the different-lead
            // condition, since nothing leads now.
            if ((lastLordetor != null)
                && (lastLordetor!!.type != -1)
                && lastLordetor!!.mobile
                && !confirmBlocking
                && lastLordetor!!.canBeShownForFeedback
            ) {
                lastLordetorForConfirmView = lastLordetor
                showConfirmView()
            } else if ((lastLordetor != null)
                && lastLordetor!!.isSectionControlStart() && !scAlertActive && lastLordetor!!.canBeShowForScAlert
            ) {
                showSectionControlView()
            } else if (lastLordetor != null) {
                // Triangle ahead of the position, built with 1000.0 and 140.0, used to decide
                // whether the last lordetor is still ahead.
                val triangleO = Calculator.calculateTriangle(
                    location,
                    locationCoord,
                    1000.0,
                    140.0f
                )
                val posOld =
                    Coordinate(lastLordetor!!.longi, lastLordetor!!.lati)
                // When no triangle can be built, the screen is left as it is.
                if (triangleO != null) {
                    // keep the last lordetor while it is still ahead, near and in driving direction
                    if (triangleO.containsCoordinate(posOld)) {
                        if (Math.sqrt(
                                (longitudeDouble - lastLordetor!!.longi) * (longitudeDouble - lastLordetor!!.longi) + (latitudeDouble - lastLordetor!!.lati) * (latitudeDouble - lastLordetor!!.lati)
                            ) < 1000) {
                            // Kept only while the last lordetor's heading also matches the driving
                            // bearing within 140.0; then the screen is not touched.
                            if (Calculator.isLordetorHeadingInRange(
                                    lastLordetor!!.heading.toDouble(),
                                    lastLordetor!!.hdgtype,
                                    location.bearing.toDouble(),
                                    140.0
                                )
                            ) {
                                return  //keep last position
                            }
                        }
                    }
                    // The last lordetor left the triangle or points another way: clean up and
                    // leave warning mode.
                    cleanScreen()
                    isInWarningMode = false
                }
            } else {
                cleanScreen()
                isInWarningMode = false
            }
        }
    }

    /**
     * Stores the location before the redraw, so removeConfirmViews and the report flow use the
     * newest one; a null location is passed on to updateScreen as it is.
     */
    override fun updateWithNewLocation(location: Location?) {
        mLocation = location
        updateScreen(location)
    }

    companion object {
        /**
         * Request codes for the permission chain; onRequestPermissionsResult switches on them.
         */
        private const val MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1011
        private const val MY_PERMISSIONS_REQUEST_ACCESS_BACKGROUND_LOCATION = 1010
        private const val MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS = 1000
        private const val MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1110
        private const val MY_PERMISSIONS_REQUEST_BLUETOOTH = 1101
        /**
         * Right panel state for the info view; 2 is the map and 3 the main panel.
         */
        private const val INFO_PANEL_VISIBLE = 1

        // view shown when something went wrong
        @JvmStatic
        fun createErrorView(screen: MainScreen): ScrollView {
            // Builds a scrolling error page: broken-sign image, a bold line ending with a comma
            // and a second line ending with a full stop. The content has 48 dp top padding, 48 dp
            // above the first text and 8 dp above the second.
            val scrollView = ScrollView(screen)
            scrollView.layoutParams = AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0
            )
            val contentLayout = LinearLayout(screen)
            val contentLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            contentLayoutParams.gravity = Gravity.CENTER
            contentLayout.layoutParams = contentLayoutParams
            contentLayout.setPadding(0, Common.convertDpToPixel(48.0f, screen).toInt(), 0, 0)
            contentLayout.orientation = LinearLayout.VERTICAL
            contentLayout.gravity = Gravity.CENTER
            val brokenImageView = ImageView(screen)
            brokenImageView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            brokenImageView.adjustViewBounds = true
            brokenImageView.setImageResource(R.drawable.stop_sign_broken)
            val oopsTextView = TextView(screen)
            oopsTextView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            oopsTextView.text = screen.resources.getString(R.string.oops) + ", "
            oopsTextView.setTypeface(null, Typeface.BOLD)
            oopsTextView.setTextColor(screen.resources.getColor(R.color.black))
            oopsTextView.gravity = Gravity.CENTER
            val brokeTextView = TextView(screen)
            brokeTextView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            brokeTextView.text = screen.resources.getString(R.string.somethingBraked) + "."
            brokeTextView.setTextColor(screen.resources.getColor(R.color.black))
            brokeTextView.gravity = Gravity.CENTER
            contentLayout.addView(brokenImageView)
            contentLayout.addView(oopsTextView)
            contentLayout.addView(brokeTextView)
            (oopsTextView.layoutParams as LinearLayout.LayoutParams)
                .setMargins(0, Common.convertDpToPixel(48.0f, screen).toInt(), 0, 0)
            (brokeTextView.layoutParams as LinearLayout.LayoutParams)
                .setMargins(0, Common.convertDpToPixel(8.0f, screen).toInt(), 0, 0)
            scrollView.addView(contentLayout)
            return scrollView
        }

        /**
         * Mode 1 returns the total user count; any other mode returns the count of users around.
         */
        @JvmStatic
        fun getNumberOfUsers(): Int =
            if (StatsHolder.getInstance().selectedMode == 1) {
                StatsHolder.totalNumberOfUsers
            } else {
                StatsHolder.totalNumberOfAroundUsers
            }
    }
}
