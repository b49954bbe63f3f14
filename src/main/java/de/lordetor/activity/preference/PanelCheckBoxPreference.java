/*
 * A checkbox preference whose constructors ask the BackgroundInfoHolder singleton whether the
 * device supports panel mode. If it does not, the summary is replaced by a not-available text. If
 * it does, the default value becomes true. All three constructors repeat this check after the
 * superclass constructor, so the summary or default they set overrides whatever the XML attributes
 * supplied.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.util.AttributeSet;

import de.lordetor.R;
import de.lordetor.common.BackgroundInfoHolder;

/**
 * fragt ab ob das Display eingeschaltet werden soll. Hier wird je nach Unterstützung des Panel-Modus der
 * Summary gesetzt
 */

public class PanelCheckBoxPreference extends LordetorCheckBoxPreference {

    public PanelCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelModusActiveSummaryNotAvailable));
        } else {
            setDefaultValue(true);
        }
    }

    public PanelCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelModusActiveSummaryNotAvailable));
        } else {
            setDefaultValue(true);
        }
    }

    public PanelCheckBoxPreference(Context context) {
        super(context);

        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelModusActiveSummaryNotAvailable));
        } else {
            setDefaultValue(true);
        }
    }
}
