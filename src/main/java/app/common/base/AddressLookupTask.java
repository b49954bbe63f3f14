/*
 * Shows a readable place for the shared last location in the dashboard, doing the blocking reverse
 * lookup on a background thread. onPreExecute and onPostExecute run on the UI thread before and
 * after doInBackground, so only they touch the activity's views, and the text finally shown also
 * becomes BaseActivity.lastAddress.
 */
package app.common.base;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.garvidex.unfallscout.DashboardActivity;

import de.lordetor.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns BaseActivity.lastLocation into an address line (reverse geocoding through the device's
 * Geocoder) and shows it in the dashboard; without an address the coordinates are shown.
 */
public class AddressLookupTask extends AsyncTask<Void, Void, String>
{
    public final DashboardActivity activity;
    public final Location          location;

    public AddressLookupTask(DashboardActivity activity)
    {
        this.activity = activity;
        // Captures the reference held now; reassigning lastLocation afterwards does not change
        // which point this task resolves.
        this.location = BaseActivity.lastLocation;
    }

    @Override
    protected void onPreExecute()
    {
        activity.locationAddress.setText(activity.getString(R.string.usc__get_address));
    }

    @Override
    protected String doInBackground(Void... params)
    {
        if (Geocoder.isPresent())
        {
            try
            {
                List<Address> addresses = new Geocoder(activity, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // getMaxAddressLineIndex is -1 for an address without lines, so this check keeps
                // getAddressLine(0) from being read on such an address.
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0)
                {
                    return addresses.get(0).getAddressLine(0);
                }
            }
            catch (IOException | IllegalArgumentException exception)
            {
                // No address; the coordinates are shown instead.
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String address)
    {
        if (address == null)
        {
            // Locale.US keeps a dot as the decimal separator on every device: latitude 52.520008
            // and longitude 13.404954 become "52.52001, 13.40495".
            address = String.format(Locale.US, "%.5f, %.5f", location.getLatitude(), location.getLongitude());
        }
        activity.locationAddress.setText(address);
        // Once a task has finished, lastAddress holds either the address line or the coordinate
        // text, never null.
        BaseActivity.lastAddress = address;
    }
}
