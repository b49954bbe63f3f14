/*
 * Adapts BluetoothDevice objects to rows of the bluetooth_device_adapter layout. Its constructor
 * loads the set of checked autostart entries from default shared preferences into a static set.
 * AutostartViaBluetoothPreference serializes that set back when its dialog is confirmed, and each
 * new adapter replaces it.
 */
package de.lordetor.activity.preference;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.util.Common;

import java.io.IOException;
import java.util.HashSet;

import de.lordetor.logging.L;

public final class AutostartViaBluetoothDeviceAdapter extends ArrayAdapter<BluetoothDevice> {

    /**
     * Raw static set shared by all instances and reassigned by every constructor, so it holds the
     * stored value as of the last adapter created plus any later changes.
     */
    public static HashSet checkedBluetoothDeviceSet;
    public final LayoutInflater layoutInflater;

    public AutostartViaBluetoothDeviceAdapter(final Activity context) {
        super(context, R.layout.bluetooth_device_adapter);
        layoutInflater = context.getLayoutInflater();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());

        // If deserialization throws IOException, the error is logged and the field keeps its
        // previous value; the null check below then falls back to an empty set.
        try {
            checkedBluetoothDeviceSet = (HashSet) Common.deserialize(sharedPreferences.getString("bluetoothDeviceAutostartAddressSet", null));
        } catch (IOException e) {
            L.e("Cant deserialize checkedBluetoothDeviceSet: ", e);
        }

        if (checkedBluetoothDeviceSet == null) {
            checkedBluetoothDeviceSet = new HashSet();
        }


    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        final AutostartViaBluetoothDeviceViewHolder holder;

        // Inflates against the parent without attaching, as adapter views require. A recycled view
        // reuses the holder found in its tag, and a view with any other tag gets a new holder.
        if (view == null) {

            view = layoutInflater.inflate(R.layout.bluetooth_device_adapter, parent, false);
            view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.menu_line_states));
            holder = new AutostartViaBluetoothDeviceViewHolder(view);
        } else {
            Object tag = view.getTag();
            if (tag instanceof AutostartViaBluetoothDeviceViewHolder) {
                holder = (AutostartViaBluetoothDeviceViewHolder) tag;
            } else {
                holder = new AutostartViaBluetoothDeviceViewHolder(view);
            }
        }

        final BluetoothDevice item = getItem(position);

        holder.bind(item);

        return view;
    }

}
