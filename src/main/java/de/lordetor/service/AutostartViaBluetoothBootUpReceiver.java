/*
 * Reacts to a received broadcast by starting AutostartViaBluetoothService, gated by a check on a
 * constant string.
 */
package de.lordetor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Event hook for bootup of the phone
 */
public class AutostartViaBluetoothBootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
      if("de.lordetor".contains("plus") || "de.lordetor".contains("beta")){
      // Explicit intent naming the service class, built from the application context.
      final Intent service = new Intent(context.getApplicationContext(), AutostartViaBluetoothService.class);
      context.getApplicationContext().startService(service);
    }
  }
}
