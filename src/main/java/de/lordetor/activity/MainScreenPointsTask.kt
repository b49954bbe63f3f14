/*
 * On each timer tick, posts MainScreenRunnable step 15 to viewHandler and then cycles
 * numberOfPoints through 1, 2, 3 and back to 1.
 */
package de.lordetor.activity

import java.util.TimerTask

class MainScreenPointsTask(val outer: MainScreen) : TimerTask() {
    var numberOfPoints: Int

    init {
        numberOfPoints = 1
    }

    override fun run() {
        outer.viewHandler!!.post(MainScreenRunnable(15, this))
        numberOfPoints++
        if (numberOfPoints > 3) {
            numberOfPoints = 1
        }
    }
}
