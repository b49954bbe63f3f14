/*
 * Handles a click by cancelling the first timer in the shared counterTimer array and then
 * dismissing the alert dialog through the screen; every value of kind takes this same path.
 */
package de.lordetor.activity

import android.view.View
import de.lordetor.dialog.LordetorAlertDialog
import java.util.Timer

class CounterDialogClickListener(
        private val screen:MainScreen,
        private val counterTimer: Array<Timer>,
        private val alertDialog: LordetorAlertDialog,
        private val kind: Int
        ) :View.OnClickListener  {


    override fun onClick(view: View?) {
        when(kind){
           0-> {
                counterTimer[0].cancel()
                screen.dismissDialog(alertDialog)
            }
            else -> {
                counterTimer[0].cancel()
                screen.dismissDialog(alertDialog)
            }

        }

    }

}
