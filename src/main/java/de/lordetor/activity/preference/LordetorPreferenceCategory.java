/*
 * A preference category header with its own layout. It shows its title as a single truncated line
 * and darkens the list that holds it. The constructor applies the app's language setting to the
 * context before the layout is set. onBindView truncates the title when the row's root view is a
 * TextView. onCreateView changes the background and padding of the parent container.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;

/**
 * LordetorPreferenceCategory
 */
public class LordetorPreferenceCategory extends PreferenceCategory
{
	/**
	 * Constructor.
	 *
	 * @param context
	 * @param attrs
	 */
	public LordetorPreferenceCategory(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LordetorApplication.getInstance().setLanguageApplication(context);
		this.setLayoutResource(R.layout.lordetor_preference_category);
	}

	@Override
	public final void onBindView(View view)
	{
		super.onBindView(view);

		// This only applies when the layout's root view is itself a TextView. Otherwise the title
		// keeps the settings from its layout.
		if (view instanceof TextView)
		{
			TextView tv = (TextView) view;
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setLines(1);
			tv.setSingleLine();
		}

		//remove-button
		ImageButton imageButtonRemove = (ImageButton) view.findViewById(R.id.button_minus);

		// The null check lets layouts without a button_minus view bind without error.
		if (imageButtonRemove != null)
		{
			imageButtonRemove.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});
		}
	}

	@Override
	public final View onCreateView(ViewGroup parent)
	{
		View rv = super.onCreateView(parent);

		// Remove padding around categories.
		parent.setBackgroundColor(this.getContext().getResources().getColor(R.color.black));
		// Like the colour above, this changes parent, the container of all rows, and not just this
		// header row.
		parent.setPadding(0, 0, 0, 0);
		return rv;
	}
}
