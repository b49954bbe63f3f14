package de.lordetor.activity

import android.app.AlertDialog
import de.lordetor.dialog.LordetorAlertDialog
import java.util.Timer
import java.util.TimerTask

class CounterTask(screen: MainScreen?, timer: Timer, reps: Int, alertDialog: AlertDialog, classId: Int) : TimerTask() {
    val outer: MainScreen
    val timer: Timer
    val alertDialog: AlertDialog
    // 0: countdown of the old mobile DB dialog (its end also stops the mobile DB check),
    // 1: countdown for a LordetorAlertDialog (the DB error dialog, the news and info popups)
    private val classId: Int
    var reps: Int

    /**
     * Shorter constructor for a plain dialog, which uses classId 0.
     */
    constructor(screen: MainScreen?, timer: Timer, reps: Int, alertDialog: AlertDialog) : this(screen, timer, reps, alertDialog, 0) {}
    /**
     * A LordetorAlertDialog countdown always starts at 10 reps and uses classId 1.
     */
    constructor(screen: MainScreen?, timer: Timer, alertDialog: LordetorAlertDialog) : this(screen, timer, 10, alertDialog, 1) {}

    /**
     * Runs on the Timer thread, so the dialog work is posted to viewHandler instead of running
     * here.
     */
    override fun run() {
        when (classId) {
            // 20 and 21 are the codes that tell MainScreenRunnable which kind of dialog the countdown
            // belongs to.
            0 -> outer.viewHandler.post(MainScreenRunnable(20, this))
            else -> outer.viewHandler.post(MainScreenRunnable(21, this))
        }
    }

    init {
        this.outer = screen!!
        this.timer = timer
        this.reps = reps
        this.alertDialog = alertDialog
        this.classId = classId
    }
}
