/*
 * Shows a yes/no question over other apps asking whether to close the app, once the timer fires.
 * run only posts to the application's viewHandler. The main-thread part inflates the alert layout
 * and fills header, message and buttons from string resources. It then gives the buttons
 * CloseAppOkListener and CloseAppCancelListener with the WindowManager and adds the view through
 * PanelHelper. PanelHelper.closeAppDialog is the shared state: it is set here before the view is
 * added, and while it is non-null it keeps a second alert from being built.
 */
package de.lordetor.application

import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import de.lordetor.R
import de.lordetor.panel.CloseAppCancelListener
import de.lordetor.panel.CloseAppOkListener
import de.lordetor.panel.PanelHelper
import java.util.TimerTask

/**
 * The panel's long press (classId 3, scheduled 1000 ms after touch-down by
 * PanelTouchListener): asks over the panel whether the app should be closed.
 */
class CloseAppAlertTask(
    classId: Int,
    private val application: LordetorApplication
) : TimerTask() {

    override fun run() {
        // The timer thread cannot touch views, so the overlay is built on the main thread.
        application.viewHandler.post { showCloseAppAlert() }
    }

    private fun showCloseAppAlert() {
        // Only one close alert at a time; the panel stays hidden while it is shown.
        if (PanelHelper.closeAppDialog != null) return
        if (application.panelView != null) application.panelView!!.visibility = View.GONE
        val lp = WindowManager.LayoutParams()
        // FLAG_NOT_TOUCH_MODAL lets touches outside the alert's bounds reach the windows behind
        // it, while touches inside go to the alert.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        lp.format = PixelFormat.RGBA_8888
        // TYPE_APPLICATION_OVERLAY is the window type for drawing over other apps and needs the
        // matching permission.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        // The size is given in dp and scaled by density. For example, at density 2.0 the 300 by
        // 220 dp alert becomes 600 by 440 px.
        lp.width = (300f * application.resources.displayMetrics.density).toInt()
        lp.height = (220f * application.resources.displayMetrics.density).toInt()
        val wmgr = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val closeAppDialog = View.inflate(application, R.layout.lordetor_alert_dialog, null)
        // Once set, every later run of this task returns at the guard above until the field is set
        // back to null.
        PanelHelper.closeAppDialog = closeAppDialog
        closeAppDialog.findViewById<TextView>(R.id.headerText)!!.text = application.getString(R.string.close)
        // The [APPNAME] placeholder in the message is replaced by the app_name string; a message
        // without the placeholder is shown unchanged.
        closeAppDialog.findViewById<TextView>(R.id.messageText)!!.text =
            application.getString(R.string.doYouReallyWantToCloseThisApp)
                .replace("[APPNAME]", application.getString(R.string.app_name))
        val okButton = closeAppDialog.findViewById<Button>(R.id.okButton)!!
        okButton.text = application.getString(R.string.yes)
        okButton.setOnClickListener(CloseAppOkListener(wmgr))
        val cancelButton = closeAppDialog.findViewById<Button>(R.id.cancelButton)!!
        cancelButton.text = application.getString(R.string.no)
        cancelButton.setOnClickListener(CloseAppCancelListener(wmgr))
        PanelHelper.addViewToWindowManager(closeAppDialog, wmgr, lp)
    }
}
