/*
 * Shows a dialog of six radio buttons for a delay of 0 to 5 seconds and keeps the chosen index
 * under hfpDelayMultiply in the default shared preferences. Each constructor fetches prefs once.
 * onCreateDialogView uses it to check the stored button, and onClick uses it to save the checked
 * id. Each button's id equals its loop index and the stored number, which keeps the three aligned.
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
import de.lordetor.util.Common;

/**
 * DialogPreference to select the HFP delay in seconds.
 */
public class DelayHFPRadiogroup extends DialogPreference
{
	/**
	 * RadioGroup containing all radio buttons.
	 */
	public RadioGroup rg;

	/**
	 * Default shared preferences.
	 */
	public final SharedPreferences prefs;

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public DelayHFPRadiogroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Held in a final field so the dialog and the click handler read and write the same
		// preferences object.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public DelayHFPRadiogroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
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
			SharedPreferences.Editor editor = prefs.edit();
			// The checked id is the number of seconds. If no button is checked, -1 is stored.
			editor.putInt("hfpDelayMultiply", rg.getCheckedRadioButtonId());
			editor.commit();
		}
	}

	@Override
	public final View onCreateDialogView()
	{
		ScrollView scrollView = new ScrollView(this.getContext());

		final int padding = (int) Common.convertDpToPixel(16, this.getContext());
		scrollView.setPadding(padding, padding, padding, padding);

		rg = new RadioGroup(this.getContext());
		// The bound is inclusive, so six buttons with ids 0 to 5 are built. Index 3, for example,
		// is labelled 3 followed by the short seconds string.
		for (int index = 0; index <= 5; index++ )
		{
			RadioButton rButton = new RadioButton(this.getContext());
			rButton.setText(index + " " + getContext().getResources().getString(R.string.secondsShort));
			rButton.setId(index);

			// A missing key defaults to 2, so 2 seconds is preselected on first open. A stored
			// value outside 0 to 5 leaves every button unchecked.
			if (prefs.getInt("hfpDelayMultiply", 2) == index)
			{
				rButton.setChecked(true);
			}
			else
			{
				rButton.setChecked(false);
			}
			rg.addView(rButton);
		}
		scrollView.addView(rg);

		return scrollView;
	}
}
