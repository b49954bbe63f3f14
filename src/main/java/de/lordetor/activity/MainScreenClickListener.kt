/*
 * Handles main screen clicks in three ways chosen by kind, working directly on the screen's
 * dialogs and permission state. Kind 0 builds and shows the GPS info dialog unless the last GPS
 * status is 1, and gives its close button to a DialogClickListener with the same kind. Kind 1
 * closes the location permission dialog and moves on to the phone state permission check. Any
 * other kind closes that dialog and requests fine location with request code 1011.
 */
package de.lordetor.activity

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import de.lordetor.R
import de.lordetor.common.GPSStatusHolder
import de.lordetor.dialog.LordetorAlertDialog

class MainScreenClickListener(
        val screen:MainScreen,private val kind: Int

) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (GPSStatusHolder.getInstance().lastGPSStatus != 1) {
                    val inflater = screen.getLayoutInflater()
                    val dialogLayout = inflater.inflate(R.layout.gps_info, null)
                    screen.gpsInfoDialog  = LordetorAlertDialog(screen)
                    screen.gpsInfoDialog!!.cancelableOnTouchOutside = false
                    screen.gpsInfoDialog!!.title = screen.getString(R.string.gpsInfos)
                    screen.gpsInfoDialog!!.customView = dialogLayout
                    val closeButton = screen.getString(R.string.close)
                    screen.gpsInfoDialog!!.positiveText = closeButton
                    val closeListener = DialogClickListener(kind, this)
                    screen.gpsInfoDialog!!.mPositiveClickListener = closeListener
                    screen.gpsInfoDialog!!.show()
                    // Right after the dialog is shown, it is filled with the screen's current
                    // location and error count.
                    screen.updateGPSInfoDialog(screen.mLocation, screen.errorCount, null)
                }
            }
            1 -> {
                screen.dismissDialog(screen.locationPermissionDialog)
                screen.checkPhoneStatePermission()
            }
            else -> {
                screen.dismissDialog(screen.locationPermissionDialog)
                ActivityCompat.requestPermissions(
                        screen,
                        arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                        1011
                )
                // Marks the permission request as in progress; the answer reaches the activity
                // later under request code 1011.
                screen.mResolvingLocationPermission = true
            }
        }
    }

}
