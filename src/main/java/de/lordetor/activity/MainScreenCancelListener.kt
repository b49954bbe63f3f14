/*
 * Handles a dialog being cancelled in one of two ways, chosen by classId. Id 0 treats outer as a
 * MainScreen and writes ratingDone=false to the default shared preferences with a synchronous
 * commit. Any other id treats outer as a DialogFragment and passes the cancel to its onCancel, but
 * only while the fragment still holds a dialog.
 */
package de.lordetor.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.fragment.app.DialogFragment

class MainScreenCancelListener(val classId: Int, val outer: Any?) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        when (classId) {
            0 -> {
                // The cast fixes the contract for id 0: outer must be a MainScreen, or onCancel
                // throws ClassCastException.
                val settingsEditor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences((outer as MainScreen).baseContext).edit()
                settingsEditor.putBoolean("ratingDone", false)
                settingsEditor.commit()
            }
            else -> {
                val dialogFragment: DialogFragment = outer as DialogFragment
                val dialog: Dialog? = dialogFragment.dialog
                if (dialog != null) {
                    dialogFragment.onCancel(dialog)
                }
            }
        }
    }

}
