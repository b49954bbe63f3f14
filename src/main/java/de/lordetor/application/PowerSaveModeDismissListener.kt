/*
 * Runs on every dismissal, whichever way it happens; the !! throws if LordetorApplication has no
 * instance.
 */
package de.lordetor.application

import android.content.DialogInterface

/**
 * Clears the application's power-save dialog once it is dismissed, so the next check can show a
 * new one.
 */
class PowerSaveModeDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        LordetorApplication.getInstance()!!.powerSaveModeDialog = null
    }
}
