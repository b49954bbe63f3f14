/*
 * Restarts a news countdown when the user scrolls the news view. Touch down stores its y position
 * on the screen, and touch up compares against that position. When the finger moved more than 50
 * pixels, the timer and task in slot 0 of the shared arrays are replaced with fresh ones.
 */
package de.lordetor.activity

import android.view.MotionEvent
import android.view.View
import de.lordetor.dialog.LordetorAlertDialog
import java.util.Timer

class NewsTouchListener(
        private val screen: MainScreen,
        private val counterTimer: Array<Timer>,
        private val counterTask: Array<CounterTask?>,
        private val duration: Int,
        private val alertDialog: LordetorAlertDialog,
        private val id: Int
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (id) {
            0 -> {
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
                    // Stored on the screen so the up event below reads it back. For example, down
                    // at y 100 and up at y 160 gives 60 and restarts the countdown, while up at
                    // 140 gives 40 and does not.
                    screen.newsWebViewTouchDownY = event.y
                } else if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    // A scroll restarts the countdown
                    if (Math.abs(event.y - screen.newsWebViewTouchDownY) > 50f) {
                        counterTimer[0]!!.cancel()
                        counterTask[0]!!.cancel()
                        // A cancelled java.util.Timer cannot schedule again, so a new one is
                        // created.
                        counterTimer[0] = Timer()
                        counterTask[0] = CounterTask(screen, counterTimer[0], duration, alertDialog, 1)
                        // The first tick runs at once, then one runs every 1000 ms.
                        counterTimer[0]!!.schedule(counterTask[0], 0, 1000)
                    }
                }
            }
            else -> {
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
                    screen.newsWebViewTouchDownY = event.y
                } else if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    if (Math.abs(event.y - screen.newsWebViewTouchDownY) > 50f) {
                        counterTimer[0]!!.cancel()
                        counterTask[0]!!.cancel()
                        counterTimer[0] = Timer()
                        counterTask[0] = CounterTask(screen, counterTimer[0], duration, alertDialog, 1)
                        counterTimer[0]!!.schedule(counterTask[0], 0, 1000)
                    }
                }
            }
        }
        // Returning false leaves the event to the view, so it still scrolls.
        return false
    }
}
