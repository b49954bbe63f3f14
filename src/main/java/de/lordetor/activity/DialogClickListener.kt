/*
 * Routes dialog and preference button clicks to one of six actions, picked by the kind given at
 * construction, and casts the untyped owner to the type that branch expects. Kinds 3, 0, 4, 5 and
 * 6 open or close screens, start content pickers or check a speaker choice. Any other kind checks
 * the selected speaker against the Bluetooth and call state. That check either runs the owner's
 * sound test at once or shows an alert whose OK button hands the test to ScreenClickListener and
 * whose Cancel button goes to AlertClickListener. A wrong owner type throws ClassCastException at
 * the cast.
 */
package de.lordetor.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.preference.PreferenceScreen
import android.provider.MediaStore
import android.view.View
import de.lordetor.R
import de.lordetor.activity.preference.LordetorPreferenceCategory
import de.lordetor.activity.preference.NoWarningGraphicRadiogroup
import de.lordetor.activity.preference.Options
import de.lordetor.activity.preference.SoundDangerChoosePreference
import de.lordetor.activity.preference.SoundPreference
import de.lordetor.activity.preference.TypeOfSpeaker
import de.lordetor.activity.preference.TypeOfSpeakerHolder
import de.lordetor.activity.preference.WarningTestSoundPreference
import de.lordetor.application.LordetorApplication
import de.lordetor.common.AudioManagerPreparer
import de.lordetor.common.OptionsHolder
import de.lordetor.dialog.LordetorAlertDialog
import de.lordetor.util.AlertClickListener

/**
 * Click listener whose action is selected by [kind]; [object] is the owner that action works on.
 */
