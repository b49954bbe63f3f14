/*
 * Reacts to the device's proximity sensor: each proximity reading of zero triggers the screen's
 * action-down handling, while events from other sensor types and accuracy changes are ignored.
 */
package de.lordetor.activity

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class LordetorSensorEventListener(screen: MainScreen?) : SensorEventListener {
    private val screen = screen!!

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        // A proximity reading of 0 means the sensor is covered
        if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] == 0f) {
                screen.doActionDownEvent()
            }
        }
    }
}
