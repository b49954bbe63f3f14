/*
 * A checkbox preference that, after each click toggles it, also copies its checked state into the
 * default shared preferences under the fixed key "voiceSounds". When bound, its title and summary
 * are allowed to wrap and the row gets the menu line background.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lordetor.R;

public class VoiceSoundsCheckBoxPreference extends LordetorCheckBoxPreference {

    public VoiceSoundsCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VoiceSoundsCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VoiceSoundsCheckBoxPreference(Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        // The superclass click toggles the checked state first, so isChecked below already gives
        // the new value.
        super.onClick();

        final SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        SharedPreferences.Editor editor = sPrefs.edit();

        boolean isVoiceEnabled = isChecked();

        // The key is always "voiceSounds", whatever key this preference declares for itself.
        editor.putBoolean("voiceSounds", isVoiceEnabled);
        editor.apply();

    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        makeMultiline(view);
        view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.menu_line_states));
    }

    /**
     * Recursion reaches text views nested at any depth and lets them wrap instead of being cut
     * off.
     */
    protected void makeMultiline(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup grp = (ViewGroup) view;
            for (int i = 0; i < grp.getChildCount(); ++i) {
                makeMultiline(grp.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            /*
             * Basically just the title and summary text views will trigger this,
             * others are dialog specific or list items with their own handling.
             */
            TextView t = (TextView) view;
            t.setSingleLine(false);
            t.setEllipsize(null);
        }
    }
}
