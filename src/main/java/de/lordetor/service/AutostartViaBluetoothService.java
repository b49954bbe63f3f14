/*
 * Ties a BluetoothReceiver registration to the service lifetime: created and registered for
 * ACL-connected broadcasts in onCreate, unregistered and dropped in onDestroy.
 */
package de.lordetor.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Started at boot by AutostartViaBluetoothBootUpReceiver (only in the Plus and beta editions);
 * while it runs, BluetoothReceiver gets the Bluetooth connect broadcasts.
 */
public class AutostartViaBluetoothService extends Service {
	public BluetoothReceiver bluetoothReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service runs only when started.
		return null;
	}

	@Override
	public void onCreate() {
		bluetoothReceiver = new BluetoothReceiver();
		registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED), RECEIVER_EXPORTED);
	}

	@Override
	public void onDestroy() {
		// The null check avoids unregistering twice, which would throw.
		if (bluetoothReceiver != null) {
			unregisterReceiver(bluetoothReceiver);
			bluetoothReceiver = null;
		}
	}
}
