/*
 * A checkbox preference for the close-app notification whose summary names the app. All three
 * constructors build the same summary, and a click is first handed to the base class.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.util.AttributeSet;

import de.lordetor.R;

/**
 * CloseAppNotificationCheckBoxPreference
 */
public class CloseAppNotificationCheckBoxPreference extends LordetorCheckBoxPreference
{
	public CloseAppNotificationCheckBoxPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// Every occurrence of the literal [APPNAME] in the summary resource is replaced by the
		// app_name string.
		this.setSummary(context.getString(R.string.closeAppNotificationSettingsSummary).replace("[APPNAME]", context.getString(R.string.app_name)));
	}

	public CloseAppNotificationCheckBoxPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.setSummary(context.getString(R.string.closeAppNotificationSettingsSummary).replace("[APPNAME]", context.getString(R.string.app_name)));
	}

	public CloseAppNotificationCheckBoxPreference(Context context)
	{
		super(context);

		this.setSummary(context.getString(R.string.closeAppNotificationSettingsSummary).replace("[APPNAME]", context.getString(R.string.app_name)));
	}

	@Override
	public final void onClick()
	{
		super.onClick();

		this.isChecked();
	}
}
