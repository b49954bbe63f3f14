/*
 * Acts on a button press in a LordetorAlertDialog shown by MainScreen, with classId choosing the
 * action. Every branch dismisses the dialog through MainScreen.dismissDialog. Some branches then
 * open the location settings, end the app through the LordetorApplication singleton, open a store
 * link read from outer.properties, or record the ratingDone preference. Ids 7 and 8 set ratingDone
 * to true and id 9 sets it to false, the same value MainScreenCancelListener writes for id 0.
 */
package de.lordetor.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View

import de.lordetor.application.LordetorApplication
import de.lordetor.dialog.LordetorAlertDialog

class MainScreenDialogClickListener(val outer: MainScreen, val dialog: LordetorAlertDialog, val classId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (classId) {
            0, 1, 3, 5 -> {
                outer.dismissDialog(dialog)
            }
            2 -> {
                // For id 2 the settings activity is started before the dialog is dismissed.
                val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                outer.startActivity(intent)
                outer.dismissDialog(dialog)
            }
            4, 6, 10 -> {
                // The dialog is dismissed before terminateApp runs, and the singleton must exist
                // or the !! throws.
                outer.dismissDialog(dialog)
                LordetorApplication.getInstance()!!.terminateApp()
            }
            7 -> {
                outer.dismissDialog(dialog)
                // If no activity can handle the MARKET_LINK URI, the ActivityNotFoundException is
                // caught and the same view intent is retried with MARKET_LINK_HTTP. An exception
                // from that second start is not caught here.
                try {
                    var intent = Intent(Intent.ACTION_VIEW)
                    val playStoreLink: String = outer.properties.getProperty("MARKET_LINK")
                    intent.data = Uri.parse(playStoreLink)
                    outer.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    var intent = Intent(Intent.ACTION_VIEW)
                    val playStoreLink: String = outer.properties.getProperty("MARKET_LINK_HTTP")
                    intent.data = Uri.parse(playStoreLink)
                    outer.startActivity(intent)
                }
                // ratingDone becomes true only after one of the two starts returns without
                // throwing. commit writes synchronously on the calling thread.
                val settingsEditor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(outer.baseContext).edit()
                settingsEditor.putBoolean("ratingDone", true)
                settingsEditor.commit()
            }
            8 -> {
                outer.dismissDialog(dialog)
                val settingsEditor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(outer.baseContext).edit()
                settingsEditor.putBoolean("ratingDone", true)
                settingsEditor.commit()
            }
            9 -> {
                outer.dismissDialog(dialog)
                val settingsEditor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(outer.baseContext).edit()
                // Writing false leaves the rating open, unlike ids 7 and 8.
                settingsEditor.putBoolean("ratingDone", false)
                settingsEditor.commit()
            }
            else -> outer.dismissDialog(dialog)
        }
    }

}
