/*
 * A checkbox preference that swaps in a not-available summary when BackgroundInfoHolder reports no
 * panel-mode support, and otherwise sets a default value after the superclass constructor has run.
 * Its enabled state is not fixed: each time the row view is created, it follows the boolean stored
 * under panelForBackgroundModus in the default shared preferences.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.lordetor.R;
import de.lordetor.common.BackgroundInfoHolder;

/**
 * fragt ab ob der Bildschirm direkt eingeschaltet werden soll
 */

public class PanelDirectCheckBoxPreference extends LordetorCheckBoxPreference {

    public PanelDirectCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelModusActiveSummaryNotAvailable));
        } else {
            setDefaultValue(true);
        }
    }

    public PanelDirectCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelModusActiveSummaryNotAvailable));
        } else {
            setDefaultValue(false);
        }
    }

    public PanelDirectCheckBoxPreference(Context context) {
        super(context);

        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelModusActiveSummaryNotAvailable));
        } else {
            setDefaultValue(false);
        }
    }

    /**
     * The flag is read again on every view creation, so a change to panelForBackgroundModus shows
     * up the next time the list builds this row, not immediately.
     */
    @Override
    public final View onCreateView(ViewGroup parent) {
        final View view = super.onCreateView(parent);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getContext().getApplicationContext());

        // A missing key counts as false, so on a fresh install this option starts disabled.
        if (sp.getBoolean("panelForBackgroundModus", false)) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        return view;
    }
}
