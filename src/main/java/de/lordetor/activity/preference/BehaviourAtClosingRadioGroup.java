/*
 * Shows a dialog with two radio buttons for what happens when the app is closed: close with
 * confirmation, or close at once. The choice is stored as an integer. onCreateDialogView builds
 * the buttons, checks the one that matches the stored value and fills rg. onClick reads rg, so the
 * dialog view must be created before the positive button is handled. The button ids 0 and 1 are
 * also the stored values, and onBindView restyles the preference row itself.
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
import de.lordetor.common.OptionsHolder;
import de.lordetor.util.Common;

/**
 * DialogPreference to select the behaviour at closing the app.
 */
public class BehaviourAtClosingRadioGroup extends DialogPreference
{
	/**
	 * RadioGroup containing all radio buttons.
	 */
	public RadioGroup rg;

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public BehaviourAtClosingRadioGroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public BehaviourAtClosingRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Make text view multi line
	 *
	 * @param view
	 */
	public final void makeMultiline(View view)
	{
		// Walks the view tree depth first. Groups are only recursed into, and only leaf TextViews
		// are changed. Each text view may wrap instead of being cut off with an ellipsis, and gets
		// a 12 dp left inset. All but the summary also get the large text style.
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				makeMultiline(group.getChildAt(i));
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
		// The base class binds title and summary first, so the restyling below acts on views that
		// already hold their text.
		super.onBindView(view);
		this.makeMultiline(view);
		view.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.menu_line_states));
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// The checked button's id is saved as is. If the stored value was neither 0 nor 1, no
			// button starts checked, and pressing OK without a choice saves -1.
			editor.putInt("behaviourAtClosing", rg.getCheckedRadioButtonId());
			editor.commit();
		}
	}

	@Override
	public final View onCreateDialogView()
	{
		ScrollView scrollView = new ScrollView(this.getContext());

		final int padding = (int) Common.convertDpToPixel(16, this.getContext());
		scrollView.setPadding(padding, padding, padding, padding);

		SharedPreferences prefs = OptionsHolder.getInstance().prefs;
		// A missing key counts as 0, so the confirmation option is preselected the first time.
		final int behaviourAtClosing = prefs.getInt("behaviourAtClosing", 0);

		rg = new RadioGroup(this.getContext());
		RadioButton rButtonClose = new RadioButton(this.getContext());
		rButtonClose.setText(this.getContext().getString(R.string.closeWithConfirmation));
		rButtonClose.setId(0);
		if (behaviourAtClosing == 0)
		{
			rButtonClose.setChecked(true);
		}
		rg.addView(rButtonClose);

		RadioButton rButtonNotClose = new RadioButton(this.getContext());
		rButtonNotClose.setText(this.getContext().getString(R.string.closeImmediately));
		rButtonNotClose.setId(1);
		if (behaviourAtClosing == 1)
		{
			rButtonNotClose.setChecked(true);
		}
		rg.addView(rButtonNotClose);
		scrollView.addView(rg);

		return scrollView;
	}
}
