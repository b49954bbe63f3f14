/*
 * One click listener class serves several dialog buttons. classId, fixed at construction, chooses
 * which of the application's dialogs is dismissed and which system settings screen, if any, is
 * opened after that.
 */
package de.lordetor.application

import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * Buttons of the application's dialogs, chosen by classId: 2 opens the battery saver settings
 * (power-save dialog), 1 opens the location settings and 0 only closes the GPS dialog.
 */
class DialogButtonListener(
    private val classId: Int,
    private val application: LordetorApplication
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every id other than 1 and 2, not only 0, takes the last branch and only dismisses the
        // GPS dialog.
        when (classId) {
            2 -> {
                LordetorApplication.dismissDialog(application.powerSaveModeDialog)
                startSettings(Settings.ACTION_BATTERY_SAVER_SETTINGS)
            }
            1 -> {
                LordetorApplication.dismissDialog(application.enableGpsDialog)
                startSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            }
            else -> LordetorApplication.dismissDialog(application.enableGpsDialog)
        }
    }

    private fun startSettings(action: String) {
        // Started from the application context, so a new task is needed.
        val intent = Intent(action)
        // CLEAR_TOP also removes any activities above an existing instance of the settings screen
        // in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        application.startActivity(intent)
    }
}
