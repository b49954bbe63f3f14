/*
 * Tracks accelerometer activity as telemetry tags. On construction it registers itself with the
 * system sensor service at game rate. Each sensor event adds one to the count and pushes the
 * acceleration vector's length into a running statistics accumulator. tags() reads the count, mean
 * and variance at the moment it is called. If the device has no accelerometer, nothing is
 * registered and the tags keep their initial values.
 */
package net.ixdavel.telemetry.accelerometer

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import de.lordetor.application.LordetorApplication

import net.ixdavel.telemetry.TagProvider

class AccelerometerSensorProbeTagger(application: LordetorApplication) : SensorEventListener, TagProvider {

    val runningStatsXYZ = RunningStats()

    var sensorUpdateCount = 0

    init {
        // Accelerometer
        val sensorMan = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer != null) {
            sensorMan.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun tags(): Map<String, Any> = mapOf(
        "accelerometerUpdates" to sensorUpdateCount,
        "accelerationMean" to runningStatsXYZ.mean(),
        "accelerationVariance" to runningStatsXYZ.variance()
    )

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null) {
            sensorUpdateCount++
            val sx = event.values[0]
            val sy = event.values[1]
            val sz = event.values[2]

            // Example: values (3, 4, 0) give magnitude 5. Gravity is part of the reading, so a
            // device at rest reports about 9.8 m/s² rather than zero.
            val magnitude = kotlin.math.sqrt(sx * sx + sy * sy + sz * sz)
            runningStatsXYZ.push(magnitude)
        }
    }
}
