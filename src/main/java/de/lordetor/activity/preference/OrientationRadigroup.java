/*
 * Settings entry that opens a dialog with one radio button per orientation mode and stores the
 * chosen mode's code under orientationCode. onCreateDialogView builds the group and records the id
 * of the mode that is currently selected in defaultId. On the positive button, onClick maps the
 * checked id back to an Orientation, commits its code and shows a hint dialog when the choice
 * differs from defaultId. When the row is bound, its texts are made multi-line and restyled.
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
import de.lordetor.common.Orientation;
import de.lordetor.dialog.LordetorAlertDialog;
import de.lordetor.util.AlertClickListener;
import de.lordetor.util.Common;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Dialog for choosing the screen orientation. The choices are the Orientation entries from OrientationConfigHolder,
 * and each radio button uses the entry's id.
 */
public class OrientationRadigroup extends DialogPreference {

    /**
     * Created anew by each onCreateDialogView; onClick reads the checked id from it.
     */
    public RadioGroup radioGroup;
    /**
     * Set when the dialog is built to the id of the button checked at that time; onClick compares
     * against it to detect a change.
     */
    public int defaultId;

    public OrientationRadigroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        Properties p = OrientationConfigHolder.getInstance().properties;
        // Without SUPPORTS_LANDSCAPE the summary is replaced by a not-available text; Options also
        // disables this entry in that case.
        if (!Boolean.parseBoolean(p.getProperty("SUPPORTS_LANDSCAPE"))) {
            final String notSupportedText = context.getString(R.string.screenOrientationSummaryNotInFreeVersion);
            setSummary(notSupportedText);
        }
    }

    public OrientationRadigroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Properties p = OrientationConfigHolder.getInstance().properties;
        if (!Boolean.parseBoolean(p.getProperty("SUPPORTS_LANDSCAPE"))) {
            final String notSupportedText = context.getString(R.string.screenOrientationSummaryNotInFreeVersion);
            setSummary(notSupportedText);
        }
    }

    /**
     * Walks the view tree recursively so that every TextView at any depth wraps instead of being
     * cut off with an ellipsis. Each one gets a 12 dp left padding and zero on the other sides,
     * and all except the summary get large text.
     */
    public final void makeMultiline(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i=0; i < viewGroup.getChildCount(); i++)
            {
                makeMultiline(viewGroup.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setSingleLine(false);
            textView.setEllipsize(null);
            textView.setPadding((int) Common.convertDpToPixel(12, this.getContext()), 0, 0, 0);

            // The summary keeps its own text size so it stays visually distinct from the title.
            if (view.getId() != android.R.id.summary) {
                textView.setTextAppearance(this.getContext(), android.R.style.TextAppearance_Large);
            }
        }
    }

    @Override
    public final void onBindView(View view) {
        // Runs each time the row is bound, so the styling is applied again to every view that is
        // bound.
        super.onBindView(view);
        this.makeMultiline(view);
        view.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.menu_line_states));
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).edit();
            OrientationConfigHolder edge = OrientationConfigHolder.getInstance();
            int checkedId = radioGroup.getCheckedRadioButtonId();
            Orientation orientation = null;
            // Finds the orientation whose id equals the checked button; with nothing checked,
            // getCheckedRadioButtonId returns -1 and no mode matches.
            for (Orientation o : (ArrayList<Orientation>) edge.allOrientationModes) {
                if (o.id == checkedId) {
                    orientation = o;
                    break;
                }
            }
            // When no mode matched, orientation is null and the catch stores FREE instead.
            try {
                mEditor.putString("orientationCode", orientation.code);
            } catch (NullPointerException e) {
                mEditor.putString("orientationCode", "FREE");
            }
            // commit writes synchronously, so the new code is stored before the hint dialog is
            // shown.
            mEditor.commit();

            // The hint appears only when the selection differs from the one checked when the
            // dialog opened.
            if (defaultId != radioGroup.getCheckedRadioButtonId()) {
                LordetorAlertDialog alert = new LordetorAlertDialog(this.getContext());
                alert.cancelable = false;
                alert.title = LordetorApplication.getInstance().getString(R.string.hint);
                alert.contentText = LordetorApplication.getInstance().getString(R.string.orientationHintAfterChange);
                alert.positiveText = LordetorApplication.getInstance().getString(R.string.okayText);
                alert.mPositiveClickListener = new AlertClickListener(alert, 4);
                alert.show();
            }
        }
    }

    @Override
    public final View onCreateDialogView() {
        ScrollView sv_content = new ScrollView(this.getContext());
        int padding = (int) Common.convertDpToPixel(16, this.getContext());
        sv_content.setPadding(padding, padding, padding, padding);

        radioGroup = new RadioGroup(this.getContext());

        // The selected code must be non-null, because equalsIgnoreCase is called on it for every
        // mode.
        String selectedOrientationCode = OrientationConfigHolder.getInstance().getSelectedOrientationMode();
        for (Orientation o : (ArrayList<Orientation>) OrientationConfigHolder.getInstance().allOrientationModes) {

            RadioButton rb = new RadioButton(this.getContext());
            rb.setText(o.name);
            // Button ids are the Orientation ids, which is how onClick maps the checked button
            // back to a mode, so the ids need to be distinct.
            rb.setId(o.id);
            // Codes are compared ignoring case; the matching button is checked and its id saved as
            // defaultId.
            if (selectedOrientationCode.equalsIgnoreCase(o.code)) {
                rb.setChecked(true);
                defaultId = rb.getId();
            } else {
                rb.setChecked(false);
            }
            radioGroup.addView(rb);
        }

        sv_content.addView(radioGroup);

        return sv_content;
    }
}
