/*
 * A settings row whose dialog lists radio buttons for 1 to 12 hours and pre-checks the one
 * matching BackgroundInfoHolder's current automatic termination time. When BackgroundInfoHolder
 * reports no panel mode support, both constructors swap the summary for a not-available text.
 * Confirming the dialog stamps LocationHolder's lastLocationDate with the current time. When the
 * row is bound, its title and summary are made to wrap and it gets the menu line background.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.LocationHolder;

import java.util.Date;

public class AutomaticTerminationRadiogroup extends DialogPreference
{
	private RadioGroup rg;
	private Context context;

	public AutomaticTerminationRadiogroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;

	// The check runs once per instance at construction, so the summary does not follow later
	// changes to panel mode support.
	if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
		setSummary(context.getString(R.string.automaticTerminationSummaryNotAvailable));
	}
	}

	public AutomaticTerminationRadiogroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		if (!BackgroundInfoHolder.getInstance().isSupportsPanelModus()) {
			setSummary(context.getString(R.string.automaticTerminationSummaryNotAvailable));
		}
	}

	@Override
	protected View onCreateDialogView()
	{

		ScrollView scrollView = new ScrollView(getContext());

		rg = new RadioGroup(getContext());

		for (int hour = 1; hour <= 12; hour++)
		{

			RadioButton rb = new RadioButton(getContext());
			if (hour == 1)
			{
				rb.setText(hour + " " + context.getResources().getString(R.string.hour));
			} 
			else
			{
				rb.setText(hour + " " + context.getResources().getString(R.string.hours));
			}

			// The button id equals its hour count, so "3 hours" has id 3 and a checked id reads
			// directly as hours.
			rb.setId(hour);

			// A stored time outside 1 to 12 leaves every button unchecked.
			if (BackgroundInfoHolder.getInstance().getCurrentAutomaticTerminationTimeInHours() == hour)
			{
				rb.setChecked(true);
			} else
			{
				rb.setChecked(false);
			}

			rg.addView(rb);
		}

		scrollView.addView(rg);
		return scrollView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		// -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button acts; cancelling or
		// the negative button changes nothing.
		if (which == -1)
		{
			changeAutomaticTerminationTime();
		}
	}

	private void changeAutomaticTerminationTime()
	{
		LocationHolder.getInstance().lastLocationDate = new Date();
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		makeMultiline(view);
		view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.menu_line_states));
	}

	/**
	 * Walks the view tree recursively so that nested text views are reached.
	 */
	protected void makeMultiline(View view)
	{
		if (view instanceof ViewGroup)
		{
			ViewGroup grp = (ViewGroup) view;
			for (int i = 0; i < grp.getChildCount(); ++i)
			{
				makeMultiline(grp.getChildAt(i));
			}
		} else if (view instanceof TextView)
		{
			/*
			 * Basically just the title and summary text views will trigger this,
			 * others are dialog specific or list items with their own handling.
			 */
			TextView t = (TextView) view;
			// Turning off single line and ellipsizing lets a long title or summary wrap instead of
			// being cut off.
			t.setSingleLine(false);
			t.setEllipsize(null);
		}
	}

}
