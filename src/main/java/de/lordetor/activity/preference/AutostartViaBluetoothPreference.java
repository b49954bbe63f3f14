/*
 * Lets the user pick Bluetooth devices for autostart and set an autostop flag in a dialog.
 * showDialog first checks the Android 12+ scan and connect permissions; if either is missing, it
 * closes the dialog and asks for both. onCreateDialogView inflates the layout, and
 * onBindDialogView wires its views. It attaches a fresh AutostartViaBluetoothDeviceAdapter, which
 * reloads the checked set, and fills it with bonded devices when Bluetooth is on. onDialogClosed
 * stops discovery and, on a positive result, saves the adapter's static checked set and the
 * autostop checkbox to default shared preferences.
 */
package de.lordetor.activity.preference;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.util.Common;

import java.io.IOException;
import java.util.Set;

import de.lordetor.logging.L;

public class AutostartViaBluetoothPreference extends DialogPreference {


    /**
     * These view references are looked up in onBindDialogView and stay null until then.
     */
    public Button enableBluetoothButton;
    public ListView deviceList;
    public CheckBox autostopCheckbox;
    public LinearLayout autostopLayout;
    public TextView chooseDeviceText;
    public ImageView autostopLayoutDivider;

    /**
     * Assigned in onBindDialogView and used by onDialogClosed, so closing relies on an earlier
     * bind.
     */
    public SharedPreferences sharedPreferences;

    public AutostartViaBluetoothPreference(Context context, AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
    }

