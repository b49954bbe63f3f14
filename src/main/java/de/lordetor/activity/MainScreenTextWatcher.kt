/*
 * Only afterTextChanged does work, and only for classId 0. It rewrites silenceButtonText with the
 * field's whole current text after each edit. apply writes to disk asynchronously, so each
 * keystroke does not block the UI thread.
 */
package de.lordetor.activity

import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher

/**
 * Watcher chosen by classId: 0 stores the typed text in SharedPreferences held in value.
 */
class MainScreenTextWatcher : TextWatcher {
    val classId: Int
    val value: Any?

    constructor(classId: Int, value: Any?) {
        this.classId = classId
        this.value = value
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (classId) {
            0 -> {}
            else -> {}
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (classId) {
            0 -> {
                val settings = value as SharedPreferences
                val settingsEditor = settings.edit()
                // If s were null, Kotlin's nullable toString would store the text "null".
                val text = s.toString()
                settingsEditor.putString("silenceButtonText", text)
                settingsEditor.apply()
            }
            else -> {}
        }
    }
}
