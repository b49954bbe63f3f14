package de.lordetor.activity

import android.content.SharedPreferences
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.SearchView

/**
 * One watcher type serves two uses chosen by classId: 0 stores the typed text in SharedPreferences
 * held in value, any other id refreshes the SearchView held in value.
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
            else -> {
                // value must be a SearchView here, or the cast throws ClassCastException.
                val searchView = value as SearchView
                searchView.mUserQuery = searchView.mSearchSrcTextView.getText()
                val hasText: Boolean = !TextUtils.isEmpty(searchView.mUserQuery)
                searchView.updateSubmitButton(hasText)
                var voiceVisibility = View.GONE
                // The voice button shows only when it is enabled, the view is expanded and the
                // query is empty; the go button is hidden then.
                if (searchView.mVoiceButtonEnabled && !searchView.mIconified && !hasText) {
                    searchView.mGoButton.setVisibility(View.GONE)
                    voiceVisibility = View.VISIBLE
                }
                searchView.mVoiceButton.setVisibility(voiceVisibility)
                searchView.updateCloseButton()
                searchView.updateSubmitArea()
                // Throws if s is null; the resulting string is discarded.
                s!!.toString()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (classId) {
            0 -> {
                // value must be SharedPreferences for id 0; every change overwrites
                // "silenceButtonText", and apply() writes asynchronously.
                val settings = value as SharedPreferences
                val settingsEditor = settings.edit()
                val text = s.toString()
                settingsEditor.putString("silenceButtonText", text)
                settingsEditor.apply()
            }
            else -> {}
        }
    }
}
