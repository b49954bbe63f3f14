/*
 * Handles touches on a floating panel view. A quick second touch-down opens MainScreen, and
 * holding for a second without dragging fires a CloseAppAlertTask. Dragging moves the view through
 * WindowManager and saves its offset. Between events of one gesture, the down handler records the
 * touch time, the raw start point and the finger's offset from the view centre, and the move
 * handler reads them. The timer is cancelled on up, on a drag past 16 dp and before each new down,
 * so at most one alert task is pending.
 */
package de.lordetor.application

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import de.lordetor.activity.MainScreen
import java.util.Calendar
import java.util.Timer
import kotlin.math.abs

/**
 * Drag-and-double-tap handler for a floating overlay view; its position is saved to prefs as
 * "xOverlay"/"yOverlay".
 */
class PanelTouchListener(
    private val application: LordetorApplication,
    private val prefs: SharedPreferences
) : View.OnTouchListener {

    private var movePopupByY = 0f
    private var touchTimerTask: CloseAppAlertTask? = null
    private var touchTimer: Timer? = null
    private var downY = 0f
    private var downX = 0f
    /**
     * Starts at 0, so the very first touch-down can never count as a double tap.
     */
    private var lastClick = 0L
    private var movePopupByX = 0f
    private var oldDownTime = 0L
    /**
     * Set only while one move event is being handled.
     */
    @Volatile
    private var currentDragging = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A second ACTION_DOWN within 500 ms of the last one opens MainScreen and consumes
                // the event, without rescheduling the timer.
                if (Calendar.getInstance().timeInMillis - lastClick < 500) {
                    // For example, a down at 10 300 ms after one at 10 000 ms gives 300 < 500 and
                    // opens MainScreen. lastClick is not updated on this path, so a third tap
                    // within 500 ms of the first also opens it.
                    Intent(application.applicationContext, MainScreen::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }.also {
                        application.startActivity(it)
                    }
                    return true
                }
                // Any earlier timer is cancelled before a new one starts, so only one pending 1000
                // ms task exists at a time.
                touchTimerTask?.cancel()
                touchTimer?.cancel()
                // A new Timer is created for each gesture because a cancelled Timer cannot
                // schedule tasks again.
                touchTimer = Timer()
                touchTimerTask = CloseAppAlertTask(3, application).also {
                    touchTimer?.schedule(it, 1000L)
                }

                // Offset of the touch from the view centre, kept so the view does not jump to
                // centre under the finger while dragging.
                movePopupByX = event.x - view.width / 2f
                movePopupByY = event.y - view.height / 2f

                // lastClick uses the wall clock for the 500 ms double-tap test. oldDownTime keeps
                // the event's uptime-based downTime for the 200 ms move delay, so the two values
                // are not comparable.
                lastClick = Calendar.getInstance().timeInMillis
                oldDownTime = event.downTime
                // Raw screen coordinates, compared with later raw positions to measure how far the
                // finger has moved.
                downX = event.rawX
                downY = event.rawY
                // Returning false lets the view still get the rest of the gesture.
                return false
            }
            MotionEvent.ACTION_UP -> {
                // Lifting the finger before 1000 ms stops the alert. Once the task has already
                // run, cancel no longer affects an alert that is showing.
                touchTimerTask?.cancel()
                touchTimer?.cancel()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves within 200 ms of the down event are ignored. currentDragging guards
                // against re-entry while one move is being handled.
                if (event.eventTime > oldDownTime + 200 && !currentDragging) {
                    currentDragging = true

                    var rawX: Float = event.rawX
                    var rawY: Float = event.rawY
                    val maxX = application.resources.displayMetrics.widthPixels.toFloat()
                    val maxY = application.resources.displayMetrics.heightPixels.toFloat()

                    // The raw position is clamped only at the top end; negative values pass
                    // through unchanged.
                    if (rawY > maxY) {
                        rawY = maxY
                    }
                    if (rawX > maxX) {
                        rawX = maxX
                    }
                    // Layout x/y are measured from the screen centre. For example, on a 1080 px
                    // wide screen, rawX 700 with offset 20 gives 700 - 540 - 20 = 140.
                    val paramsX = rawX - maxX / 2 - movePopupByX
                    val paramsY = rawY - maxY / 2 - movePopupByY

                    // The view must have been added to a window with WindowManager.LayoutParams,
                    // otherwise this cast throws ClassCastException.
                    val params = view.layoutParams as WindowManager.LayoutParams
                    params.x = paramsX.toInt()
                    val xOverlay = params.x
                    params.y = paramsY.toInt()
                    val yOverlay = params.y
                    // The saved values are the truncated ints actually set on the layout; each
                    // edit is applied on its own.
                    prefs.edit().putInt("xOverlay", xOverlay).apply()
                    prefs.edit().putInt("yOverlay", yOverlay).apply()

                    // If the view is no longer attached, the IllegalArgumentException is
                    // swallowed; the new position is already saved to prefs.
                    try {
                        (application.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .updateViewLayout(view, params)
                    } catch (e: IllegalArgumentException) {
                    }
                    // A move of more than 16 dp from the down point cancels the pending 1000 ms
                    // task, so a real drag does not also fire it.
                    if (abs(event.rawX - downX) > application.resources.displayMetrics.density * 16 ||
                        abs(event.rawY - downY) > application.resources.displayMetrics.density * 16
                    ) {
                        // For example, at density 2.75 the threshold is 44 px, so a finger 30 px
                        // off in both axes still lets the alert fire.
                        touchTimerTask?.cancel()
                        touchTimer?.cancel()
                    }
                    // Cleared before returning so the next move event is handled again.
                    currentDragging = false
                    return true
                }
                // Moves within the first 200 ms, and moves arriving while another is being
                // handled, return false.
                return false
            }
            else -> return false
        }
    }
}
