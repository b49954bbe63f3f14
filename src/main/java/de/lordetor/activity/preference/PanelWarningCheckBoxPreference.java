/*
 * A checkbox preference for the panel-only-for-warnings option. When BackgroundInfoHolder reports
 * no panel-mode support, each constructor replaces the summary with a not-available text. Unlike
 * the other panel preferences, it sets no default value in either case. Its enabled state is tied
 * to the panelForBackgroundModus flag and is read again whenever the row view is built.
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
 * fragt ab ob das Display eingeschaltet werden soll. Hier wird je nach Unterstützung des Panel-Modus der
 * Summary gesetzt
 */

public class PanelWarningCheckBoxPreference extends LordetorCheckBoxPreference {

    public PanelWarningCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelOnlyForWarningsSummaryNotAvailable));
        }
    }

    public PanelWarningCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelOnlyForWarningsSummaryNotAvailable));
        }
    }

    public PanelWarningCheckBoxPreference(Context context) {
        super(context);

        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelOnlyForWarningsSummaryNotAvailable));
        }
    }

    /**
     * Runs each time the list builds this row. The option is enabled only when
     * panelForBackgroundModus is stored as true, and a missing key disables it.
     */
    @Override
    public final View onCreateView(ViewGroup parent) {
        final View view = super.onCreateView(parent);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getContext().getApplicationContext());

        if (sp.getBoolean("panelForBackgroundModus", false)) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        return view;
    }
}
