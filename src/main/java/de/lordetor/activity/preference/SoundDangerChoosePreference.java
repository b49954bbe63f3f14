package de.lordetor.activity.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.lordetor.R;
import de.lordetor.activity.DialogClickListener;

/**
 * erzeugt ein Preferance mit einem Button zur Auswahl des Sounds.
 */

public class SoundDangerChoosePreference extends Preference {

    /**
     * Shows a custom layout holding a button that picks the danger sound instead of the plain
     * title and summary row.
     */
    public SoundDangerChoosePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /*da standardMäßig nur ein View mit den Summary und den Preference Namen angezeigt wird muss hier
          noch das View festgelegt werden das gewünscht ist. Dies ist ein Layout mit einem Button
         */
        setLayoutResource(R.layout.sound_choose_layout);
    }

    public SoundDangerChoosePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.sound_choose_layout);
    }

    public SoundDangerChoosePreference(Context context) {
        super(context);

        setLayoutResource(R.layout.sound_choose_layout);
    }

    /**
     * The button listener is attached again every time the view is created, because a new view
     * carries no listener.
     */
    @Override
    public final View onCreateView(ViewGroup parent) {
        final View view = super.onCreateView(parent);

        //je nach Einstellung "voiceSounds" muss der Button enabled/disabled sein
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        boolean voiceSounds = sharedPref.getBoolean("voiceSounds", false);

        // The preference is disabled while "voiceSounds" is on, and a missing key counts as off.
        setEnabled(!voiceSounds);

        // The layout must contain sound_choose_button, or setOnClickListener throws.
        Button sound_choose_button = view.findViewById(R.id.sound_choose_button);
        sound_choose_button.setOnClickListener(new DialogClickListener(5, this));
        return view;
    }
}