    public AutostartViaBluetoothPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
    }

    /**
     * Adds each bonded device whose address is not already in the adapter, comparing
     * case-insensitively, so repeated calls add no duplicate rows. For example, two bonded devices
     * against an empty list are both added, and a second call adds none. Any exception thrown
     * while filling is swallowed, leaving whatever was added so far.
     */
    public final void fillListWithBondedDevices() {
        // Does nothing until onBindDialogView has found the list.
        if (deviceList == null) {
            return;
        }

        try {
            Set<BluetoothDevice> bondedDeviceSet = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

            for (BluetoothDevice bluetoothDevice : bondedDeviceSet) {

                boolean foundInList = false;

                for (int i = 0; i < deviceList.getAdapter().getCount(); i++) {
                    BluetoothDevice bluetoothDevice2 = (BluetoothDevice) deviceList.getAdapter().getItem(i);

                    if (bluetoothDevice2.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                        foundInList = true;
                        break;
                    }
                }

                if (!foundInList) {
                    ((AutostartViaBluetoothDeviceAdapter) deviceList.getAdapter()).add(bluetoothDevice);
                }
            }


        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Applies the same restyling as the awareness preference: multi-line text, a 12dp left
     * padding, and large text for everything except the summary.
     */
    public final void makeMultiline(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                makeMultiline(vg.getChildAt(i));
            }
        } else if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setSingleLine(false);
            tv.setEllipsize(null);
            tv.setPadding((int) Common.convertDpToPixel(12, getContext()), 0, 0, 0);
            if (v.getId() != android.R.id.summary) {
                tv.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
            }
        }

    }

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Fetched again on every bind; onDialogClosed writes through this instance.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());

        enableBluetoothButton = (Button) view.findViewById(R.id.enable_bluetooth_button);
        chooseDeviceText = (TextView) view.findViewById(R.id.choose_device_text);
        deviceList = (ListView) view.findViewById(R.id.device_list);
        autostopLayout = (LinearLayout) view.findViewById(R.id.autostop_layout);
        autostopCheckbox = (CheckBox) view.findViewById(R.id.autostop_checkbox);
        autostopLayoutDivider = (ImageView) view.findViewById(R.id.autostop_layout_divider);

        // A new adapter is created per bind, and its constructor replaces the static checked set
        // with the stored one, discarding unsaved ticks from an earlier opening. The context is
        // cast to Activity, so the preference must be hosted with an Activity context.
        AutostartViaBluetoothDeviceAdapter deviceAdapter = new AutostartViaBluetoothDeviceAdapter((Activity) getContext());

        deviceList.setAdapter(deviceAdapter);

        // check if bluetooth is available
        BluetoothAdapter blueToothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Without a Bluetooth adapter, a toast is shown and the method returns early, so the
        // autostop click listener and the stored checkbox state below are never set.
        if (blueToothAdapter == null) {
            Toast.makeText(getContext(), R.string.bluetoothIsNotAvailableWillBeStreamedToAutomatic, Toast.LENGTH_LONG).show();
            return;
        }

        // check if bluetooth is enabled
        if (!blueToothAdapter.isEnabled()) {
            // With Bluetooth off, only the enable button is shown; the list is not filled and
            // discovery is not started.
            enableBluetoothButton.setVisibility(View.VISIBLE);
            chooseDeviceText.setVisibility(View.GONE);

            enableBluetoothButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Launches the system enable request. Its result goes to the hosting
                        // activity under request code 11, and any failure to launch is ignored.
                        Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        ((Activity) getContext()).startActivityForResult(turnBTon, 11);
                    } catch (Exception e) {

                    }

                }
            });
        } else {

            // With Bluetooth on, this hides the button, shows the prompt and the autostop row, and
            // lists the bonded devices. It then starts a discovery scan, which onDialogClosed
            // cancels.
            if (enableBluetoothButton != null) {
                enableBluetoothButton.setVisibility(View.GONE);
            }
            if (chooseDeviceText != null) {
                chooseDeviceText.setVisibility(View.VISIBLE);
            }

            if (autostopLayout != null) {
                autostopLayout.setVisibility(View.VISIBLE);
                autostopLayoutDivider.setVisibility(View.VISIBLE);
            }

            fillListWithBondedDevices();

            try {
                BluetoothAdapter.getDefaultAdapter().startDiscovery();
            } catch (Exception e) {

            }

        }


        // Tapping anywhere on the row toggles the checkbox, whose state is persisted only when the
        // dialog is confirmed.
        autostopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autostopCheckbox.setChecked(!autostopCheckbox.isChecked());
            }
        });

        // Defaults to off when nothing has been stored.
        autostopCheckbox.setChecked(sharedPreferences.getBoolean("bluetoothDeviceAutostop", false));
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);

        makeMultiline(view);
        view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.menu_line_states));
    }

    @Override
    public final View onCreateDialogView() {
        View view = View.inflate(getContext(), R.layout.autostart_preference_layout, null);

        return view;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // Discovery is cancelled on every close, whether confirmed or not.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            try {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            } catch (Exception e) {

            }
        }

        // serialize
        if (positiveResult) {
            try {
                // Persists the static set shared with the adapter, including ticks made while the
                // dialog was open.
                String serializedString = Common.serialize(AutostartViaBluetoothDeviceAdapter.checkedBluetoothDeviceSet);

                sharedPreferences.edit().putString("bluetoothDeviceAutostartAddressSet", serializedString).apply();
            } catch (IOException e) {
                L.e("Cant serialize bluetoothDeviceAddressSet: ", e);
            }

            if (autostopCheckbox.isChecked()) {
                sharedPreferences.edit().putBoolean("bluetoothDeviceAutostop", true).apply();
            } else {
                sharedPreferences.edit().putBoolean("bluetoothDeviceAutostop", false).apply();
            }

        }


        super.onDialogClosed(positiveResult);
    }

    @Override
    public final void showDialog(Bundle state) {
        super.showDialog(state);

        // check runtime permission for bluetooth on newer os
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // -1 is PackageManager.PERMISSION_DENIED. On Android 12 and later, missing either
            // permission closes the dialog that was just shown and requests both together; the
            // answer goes to the activity under request code 1000.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) == -1
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) == -1) {
                getDialog().onBackPressed();

                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 1000);
            }
        }
    }


}