class DialogClickListener(
        private val kind: Int,private val `object`:Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val autostartPreferenceScreen: LordetorPreferenceCategory =  `object` as LordetorPreferenceCategory
                // The autostart screen is found by its key through the preference manager. If it
                // exists and has a dialog, that dialog is dismissed; otherwise the Options
                // activity is started.
                val autoStartPrefScreenToOpen =
                    autostartPreferenceScreen.preferenceManager.findPreference(
                        "autostartPreferenceScreen"
                    ) as PreferenceScreen?
                val dlg = if (autoStartPrefScreenToOpen != null) autoStartPrefScreenToOpen.dialog else null
                if (dlg == null) {
                    val intent = Intent(autostartPreferenceScreen.context, Options::class.java)
                    autostartPreferenceScreen.context.startActivity(intent)
                } else {
                    dlg.dismiss()
                }
            }
            // Closes the GPS info dialog of the owning MainScreenClickListener's screen; this is
            // the close action that MainScreenClickListener kind 0 attaches to that dialog.
            0 ->{
                (`object` as MainScreenClickListener).screen.dismissDialog((`object` as MainScreenClickListener).screen.gpsInfoDialog)
            }
            4 -> {
                val noWarningGraphicRG: NoWarningGraphicRadiogroup =  `object` as NoWarningGraphicRadiogroup
                // Builds a chooser over a generic image content request and adds a media store
                // picker as an extra initial choice. The result returns to the hosting activity
                // under request code 3090, so the context must be an Activity.
                val chooseVoiceintent = Intent(Intent.ACTION_GET_CONTENT)
                chooseVoiceintent.setType("image/*")
                val pickIntent = Intent(Intent.ACTION_PICK)
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                val initialIntents = arrayOf(pickIntent)
                val takePictureIntent: Intent = Intent.createChooser(chooseVoiceintent, "Select Image")
                takePictureIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)
                (noWarningGraphicRG.context as Activity).startActivityForResult(takePictureIntent, 3090)
            }
            5 -> {
                val soundPref: SoundDangerChoosePreference =  `object` as SoundDangerChoosePreference
                // Request code 2080 identifies the chosen audio file when the result returns to
                // the hosting activity, whose context must be an Activity or the cast fails.
                val chooseMp3intent = Intent(Intent.ACTION_GET_CONTENT)
                chooseMp3intent.setType("audio/*")
                (soundPref.context as Activity).startActivityForResult(
                        Intent.createChooser(chooseMp3intent, soundPref.context.getString(R.string.soundChoose)),
                        2080
                )
            }
            6 -> {
                val soundPref: SoundPreference =  `object` as SoundPreference
                // The checked radio button id is used directly as an index into TypeOfSpeaker
                // values. The button ids must therefore equal the enum ordinals, and a button must
                // be checked, since -1 is not a valid index.
                val id = soundPref.rg.checkedRadioButtonId
                soundPref.checkForBluetoothConnection(TypeOfSpeaker.values()[id])
            }
            else -> {
                val prefScreen: WarningTestSoundPreference =  `object` as WarningTestSoundPreference
                // Runs the whole check-and-test block under the lock of the preference object, in
                // step with any other code that synchronizes on it.
                synchronized(prefScreen) {
                    // message stays null while the configuration is fine. Later checks can
                    // overwrite it, so the last failing check decides the text that is shown.
                    var message: String? = null
                    val typeOfSpeaker = TypeOfSpeakerHolder.getInstance().currentTypeOfSpeaker
                    if (typeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_HFP)) {
                        // Only the first failing adapter check sets a message. For example, an
                        // adapter that exists but is disabled gives the not-enabled text, and the
                        // bonded device check is skipped.
                        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
                        if (bluetoothAdapter == null) {
                            message = LordetorApplication.getInstance()!!.getString(
                                    R.string.bluetoothIsNotAvailableWillBeStreamedToAutomatic
                            )
                        } else if (!bluetoothAdapter.isEnabled()) {
                            message = LordetorApplication.getInstance()!!.getString(
                                    R.string.bluetoothIsNotEnabledWillBeStreamedToAutomatic
                            )
                        } else if (!AudioManagerPreparer.isBluetoothEnabledWithBondedDevices()) {
                            message = LordetorApplication.getInstance()!!.getString(
                                    R.string.noPairedHeadsetFoundWillBeStreamedToAutomatic
                            )
                        }
                        // This check runs whatever the adapter checks found, so a platform without
                        // off-call SCO replaces any earlier adapter message.
                        if (!prefScreen.audioManager!!.isBluetoothScoAvailableOffCall()) {
                            message = LordetorApplication.getInstance()!!.getString(
                                    R.string.platformDoesNotSupportScoForOffCallWillBeStreamedToAutomatic
                            )
                        }
                        // in case the user is on a phone call, report where the sound will be streamed
                        if (AudioManagerPreparer.isInPhoneCall()) {
                            // During a phone call, the text depends on the warningSoundDuringCall
                            // option and overrides every earlier HFP message.
                            if (OptionsHolder.getInstance().prefs!!
                                            .getBoolean("warningSoundDuringCall", false)
                            ) {
                                message = LordetorApplication.getInstance()!!.getString(
                                        R.string.aCallIsGoingOnWillBeStreamedToHFPOverCall
                                )
                            } else {
                                message = LordetorApplication.getInstance()!!.getString(
                                        R.string.aCallIsGoingOnWillBeStreamedToAutomatic
                                )
                            }
                        }
                    } // Bluetooth HFP
                    else if (typeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_A2DP)) {
                        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
                        if (bluetoothAdapter == null) {
                            message = LordetorApplication.getInstance()!!.getString(
                                    R.string.bluetoothIsNotAvailableWillBeStreamedToAutomatic
                            )
                        } else if (!bluetoothAdapter.isEnabled()) {
                            message = LordetorApplication.getInstance()!!.getString(
                                    R.string.bluetoothIsNotEnabledWillBeStreamedToAutomatic
                            )
                        } else if (!AudioManagerPreparer.isBluetoothEnabledWithBondedDevices()) {
                            message = LordetorApplication.getInstance()!!.getString(
                                    R.string.noPairedHeadsetFoundWillBeStreamedToAutomatic
                            )
                        }
                        // An active SCO link blocks A2DP routing, and this text replaces any
                        // adapter message set just above.
                        if (prefScreen.audioManager!!.isBluetoothScoOn) {
                            message = LordetorApplication.getInstance()!!.getString(
                                    R.string.cannotRouteToA2DPHDExistingScoConnectionWillBeStreamedToAutomatic
                            )
                        }
                    } // Bluetooth A2DP
                    // Only a non-empty message shows the hint dialog; otherwise the sound test
                    // runs at once on the current thread while the lock is still held.
                    if (message != null && message.length > 0) {
                        val errorHintDialog = LordetorAlertDialog(prefScreen.context!!)
                        errorHintDialog.cancelable = true
                        errorHintDialog.title =
                                LordetorApplication.getInstance()!!.getString(R.string.invalidSoundConfiguration)
                        errorHintDialog.contentText = message
                        val btnOKText = LordetorApplication.getInstance()!!.getString(R.string.okayText)
                        // OK hands on to ScreenClickListener id 5 (sound test, then dismiss), while Cancel closes
                        // the dialog through AlertClickListener.
                        var listener: View.OnClickListener? = ScreenClickListener(
                                prefScreen, 5, errorHintDialog

                        )
                        errorHintDialog.positiveText = btnOKText
                        errorHintDialog.mPositiveClickListener = listener
                        val btnCancelText = LordetorApplication.getInstance()!!.getString(R.string.btnCancelText)
                        // The listener variable is reused, so the OK listener must be assigned to
                        // the dialog before the variable is replaced with the Cancel listener.
                        listener = AlertClickListener(errorHintDialog, 6)
                        errorHintDialog.negativeText = btnCancelText
                        errorHintDialog.mNegativeClickListener = listener
                        errorHintDialog.show()
                    } else {
                        prefScreen.doSoundTest()
                    }
                }
            }
        }
    }
}
