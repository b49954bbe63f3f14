/*
 * Adjusts the row view of a checkbox preference each time the preference list binds it. After the
 * standard binding, makeMultiline walks the whole view tree of the row and turns off single-line
 * mode and ellipsizing on each text view. The row background is then replaced from a drawable
 * resource. The constructors only pass through, so the preference can be built from XML or code.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lordetor.R;

/**
 * Checkbox row of the options screen: texts may wrap and the row gets the menu line background.
 */
public class LordetorCheckBoxPreference extends CheckBoxPreference {

    public LordetorCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LordetorCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LordetorCheckBoxPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Runs after super.onBindView has filled in title and summary, so the changed line
        // settings apply to the filled texts and are redone on every rebind.
        makeMultiline(view);
        view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.menu_line_states));
    }

    /**
     * Recursively lets every text view in the row wrap instead of ellipsizing.
     */
    protected void makeMultiline(View view) {
        // Depth-first walk over the tree; leaf views that are not text views are left as they are.
        if (view instanceof ViewGroup) {
            ViewGroup grp = (ViewGroup) view;
            for (int i = 0; i < grp.getChildCount(); ++i) {
                makeMultiline(grp.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView t = (TextView) view;
            t.setSingleLine(false);
            t.setEllipsize(null);
        }
    }
}
