/*
 * On click, writes ignoreCount + 1 through SharedPreferenceReader, then dismisses the
 * application's current power-save dialog through LordetorApplication.dismissDialog.
 */
package de.lordetor.application

import android.view.View
import de.lordetor.activity.preference.SharedPreferenceReader

/**
 * The "no" button of the power-save dialog: stores the count including this refusal (the dialog
 * is offered for counts 0 to 2 only) and closes the dialog.
 */
class PowerSaveModeDialogListener(
    private val ignoreCount: Int,
    private val application: LordetorApplication
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Example: a listener built with ignoreCount 1 stores 2.
        SharedPreferenceReader.getInstance().setShowPowerSaveModeDialogIgnoreCount(ignoreCount + 1)
        LordetorApplication.dismissDialog(application.powerSaveModeDialog)
    }
}
