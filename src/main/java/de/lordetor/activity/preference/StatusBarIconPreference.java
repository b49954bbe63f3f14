/*
 * A dialog preference that switches the status bar icon between visible and invisible and stores
 * the choice under the shared preferences key "statusBarIconVisible". The dialog builds two radio
 * buttons, with id 1 for visible and id 0 for invisible, and pre-checks the one matching the
 * stored flag. Confirming writes the flag back from the checked id. When the row is bound, its
 * text is made to wrap and it gets the menu line background.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import de.lordetor.application.LordetorApplication;

public class StatusBarIconPreference extends DialogPreference {
    /**
     * Created in onCreateDialogView and read in onClick, so onClick depends on the dialog view
     * having been built first.
     */
    private RadioGroup rg;

    public StatusBarIconPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StatusBarIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        ScrollView scrollView = new ScrollView(getContext());

        final SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());

        rg = new RadioGroup(getContext());
        RadioButton rb1 = new RadioButton(getContext());
        rb1.setText(R.string.statusBarIconVisible);
        rb1.setId(1);

        // The default of true means the visible button is checked when nothing has been saved yet.
        if (sPrefs.getBoolean("statusBarIconVisible", true)) {
            rb1.setChecked(true);
        }

        rg.addView(rb1);
        RadioButton rb2 = new RadioButton(getContext());
        rb2.setText(R.string.statusBarIconInVisible);
        rb2.setId(0);

        // This test is the exact negation of the one above, so exactly one button starts checked.
        if (!sPrefs.getBoolean("statusBarIconVisible", true)) {
            rb2.setChecked(true);
        }

        rg.addView(rb2);
        scrollView.addView(rg);

        return scrollView;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == -1) {
            SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
            SharedPreferences.Editor editor = sPrefs.edit();
            // Only id 0 means invisible; with nothing checked, getCheckedRadioButtonId returns -1,
            // which is not 0, so true is stored.
            boolean isVisible = rg.getCheckedRadioButtonId() != 0;
            editor.putBoolean("statusBarIconVisible", isVisible);
            // apply writes asynchronously and reports no failure to the caller.
            editor.apply();
        }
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
