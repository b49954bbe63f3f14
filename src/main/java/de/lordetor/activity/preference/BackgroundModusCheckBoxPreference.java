/*
 * Checkbox preference for background mode that adapts to BackgroundInfoHolder. When the mode is
 * unsupported, each constructor shows an unavailable summary; otherwise the default value becomes
 * true. Every click also raises background priority through the holder. The row is enabled only
 * while the stored "panelForBackgroundModus" flag is true.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.lordetor.R;
import de.lordetor.common.BackgroundInfoHolder;

public class BackgroundModusCheckBoxPreference extends LordetorCheckBoxPreference {


    public BackgroundModusCheckBoxPreference(Context context, AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When the mode is unsupported, the inherited default value is kept and only the summary
        // is swapped. When it is supported, the inherited summary is kept and the checkbox
        // defaults to checked.
        if (BackgroundInfoHolder.getInstance().isSupportsBackgroundModus() == false) {
            setSummary(context.getString(R.string.backgroundModusActiveSummaryNotAvailable));
        } else {
            setDefaultValue(true);
        }

    }

    public BackgroundModusCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (BackgroundInfoHolder.getInstance().isSupportsBackgroundModus() == false) {
            setSummary(context.getString(R.string.backgroundModusActiveSummaryNotAvailable));
        } else {
            setDefaultValue(true);
        }

    }

    public BackgroundModusCheckBoxPreference(Context context) {
        super(context);

        if (BackgroundInfoHolder.getInstance().isSupportsBackgroundModus() == false) {
            setSummary(context.getString(R.string.backgroundModusActiveSummaryNotAvailable));
        } else {
            setDefaultValue(true);
        }

    }


    @Override
    public final void onClick() {
        // The priority call runs after super on every click, whether the box ends up checked or
        // unchecked.
        super.onClick();

        BackgroundInfoHolder.getInstance().setHigherPriorityForBackgroundModus();
    }

    @Override
    public final View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);

        // Read each time the row view is created, defaulting to false, so the preference stays
        // disabled until that key is set to true.
        if (PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getBoolean("panelForBackgroundModus", false)) {
            this.setEnabled(true);

        } else {
            this.setEnabled(false);
        }

        return view;
    }
}
