/*
 * A dialog preference for choosing the speaker that plays warnings and whether sounds play at all.
 * onCreateDialogView builds a no-sound checkbox, one radio button per TypeOfSpeaker constant with
 * that constant's ordinal as its id, and an optional Bluetooth warning, keeping them in public
 * fields. onClick reads these fields back on the positive button, so the dialog view must exist
 * first. onBindView restyles the settings row to wrap its text.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.activity.DialogClickListener;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.AudioManagerPreparer;
import de.lordetor.common.PlaySoundsHolder;
import de.lordetor.dialog.LordetorAlertDialog;
import de.lordetor.util.AlertClickListener;
import de.lordetor.util.Common;

import java.util.EnumSet;

/**
 * dieses Preferance dient für die Auswahl des Kanals (Lautsprecher) bei dem die Warnungen abgespielt
 * werden sollen.
 */

public class SoundPreference extends DialogPreference {

    /**
     * Radio buttons carry TypeOfSpeaker ordinals as ids, so the checked id indexes
     * TypeOfSpeaker.values() directly.
     */
    public RadioGroup rg;
    public LinearLayout baseLL;
    /**
     * Checked means no sound, the inverse of the stored playSounds flag.
     */
    public CheckBox playSoundsCheckBox;
    /**
     * The last enabled speaker the user picked, used to restore the selection when a disabled
     * speaker gets checked.
     */
    public TypeOfSpeaker oldTypeOfSpeaker;

