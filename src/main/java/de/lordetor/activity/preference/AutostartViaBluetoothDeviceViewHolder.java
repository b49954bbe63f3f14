/*
 * Keeps one Bluetooth device row of a list in step with the static checkedBluetoothDeviceSet of
 * AutostartViaBluetoothDeviceAdapter, keyed by device address. The constructor looks up the name
 * and checkbox views once and stores the holder as the row's tag. bind installs listeners for the
 * device now shown and sets the checkbox from the set. Because a reused row is bound again for
 * another device, bind replaces both listeners every time, so their closures always capture the
 * current device.
 */
package de.lordetor.activity.preference;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.lordetor.R;

/**
 * Caches the row's child views and wires its clicks to the shared set of checked addresses.
 */
public final class AutostartViaBluetoothDeviceViewHolder
{
    public final View rowView;
    public final TextView deviceName;
    public final CheckBox checkBox;

    public AutostartViaBluetoothDeviceViewHolder(View rowView) {
        this.rowView = rowView;

        this.deviceName = (TextView) rowView.findViewById(R.id.device_name);
        this.checkBox = (CheckBox) rowView.findViewById(R.id.device_checkbox);

        // The tag is what lets getView reuse this holder for recycled rows.
        rowView.setTag(this);
    }

    /**
     * Must be called for every device a row shows, including on reuse, because it overwrites the
     * listeners captured for the previous device. Two devices with the same address share one
     * entry in the set, so both show as checked. Adding an address already present, or removing
     * one that is absent, leaves the set unchanged.
     */
    void bind(final BluetoothDevice item) {

        // A tap on the row flips the checkbox by hand. setChecked does not fire the checkbox's
        // click listener, so the set is updated here as well.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    AutostartViaBluetoothDeviceAdapter.checkedBluetoothDeviceSet.remove(item.getAddress());

                } else {
                    checkBox.setChecked(true);
                    AutostartViaBluetoothDeviceAdapter.checkedBluetoothDeviceSet.add(item.getAddress());
                }
            }
        });
        // Runs after the checkbox has toggled itself, so isChecked already holds the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBox.isChecked()) {
                    AutostartViaBluetoothDeviceAdapter.checkedBluetoothDeviceSet.add(item.getAddress());
                } else {
                    AutostartViaBluetoothDeviceAdapter.checkedBluetoothDeviceSet.remove(item.getAddress());
                }
            }
        });

        // The checkbox is set after the listeners are attached. Only click listeners are used, so
        // this call writes nothing back to the set.
        checkBox.setChecked(AutostartViaBluetoothDeviceAdapter.checkedBluetoothDeviceSet.contains(item.getAddress()));

        // getName can be null for a device without a known name; the text view then shows nothing.
        deviceName.setText(item.getName());
    }
}
