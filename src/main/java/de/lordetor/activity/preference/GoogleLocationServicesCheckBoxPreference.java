/*
 * A checkbox preference that tests whether Google location services can connect and adjusts itself
 * to the result. Each bind builds and connects a new GoogleApiClient, with this object registered
 * as both callback listeners. The client serves only as this test and is disconnected in every
 * callback. On success the preference is enabled. On failure it is disabled and unchecked, its
 * summary is replaced, and useGoogleLocationServices is saved as false.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;

/**
 * GoogleLocationServicesCheckBoxPreference
 */
public class GoogleLocationServicesCheckBoxPreference extends LordetorCheckBoxPreference implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks
{
	/**
	 * Client used to check whether Google location services are available.
	 */
	public GoogleApiClient mGoogleApiClient;

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public GoogleLocationServicesCheckBoxPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public GoogleLocationServicesCheckBoxPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 */
	public GoogleLocationServicesCheckBoxPreference(Context context)
	{
		super(context);
	}

	@Override
	public final void onBindView(View view)
	{
		super.onBindView(view);

		GoogleApiClient.Builder mImplementation = new GoogleApiClient.Builder(this.getContext());

		mImplementation.addConnectionCallbacks(this);
		mImplementation.addOnConnectionFailedListener(this);

	    mImplementation.addApi(LocationServices.API);

		// The field is overwritten on every bind, so the callbacks disconnect the client built
		// most recently.
		mGoogleApiClient = mImplementation.build();
		mGoogleApiClient.connect();
	}

	@Override
	public final void onConnected(Bundle connectionHint)
	{
		// A successful connection shows the services are usable. Enabling the row is the only
		// effect before the client is released.
		this.setEnabled(true);

		if (mGoogleApiClient != null)
		{
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public final void onConnectionSuspended(int cause)
	{
		// A suspended connection leaves the enabled state and summary as they were and only
		// releases the client.
		if (mGoogleApiClient != null)
		{
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result)
	{
		this.setEnabled(false);
		this.setChecked(false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
		// Besides turning the widget off, the flag is written to the default preferences, so the
		// stored setting also says not to use these services.
		prefs.edit().putBoolean("useGoogleLocationServices", false).apply();
		this.setSummary(LordetorApplication.getInstance().getString(R.string.googleLocationServicesNotSupported));
		if (mGoogleApiClient != null)
		{
			mGoogleApiClient.disconnect();
		}
	}
}
