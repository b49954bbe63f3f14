/*
 * Broadcast receiver whose onReceive does nothing with any intent delivered to it.
 */
package de.lordetor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothReceiver extends BroadcastReceiver {
	public BluetoothReceiver() {
		new AtomicBoolean(false);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	}
}
