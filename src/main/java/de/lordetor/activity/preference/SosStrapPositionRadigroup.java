/*
 * Preference row that opens a dialog with two radio groups, one for the strap's portrait side and
 * one for its landscape side. onCreateDialogView builds the groups and pre-checks buttons from
 * SharedPreferenceReader. onClick, on the positive button, reads the checked ids back and stores
 * them as SosStrapPosition ordinals, so the dialog view must be created before onClick reads the
 * group fields. onBindView restyles the row so long titles wrap.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.util.Common;

/*
 * Dialog preference to choose between sos-strap position
 * landscape and portrait
 */
public class SosStrapPositionRadigroup extends DialogPreference {

	public RadioGroup radioGroupPortrait;
	public RadioGroup radioGroupLandscape;

	public SosStrapPositionRadigroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SosStrapPositionRadigroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Walks the view tree depth-first. Each TextView found is allowed to wrap without an ellipsis
	 * and is indented 12dp on the left; unless it is the summary, it is also switched to the large
	 * text appearance.
	 */
	public void makeMultiline(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View childView = viewGroup.getChildAt(i);
				makeMultiline(childView);
			}
		} else if (view instanceof TextView) {
			((TextView) view).setSingleLine(false);
			((TextView) view).setEllipsize(null);
			int padding = (int) Common.convertDpToPixel(12, getContext());
			((TextView) view).setPadding(padding, 0, 0, 0);
			final int id = view.getId();
			if (id != android.R.id.summary) {
				((TextView) view).setTextAppearance(getContext(), android.R.style.TextAppearance_Large); // Old deprecated version
			}
		}
	}

	@Override
	public void onBindView(View view) {
		// Runs after the base binding, so the title and summary views already exist when they are
		// restyled.
		super.onBindView(view);
		makeMultiline(view);
		view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.menu_line_states));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Any other button leaves both preferences untouched.
		if(which == DialogInterface.BUTTON_POSITIVE) {
			int chosenPortrait = radioGroupPortrait.getCheckedRadioButtonId();
			int chosenLandscape = radioGroupLandscape.getCheckedRadioButtonId();

			// The checked id indexes SosStrapPosition and its ordinal is stored, so the value
			// written equals the id; choosing the left landscape button stores 3. Because
			// landscape ids reach 3, the enum needs at least four constants. Each key is written
			// with its own edit and apply.
			SharedPreferenceReader.getInstance().prefs.edit().putInt("sosStrapPositionPortraitPreference", SharedPreferenceReader.SosStrapPosition.values()[chosenPortrait].ordinal()).apply();
			SharedPreferenceReader.getInstance().prefs.edit().putInt("sosStrapPositionLandscapePreference", SharedPreferenceReader.SosStrapPosition.values()[chosenLandscape].ordinal()).apply();
		}
	}

	@Override
	public View onCreateDialogView() {
		int padding = (int) Common.convertDpToPixel(12, getContext());

		ScrollView scrollView = new ScrollView(getContext());

		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);


		// Radio button ids are the ordinals of SharedPreferenceReader.SosStrapPosition
		radioGroupPortrait = new RadioGroup(getContext());
		radioGroupPortrait.setPadding(padding, padding, padding, padding);

		// Ids 0 and 1 belong to portrait and 2 and 3 to landscape, which keeps ids distinct across
		// both groups. A button starts checked only when the stored preference equals its id, so a
		// stored value outside a group's pair leaves that group unchecked.
		RadioButton rightPortrait = new RadioButton(getContext());
		rightPortrait.setText(getContext().getString(R.string.portraitModeRight));
		rightPortrait.setId(0);
		rightPortrait.setChecked(SharedPreferenceReader.getInstance().getSosStrapPositionPortraitPreference() == 0);
		radioGroupPortrait.addView(rightPortrait);

		RadioButton leftPortrait = new RadioButton(getContext());
		leftPortrait.setText(getContext().getString(R.string.portraitModeLeft));
		leftPortrait.setId(1);
		leftPortrait.setChecked(SharedPreferenceReader.getInstance().getSosStrapPositionPortraitPreference() == 1);
		radioGroupPortrait.addView(leftPortrait);


		// A 1dp gray line with 8dp margins above and below separates the portrait and landscape
		// groups.
		View divider = new View(getContext());
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) Common.convertDpToPixel(1, getContext())
		);
		dividerParams.setMargins(0, (int) Common.convertDpToPixel(8, getContext()), 0, (int)  Common.convertDpToPixel(8, getContext()));
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(getContext().getColor(R.color.gray));


		radioGroupLandscape = new RadioGroup(getContext());
		radioGroupLandscape.setPadding(padding, padding, padding, padding);

		RadioButton rightLandscape = new RadioButton(getContext());
		rightLandscape.setText(getContext().getString(R.string.landscapeModeRight));
		rightLandscape.setId(2);
		rightLandscape.setChecked(SharedPreferenceReader.getInstance().getSosStrapPositionLandscapePreference() == 2);
		radioGroupLandscape.addView(rightLandscape);

		RadioButton leftLandscape = new RadioButton(getContext());
		leftLandscape.setText(getContext().getString(R.string.landscapeModeLeft));
		leftLandscape.setId(3);
		leftLandscape.setChecked(SharedPreferenceReader.getInstance().getSosStrapPositionLandscapePreference() == 3);
		radioGroupLandscape.addView(leftLandscape);


		// The order of the addView calls fixes the on-screen order: portrait group, divider, then
		// landscape group, all scrollable inside the ScrollView.
		linearLayout.addView(radioGroupPortrait);
		linearLayout.addView(divider);
		linearLayout.addView(radioGroupLandscape);
		scrollView.addView(linearLayout);
		return scrollView;
	}
}
