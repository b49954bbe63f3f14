/*
 * Lets the user choose when black mode is shown: always, only when no warning is present, or
 * never. The choice is kept as three boolean keys in SharedPreferenceReader's preferences.
 * onCreateDialogView derives each button's starting state from those keys and fills radioGroup.
 * onClick reads radioGroup and rewrites all three keys, so that after a confirmed pick exactly one
 * of them is true. Both constructors set the same summary, and onBindView restyles the row.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;


import de.lordetor.R;
import de.lordetor.util.Common;

/**
 * DialogPreference to select when the black mode is shown.
 */
public class BlackModeDialogPreference extends DialogPreference
{
	/**
	 * RadioGroup containing all radio buttons.
	 */
	public RadioGroup radioGroup;

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public BlackModeDialogPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// The summary is fixed here once, so binding the row later does not change it.
		this.setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public BlackModeDialogPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
	}

	/**
	 * Make text view multi line
	 *
	 * @param view
	 */
	public final void makeMultiline(View view)
	{
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				// Recurses into every child, so TextViews nested at any depth in the row are
				// reached.
				this.makeMultiline(group.getChildAt(i));
			}
		}
		else if (view instanceof TextView)
		{
			TextView tv = (TextView) view;
			tv.setSingleLine(false);
			tv.setEllipsize(null);

			tv.setPadding((int) Common.convertDpToPixel(12, this.getContext()), 0, 0, 0);

			if (view.getId() != android.R.id.summary)
			{
				tv.setTextAppearance(this.getContext(), android.R.style.TextAppearance_Large);
			}
		}
	}

	@Override
	public final void onBindView(View view)
	{
		super.onBindView(view);
		this.makeMultiline(view);
		view.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.menu_line_states));
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			// Ids 0, 1 and 2 match the buttons built in onCreateDialogView. If nothing is checked
			// the id is -1, no case matches and no key is written.
			switch (radioGroup.getCheckedRadioButtonId())
			{
				// Each case writes all three keys and clears the two that were not chosen. A value
				// from an earlier choice therefore never stays true.
				case 0:
					// Always
					(SharedPreferenceReader.getInstance().prefs).edit().putBoolean("blackModeShowAlwaysPreference", true).apply();
					(SharedPreferenceReader.getInstance().prefs).edit().putBoolean("blackModeShowOnlyIfNoWarningPreference", false).apply();
					(SharedPreferenceReader.getInstance().prefs).edit().putBoolean("blackModeDoNotShowPreference", false).apply();
					break;
				case 1:
					// Only if no warning
					(SharedPreferenceReader.getInstance().prefs).edit().putBoolean("blackModeShowAlwaysPreference", false).apply();
					(SharedPreferenceReader.getInstance().prefs).edit().putBoolean("blackModeShowOnlyIfNoWarningPreference", true).apply();
					(SharedPreferenceReader.getInstance().prefs).edit().putBoolean("blackModeDoNotShowPreference", false).apply();
					break;
				case 2:
					// Disable always
					(SharedPreferenceReader.getInstance().prefs).edit().putBoolean("blackModeShowAlwaysPreference", false).apply();
					(SharedPreferenceReader.getInstance().prefs).edit().putBoolean("blackModeShowOnlyIfNoWarningPreference", false).apply();
					(SharedPreferenceReader.getInstance().prefs).edit().putBoolean("blackModeDoNotShowPreference", true).apply();
					break;
			}
		}
	}

	@Override
	public final View onCreateDialogView()
	{
		ScrollView scrollView = new ScrollView(this.getContext());

		final int padding = (int) Common.convertDpToPixel(16, this.getContext());
		scrollView.setPadding(padding, padding, padding, padding);

		radioGroup = new RadioGroup(this.getContext());
		RadioButton rButtonClose = new RadioButton(this.getContext());
		rButtonClose.setText(this.getContext().getString(R.string.always));
		rButtonClose.setId(0);
		// If the always key has never been written, the 'blackMode' flag decides. For example,
		// with blackMode true and no other keys stored, this button starts checked.
		rButtonClose.setChecked((SharedPreferenceReader.getInstance().prefs).getBoolean("blackModeShowAlwaysPreference", (SharedPreferenceReader.getInstance().prefs).getBoolean("blackMode", false)));
		radioGroup.addView(rButtonClose);

		RadioButton rButtonNotClose = new RadioButton(this.getContext());
		rButtonNotClose.setText(this.getContext().getString(R.string.onlyIfNoWarning));
		rButtonNotClose.setId(1);
		// This key has no fallback, so the middle option starts unchecked until it has been saved
		// once.
		rButtonNotClose.setChecked((SharedPreferenceReader.getInstance().prefs).getBoolean("blackModeShowOnlyIfNoWarningPreference", false));
		radioGroup.addView(rButtonNotClose);

		RadioButton rButtonDoNotShow = new RadioButton(this.getContext());
		rButtonDoNotShow.setText(getContext().getString(R.string.off));
		rButtonDoNotShow.setId(2);
		// This button uses the opposite fallback to the always button. With no keys stored,
		// exactly one of the two starts checked: this one when blackMode is false or missing.
		rButtonDoNotShow.setChecked((SharedPreferenceReader.getInstance().prefs).getBoolean("blackModeDoNotShowPreference", !(SharedPreferenceReader.getInstance().prefs).getBoolean("blackMode", false)));
		radioGroup.addView(rButtonDoNotShow);

		scrollView.addView(radioGroup);

		return scrollView;
	}
}
