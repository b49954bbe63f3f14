/*
 * Offers a dialog preference that lets the user choose a widget size from the list held by
 * WidgetSizeHolder. onCreateDialogView builds one radio button per size, uses the size's id as the
 * button id, and checks the button whose code matches the stored selection. onClick maps the
 * checked id back to a size and stores its code under widgetSize. The row is enabled only while
 * panelForBackgroundModus is on, and its texts are made multi-line when bound.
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
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.WidgetSize;
import de.lordetor.util.Common;

import java.util.ArrayList;


public class WidgetSizeRadigroup extends DialogPreference {

    public WidgetSizeRadigroup(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // When panel mode is not supported, the summary is replaced with an explanatory string,
        // but the row is still shown.
        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelOnlyForWarningsSummaryNotAvailable));
        }
    }

    public WidgetSizeRadigroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
            setSummary(context.getString(R.string.panelOnlyForWarningsSummaryNotAvailable));
        }
    }

    /**
     * Walks the view tree depth-first. Each TextView leaf, including subclasses such as buttons,
     * loses single-line mode and ellipsizing and gets a 12 dp left padding; all of them except the
     * summary also get the large text appearance.
     */
    public final void makeMultiline(final View view) {
        if (view instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) view;

            for (int index = 0; index < vg.getChildCount(); index++) {

                final View nextChild = vg.getChildAt(index);
                makeMultiline(nextChild);
            }
        } else if (view instanceof TextView) {

            final TextView txtview = (TextView) view;
            txtview.setSingleLine(false);
            txtview.setEllipsize(null);
            final int padding_in_dp = 12;
            final int padding_in_px = (int) Common.convertDpToPixel(padding_in_dp, getContext());
            txtview.setPadding(padding_in_px, 0, 0, 0);
            if(view.getId()!=android.R.id.summary) {
                txtview.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
            }
        }
    }

    @Override
    public final void onBindView(final View view) {
        super.onBindView(view);
        makeMultiline(view);
        view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.menu_line_states));
    }

    /**
     * Created by onCreateDialogView and read by onClick, so the dialog view must be built before a
     * click is handled.
     */
    public RadioGroup rg;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).edit();
            // Radio button ids equal WidgetSize ids, so the checked id is matched back to a size
            // by a linear scan, and the first match wins; with nothing checked, the id is -1.
            final int checkedId = rg.getCheckedRadioButtonId();
            WidgetSize result = null;
            for (final WidgetSize widgetSize : (ArrayList<WidgetSize>) WidgetSizeHolder.getInstance().allWidgetSizes) {
                if (widgetSize.id == checkedId) {
                    result = widgetSize;
                    break;
                }
            }
            // When no size matches, result stays null; the resulting NullPointerException is
            // caught and MEDIUM is stored instead. The negative and other buttons store nothing.
            try {
                edit.putString("widgetSize", result.code);
            } catch (final NullPointerException e) {
                edit.putString("widgetSize", "MEDIUM");
            }
            edit.commit();
        }
    }

    @Override
    public final View onCreateDialogView() {
        final ScrollView scrollView = new ScrollView(getContext());
        final int padding_in_dp = 16;
        final int padding_in_px = (int) Common.convertDpToPixel(padding_in_dp, getContext());
        scrollView.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);

        rg = new RadioGroup(getContext());

        final String selectedWidgetSize = WidgetSizeHolder.getInstance().getSelectedWidgetSize();
        for (final WidgetSize widgetSize : (ArrayList<WidgetSize>) WidgetSizeHolder.getInstance().allWidgetSizes) {
            final RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(widgetSize.name);
            radioButton.setId(widgetSize.id);

            // Matching ignores case, so a stored value of medium still checks the size whose code
            // is MEDIUM.
            if (selectedWidgetSize.equalsIgnoreCase(widgetSize.code)) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            rg.addView(radioButton);
        }

        scrollView.addView(rg);
        return scrollView;
    }

    @Override
    public final View onCreateView(final ViewGroup parent) {
        final View row = super.onCreateView(parent);
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // Re-evaluated each time the row view is created, so a change to panelForBackgroundModus
        // takes effect the next time the list rebuilds this row.
        if(sharedPreferences.getBoolean("panelForBackgroundModus", false)) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
        return row;
    }

}
