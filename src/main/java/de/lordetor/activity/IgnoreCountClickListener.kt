/*
 * Handles a click on the ignore button of a warning dialog. It cancels the notification with the
 * fixed id, stores the ignore count plus one in shared preferences and closes the dialog. When
 * that new count is exactly 3, it opens a second dialog explaining what ignoring means, which its
 * okay button only dismisses.
 */
package de.lordetor.activity

import android.content.Context
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import de.lordetor.R
import de.lordetor.activity.preference.SharedPreferenceReader
import de.lordetor.dialog.LordetorAlertDialog

/**
 * ignoreCount is the count as it was when the dialog was built, and clicks never read it again, so
 * every click on one listener writes the same stored value.
 */
class IgnoreCountClickListener(
    private val screen: MainScreen,
    private val compat: NotificationManagerCompat,
    private val ignoreCount: Int,
    private val dialog: LordetorAlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        compat.cancel(null, 451526430)
        SharedPreferenceReader.getInstance().setShowLordetorDbInvalidDialogIgnoreCount(ignoreCount + 1)
        screen.dismissDialog(dialog)
        // On the third ignore, explain what ignoring the warning means
        if (ignoreCount + 1 == 3) {
            val lordetorAlertDialog = LordetorAlertDialog(screen as Context)
            // Not cancelable, so the note closes only through its okay button.
            lordetorAlertDialog.cancelable = false
            lordetorAlertDialog.title = screen.getString(R.string.ignoreNote)
            lordetorAlertDialog.contentTextStyleable =
                HtmlCompat.fromHtml(
                    screen.getString(R.string.ignoreNoteExplain),
                    HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                )
            val okayText = screen.getString(R.string.okayText)
            lordetorAlertDialog.mPositiveClickListener = View.OnClickListener {
                screen.dismissDialog(
                    lordetorAlertDialog
                )
            }
            lordetorAlertDialog.positiveText = okayText
            lordetorAlertDialog.show()
        }
    }
}
