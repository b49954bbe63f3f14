/*
 * Handles a click in one of two roles, chosen by classId. For id 0 it cancels the timer passed in
 * taskToPerform and MainScreen's checkMobileDBDateTimer, reached through the runnable's target
 * MainScreenTimerTask, and then dismisses the dialog. Otherwise, when a network is available, it
 * opens the EntryExtra's URL and name in WebViewActivity, marks the entry as seen for the current
 * app version and lowers the badge count. Without a network it shows a non-cancelable notice
 * dialog.
 */
package de.lordetor.activity

import android.content.Intent
import android.content.SharedPreferences
import android.view.View

import de.lordetor.R
import de.lordetor.common.VersionHolder
import de.lordetor.common.ViewElementsHolder
import de.lordetor.common.InternetReachability
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.requests.config.EntryExtra

import java.util.Timer

/**
 * The meaning of outer, taskToPerform and dialog depends on classId: for 0 a MainScreenRunnable, Timer
 * and LordetorAlertDialog; otherwise an ExtrasScreenActivity, EntryExtra and SharedPreferences.
 */
class MainScreenTaskClickListener(val outer: Any?, val taskToPerform: Any?, val dialog: Any?, val classId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (classId) {
            0 -> {
                val task: MainScreenRunnable = outer as MainScreenRunnable
                val tmpTimer: Timer? = taskToPerform as Timer?
                tmpTimer?.cancel()
                val timer: Timer? = (task.target as MainScreenTimerTask).outer.checkMobileDBDateTimer
                timer?.cancel()
                (task.target as MainScreenTimerTask).outer.dismissDialog(dialog as LordetorAlertDialog)
            }
            else -> {
                val isOnline: Boolean = InternetReachability.isNetworkAvailable()
                val activity: ExtrasScreenActivity = outer as ExtrasScreenActivity
                // Reachability is checked before anything starts, so offline clicks never open the
                // web view or touch the badge count.
                if (isOnline) {
                    val intent = Intent(activity.applicationContext,
                            WebViewActivity::class.java)

                    val entryExtra: EntryExtra = taskToPerform as EntryExtra
                    intent.putExtra("Website", entryExtra.getUrl())
                    intent.putExtra("extraHeadline", entryExtra.getName())
                    activity.startActivityForResult(intent, 0)

                    val settings: SharedPreferences = dialog as SharedPreferences
                    val settingsEditor: SharedPreferences.Editor = settings.edit()

                    // The key is name plus "_" plus app version, so entry N at version V gives
                    // "N_V". Once that key is true, the method returns before writing or
                    // decrementing. The badge count therefore drops only once per entry and
                    // version, while the web view still opens on every click.
                    if (settings.getBoolean(entryExtra.getName() + "_" + VersionHolder.getAppVersion(), false)) return
                    settingsEditor.putBoolean(entryExtra.getName() + "_" + VersionHolder.getAppVersion(), true)
                    settingsEditor.commit()

                    // The count is lowered only after the seen flag has been committed.
                    ViewElementsHolder.getInstance().numberOfTotalBadges--
                } else {
                    val noConnectionDialog = LordetorAlertDialog(activity)
                    // Back presses and touches outside do not close this dialog; its only listener
                    // is the ScreenClickListener with id 2 on the positive button.
                    noConnectionDialog.cancelable = false
                    noConnectionDialog.title = activity.getString(R.string.notPossibleText)
                    noConnectionDialog.contentText = activity.getString(R.string.noInternetConnectionDialog)
                    val okText: String = activity.getString(R.string.okayText)
                    val noConnectionClickListener = ScreenClickListener(activity, 2, noConnectionDialog)
                    noConnectionDialog.positiveText = okText
                    noConnectionDialog.mPositiveClickListener = noConnectionClickListener
                    noConnectionDialog.show()
                }
            }
        }
    }

}
