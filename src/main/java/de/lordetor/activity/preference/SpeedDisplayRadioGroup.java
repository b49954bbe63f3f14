/*
 * A dialog preference that switches the speed unit on the main screen between km/h and mph.
 * onCreateDialogView builds a radio group with id 0 for km/h and id 1 for mph, and pre-checks the
 * one matching OptionsHolder's current setting. On the positive button, onClick stores the checked
 * id under speedDisplay and updates each registered observer's unit label and speed text.
 * Observers live in a static set shared by all instances.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.activity.MainScreen;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.Constants;
import de.lordetor.common.OptionsHolder;
import de.lordetor.util.Common;

import java.util.HashSet;

/**
 * RadioGroup um die Anzeige von km/h oder mph auf dem Bildschirm umzustellen
 */

public class SpeedDisplayRadioGroup extends DialogPreference {

    /**
     * Static, so registrations outlive any single preference instance; as a set, it never holds
     * the same observer twice.
     */
    public static final HashSet<ISpeedDisplayRadioGroupObserver> observers;
    public RadioGroup rg;

    static {
        observers = new HashSet<>();
    }


    public SpeedDisplayRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpeedDisplayRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindView(final View view) {
        super.onBindView(view);
        makeMultiline(view);
        final Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.menu_line_states);
        view.setBackgroundDrawable(drawable);
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            //Speed in SharedPreferences abspeichern
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).edit();
            // Stores the radio button id directly: 0 for km/h, 1 for mph. If neither button was
            // checked, getCheckedRadioButtonId yields -1, and that value is stored.
            editor.putInt("speedDisplay", this.rg.getCheckedRadioButtonId());
            editor.commit();

            //alle Observers holen
            for (ISpeedDisplayRadioGroupObserver sdrgo : observers) {
                //das MainScreen auf die neue Speedeinheit anpassen
                MainScreen mainScreen = (MainScreen) sdrgo;
                // The cast above requires every observer to be a MainScreen. The unit shown comes
                // from OptionsHolder.getSpeedDisplay, where 0 means km/h.
                if (OptionsHolder.getInstance().getSpeedDisplay() == 0) {
                    mainScreen.kmhTV.setText(mainScreen.getString(R.string.speedKMH));
                    Location location = mainScreen.getMLocation();
                    if (location != null) {
                        // Location.getSpeed is in metres per second, and times 3.6 gives km/h: 10
                        // m/s becomes 36. The speed text stays unchanged while no location is
                        // known.
                        mainScreen.speedTV.setText(Constants.dfSpeed0DigitNoThousandSeperator.format(location.getSpeed() * 3.6));
                    }
                    // Skips the mph branch below for this observer.
                    continue;
                }
                mainScreen.kmhTV.setText(mainScreen.getString(R.string.speedMPH));
                Location location = mainScreen.getMLocation();
                if (location != null) {
                    // Times 2.237 turns metres per second into mph: 10 m/s becomes 22.37 before
                    // formatting.
                    mainScreen.speedTV.setText(Constants.dfSpeed0DigitNoThousandSeperator.format(location.getSpeed() * 2.237));
                }
            }
        }
    }

    @Override
    public final View onCreateDialogView() {
        ScrollView scrollView = new ScrollView(getContext());

        int padding = (int) Common.convertDpToPixel(16, this.getContext());
        scrollView.setPadding(padding, padding, padding, padding);

        // A value other than 0 or 1 leaves both buttons unchecked.
        int speedDisplay = OptionsHolder.getInstance().getSpeedDisplay();

        this.rg = new RadioGroup(this.getContext());

        RadioButton radioButton = new RadioButton(this.getContext());
        radioButton.setText(getContext().getString(R.string.speedKMH));
        // Ids 0 and 1 double as the speedDisplay values stored in onClick.
        radioButton.setId(0);
        if (speedDisplay == 0) {
            radioButton.setChecked(true);
        }

        this.rg.addView(radioButton);

        radioButton = new RadioButton(this.getContext());
        radioButton.setText(getContext().getString(R.string.speedMPH));
        radioButton.setId(1);
        if (speedDisplay == 1) {
            radioButton.setChecked(true);
        }

        this.rg.addView(radioButton);

        scrollView.addView(this.rg);

        return scrollView;
    }

    /*
     * makes ViewGroups and TextViews multiline
     */
    public final void makeMultiline(View view) {
        // Same restyling as in SoundPreference. Leaf TextViews wrap without an ellipsis and get 12
        // dp of left padding, and all but the framework summary get large text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                this.makeMultiline(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setSingleLine(false);
            textView.setEllipsize(null);

            int padding = (int) Common.convertDpToPixel(12, this.getContext());

            textView.setPadding(padding, 0, 0, 0);

            if (view.getId() != android.R.id.summary) {
                textView.setTextAppearance(this.getContext(), android.R.style.TextAppearance_Large);
            }
        }
    }

    /**
     * Interface für MainScreen, damit dieses bei einer Veränderung des Speeds auch dort angepasst werden kann
     */
    public interface ISpeedDisplayRadioGroupObserver {
    }
}
