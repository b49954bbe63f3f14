/*
 * Broadcast receiver whose behaviour is fixed by the kind passed at construction and which acts on
 * the owning Options activity. TERMINATE_APP finishes the owner only when the broadcast carries
 * the UUID held in BackgroundInfoHolder, and KILL_APP finishes it in every case. Any other kind
 * handles Bluetooth adapter state changes and device discovery for the autostart preference. Both
 * finishing paths set appToBeFinished before finish so that Options.onStop skips recreating the
 * panel.
 */
package de.lordetor.activity.preference;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import de.lordetor.common.BackgroundInfoHolder;

public final class OptionsReceiver extends BroadcastReceiver {
    /**
     * Kind values; Options passes one of them for each receiver it creates.
     */
    static final int TERMINATE_APP = 0;
    static final int KILL_APP = 1;
    static final int BLUETOOTH_RECEIVER = 2;
    private final int kind;
    private final Options owner;

    public OptionsReceiver(Options owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any kind other than 0 or 1 falls through to default, which is where BLUETOOTH_RECEIVER
        // is handled.
        switch(kind) {
        case TERMINATE_APP: {
            BackgroundInfoHolder bgInfoHolder = BackgroundInfoHolder.getInstance();
            String extra = intent.getStringExtra("extraForTerminateBroadcast");
            // A missing or different extra is ignored, so only a sender that holds the current
            // UUID can finish this screen.
            if (extra != null && extra.equals(bgInfoHolder.randomTerminateBroadCastUUID)) {
                owner.appToBeFinished = true;
                owner.finish();
            }
        } break;
        case KILL_APP: {
            owner.appToBeFinished = true;
            owner.finish();
        } break;
        default: {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state extra reads as 0, which matches neither STATE_ON nor STATE_OFF,
                // so nothing happens.
                final int state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, 0);
                // Adapter turned on: the enable button is replaced by the device chooser, the
                // bonded-device list is refilled and a scan starts; found devices arrive later as
                // ACTION_FOUND broadcasts.
                if (state == BluetoothAdapter.STATE_ON) {
                    AutostartViaBluetoothPreference blueToothPreference = (AutostartViaBluetoothPreference) owner
                        .findPreference("autostart");
                    if (blueToothPreference.enableBluetoothButton != null) {
                        blueToothPreference.enableBluetoothButton
                            .setVisibility(View.GONE);
                    }
                    if (blueToothPreference.chooseDeviceText != null) {
                        blueToothPreference.chooseDeviceText
                            .setVisibility(View.VISIBLE);
                    }
                    if (blueToothPreference.autostopLayout != null) {
                        blueToothPreference.autostopLayout.setVisibility(View.VISIBLE);
                        blueToothPreference.autostopLayoutDivider.setVisibility(View.VISIBLE);
                    }

                    AutostartViaBluetoothPreference autostartViaBluetoothPreference = (AutostartViaBluetoothPreference) owner
                        .findPreference("autostart");
                    autostartViaBluetoothPreference.fillListWithBondedDevices();
                    try {
                        BluetoothAdapter.getDefaultAdapter().startDiscovery();
                    } catch (Exception e) {
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    // Adapter turned off: any scan in progress is stopped, and errors from that
                    // are ignored.
                    try {
                        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    } catch (Exception e) {
                    }
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // list not initialized
                final AutostartViaBluetoothPreference autostartViaBluetoothPreference = (AutostartViaBluetoothPreference) owner
                    .findPreference("autostart");
                // Devices reported before the list view exists are dropped.
                if (autostartViaBluetoothPreference.deviceList == null) {
                    return;
                }
                // Linear search by address, ignoring case, so a device reported more than once is
                // added only once.
                for (int i = 0; i < autostartViaBluetoothPreference.deviceList
                        .getAdapter().getCount(); i++) {
                    BluetoothDevice dev = (BluetoothDevice) ((AutostartViaBluetoothDeviceAdapter) autostartViaBluetoothPreference.deviceList
                            .getAdapter()).getItem(i);
                    if (dev.getAddress()
                            .equalsIgnoreCase(device.getAddress())) {
                        // device is already in list
                        return;

                    }
                }
                // add the found device to the list
                ((AutostartViaBluetoothDeviceAdapter) autostartViaBluetoothPreference.deviceList
                 .getAdapter()).add(device);
            }
        } break;
        }
    }
}
