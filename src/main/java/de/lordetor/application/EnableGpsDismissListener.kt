/*
 * Sets the application's enableGpsDialog field back to null whenever the dialog it is attached to
 * closes, however it was closed.
 */
package de.lordetor.application

import android.content.DialogInterface

/**
 * Clears the application's GPS dialog once it is dismissed; gpsDisabled shows no new dialog while
 * the field is set.
 */
class EnableGpsDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        LordetorApplication.getInstance()!!.enableGpsDialog = null
    }
}