    public SoundPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SoundPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies makeMultiline to the bound row so long titles and summaries wrap, then sets a
     * state-dependent background drawable.
     */
    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        makeMultiline(view);
        final Drawable drawable = getContext().getResources().getDrawable(R.drawable.menu_line_states);
        view.setBackgroundDrawable(drawable);
    }

    /**
     * Only the positive button saves; any other button leaves the preferences untouched.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int selectedId = this.rg.getCheckedRadioButtonId();

            TypeOfSpeaker type = TypeOfSpeaker.values()[selectedId];

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).edit();
            try {
                editor.putString("typeOfSpeaker", type.typeOfSpeaker);
            } catch (NullPointerException e) {
                editor.putString("typeOfSpeaker", TypeOfSpeaker.AUTOMATIC.typeOfSpeaker);
            }
            editor.apply();


            //die Lautstärke-Preference kurz deaktivieren und gleich wieder aktivieren
            Preference volume = (WarningTestSoundPreference) findPreferenceInHierarchy("loudnessOfWarnings");

            if (volume != null) {
                volume.setEnabled(false);
                volume.setEnabled(true);
            }

            // The checkbox reads "no sound", so its checked state is inverted before it is stored.
            boolean playSound = !playSoundsCheckBox.isChecked();

            SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).edit();
            editor2.putBoolean("playSounds", playSound);
            // commit writes synchronously, unlike apply above, so playSounds is stored before
            // PlaySoundsHolder.setPlaySounds is called.
            editor2.commit();

            PlaySoundsHolder.getInstance().setPlaySounds();
        }
    }

    @Override
    public final View onCreateDialogView() {
        baseLL = new LinearLayout(getContext());
        baseLL.setOrientation(LinearLayout.VERTICAL);

        playSoundsCheckBox = new CheckBox(getContext());
        playSoundsCheckBox.setText(LordetorApplication.getInstance().getString(R.string.noSound));

        // The initial checkbox state comes from the shared preferences, where a missing key means
        // sounds play.
        SharedPreferences callSound = PlaySoundsHolder.getInstance().prefs;
        boolean playSound = callSound.getBoolean("playSounds", true);

        playSoundsCheckBox.setChecked(!playSound);

        baseLL.addView(playSoundsCheckBox);

        TypeOfSpeaker currentSpeaker = TypeOfSpeakerHolder.getInstance().getCurrentTypeOfSpeaker();

        oldTypeOfSpeaker = currentSpeaker;

        rg = new RadioGroup(getContext());


        // Iterates in declaration order, so each button's position in the group equals its
        // ordinal.
        for (TypeOfSpeaker type : EnumSet.allOf(TypeOfSpeaker.class)) {
            RadioButton radioButton = new RadioButton(getContext());

            if (type.enabled) {
                radioButton.setText(type.typeOfSpeakerString);
            } else {
                // Disabled types show the Plus-version note on a second line and cannot be chosen
                // by tapping.
                radioButton.setText(type.typeOfSpeakerString + "\n" + type.onlyAvailableInPlusVersionString);
                radioButton.setEnabled(false);
            }

            radioButton.setId(type.ordinal());

            if (type == TypeOfSpeakerHolder.getInstance().getCurrentTypeOfSpeaker()) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            radioButton.setOnClickListener(new DialogClickListener(6, this));

            rg.addView(radioButton);
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TypeOfSpeaker type = TypeOfSpeaker.values()[checkedId];

                // A disabled type is undone by walking the group's touchable children and
                // re-checking the one at the position of the last accepted speaker's ordinal. That
                // re-check fires this listener again with an enabled type, which stores the same
                // speaker back.
                if (!type.enabled) {
                    int i = 0;

                    int positionSelectedType = oldTypeOfSpeaker.ordinal();

                    for (View touchable : rg.getTouchables()) {
                        if (i == positionSelectedType) {
                            ((RadioButton) touchable).setChecked(true);
                        }
                        i++;
                    }
                } else {
                    oldTypeOfSpeaker = TypeOfSpeaker.values()[checkedId];
                }

                // After the selection is reverted, a cancelable hint dialog says this speaker is
                // only in the Plus version.
                if (!type.enabled) {
                    String message = LordetorApplication.getInstance().getString(R.string.onlyAvailableInPlusVersion);

                    LordetorAlertDialog lordetorAlert = new LordetorAlertDialog(getContext());
                    lordetorAlert.cancelable = true;
                    lordetorAlert.title = LordetorApplication.getInstance().getString(R.string.hint);
                    lordetorAlert.contentText = message;
                    String okayText = LordetorApplication.getInstance().getString(R.string.okayText);
                    AlertClickListener listener = new AlertClickListener(lordetorAlert, 5);
                    lordetorAlert.positiveText = okayText;
                    lordetorAlert.mPositiveClickListener = listener;
                    lordetorAlert.show();
                }

            }
        });

        baseLL.addView(rg);

        // Uses the speaker that is active when the dialog opens, not one picked later in the
        // dialog.
        checkForBluetoothConnection(TypeOfSpeakerHolder.getInstance().getCurrentTypeOfSpeaker());

        ScrollView scrollView = new ScrollView(getContext());

        int padding = (int) Common.convertDpToPixel(16, getContext());
        scrollView.setPadding(padding, padding, padding, padding);
        scrollView.addView(baseLL);

        return scrollView;
    }

    /**
     * Requires onCreateDialogView to have built baseLL. Any earlier warning found by its tag is
     * removed first, so repeated calls never stack warnings. A red not-connected text is then
     * added at the end of the layout only when
     * AudioManagerPreparer.isBluetoothEnabledWithBondedDevices returns false and the type is
     * BLUETOOTH_HFP or BLUETOOTH_A2DP.
     */
    public final void checkForBluetoothConnection(TypeOfSpeaker type) {
        //View mit Tag holen, falls vorhanden das View entfernen
        View tv = baseLL.findViewWithTag("TEXTVIEW_TAG");

        if (tv != null) {
            baseLL.removeView(tv);
        }

        //generell prüfen ob Bluetooth an ist
        if (!AudioManagerPreparer.isBluetoothEnabledWithBondedDevices()) {
            if (type == TypeOfSpeaker.BLUETOOTH_HFP || type == TypeOfSpeaker.BLUETOOTH_A2DP) {
                //Textview erzeugen das dann unter der Liste angezeigt wird
                TextView tv2 = new TextView(getContext());
                tv2.setText(getContext().getString(R.string.bluetoothNotConnected));
                tv2.setTextColor(Color.RED);
                //Tag setzen, damit man das View nun immer wieder überschreiben kann
                tv2.setTag("TEXTVIEW_TAG");

                baseLL.addView(tv2);
            }
        }
    }

    /**
     * Recurses through view groups and changes only leaf TextViews. These wrap without an ellipsis
     * and get 12 dp of left padding. Every one except the framework summary gets large text, so
     * the summary keeps its smaller style.
     */
    public final void makeMultiline(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                makeMultiline(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setSingleLine(false);
            textView.setEllipsize(null);

            int padding = (int) Common.convertDpToPixel(12, getContext());

            textView.setPadding(padding, 0, 0, 0);

            if (view.getId() != android.R.id.summary) {
                textView.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
            }
        }
    }
}
