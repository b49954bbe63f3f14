/*
 * A checkbox preference that shows an "only in plus version" summary unless the build's
 * application id contains "plus" or "beta". With this build's id "de.lordetor", neither matches,
 * so the summary is set.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.util.AttributeSet;

import de.lordetor.BuildConfig;
import de.lordetor.R;

public class BlackModeCheckBoxPreference extends LordetorCheckBoxPreference
{

	public BlackModeCheckBoxPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// The early return keeps whatever summary the XML declared for plus and beta builds.
		if (BuildConfig.APPLICATION_ID.contains("plus") || BuildConfig.APPLICATION_ID.contains("beta"))
			return;

		setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
	}

	public BlackModeCheckBoxPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (BuildConfig.APPLICATION_ID.contains("plus") || BuildConfig.APPLICATION_ID.contains("beta"))
			return;

		setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
	}

	public BlackModeCheckBoxPreference(Context context)
	{
		super(context);

		if (BuildConfig.APPLICATION_ID.contains("plus") || BuildConfig.APPLICATION_ID.contains("beta"))
			return;

		setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
	}
}
