/*
 * Finishes its owning activity when one of two app-internal broadcasts arrives, with the behaviour
 * chosen by the receiver type fixed at construction. BaseActivity.onStart registers one instance
 * of each type per activity: type 0 for the terminate action and type 1 for the kill action.
 * Before finishing, the receiver sets the activity's appToBeFinished flag, which
 * BaseActivity.onStop reads to skip recreating the panel and the notification.
 */
package de.lordetor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import de.lordetor.application.LordetorApplication;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.PlaySoundsHolder;

public final class AppBroadcastReceiver extends BroadcastReceiver {

  // 0 = Terminate-Broadcast, sonst Kill-Broadcast
  public final int receiverType;
  public final BaseActivity baseActivity;

  public AppBroadcastReceiver(final BaseActivity baseActivity, final int receiverType) {
    super();
    this.receiverType = receiverType;
    this.baseActivity = baseActivity;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    switch (this.receiverType) {
      case 0: {
        BackgroundInfoHolder.getInstance();
        String string = intent.getStringExtra("extraForTerminateBroadcast");
        // nur bei passender UUID beenden
        if (string != null && string.equals(BackgroundInfoHolder.getInstance().randomTerminateBroadCastUUID)) {
          // The flag is set before finish so that onStop, which runs while finishing, skips
          // creating the panel.
          this.baseActivity.appToBeFinished = true;
          this.baseActivity.finish();
        }
        return;
      }
      // Any type other than 0 takes the kill path, which does not inspect the intent and also
      // removes the task.
      default: {
        this.baseActivity.appToBeFinished = true;
        // The activity the receiver belongs to (the delivered context need not be that activity).
        if (this.baseActivity instanceof MainScreen) {
          final MainScreen mainScreen = (MainScreen)this.baseActivity;
          if (mainScreen.silenceTimer != null) {
            mainScreen.silenceTimer.cancel();
          }
          if (mainScreen.silenceTimerCounter != null) {
            mainScreen.silenceTimerCounter.cancel();
          }
          // When delaySilenceTimer is not -1, playSounds is stored as true with commit, which
          // writes synchronously, before PlaySoundsHolder is refreshed.
          if (mainScreen.delaySilenceTimer != -1L) {
            // Benachrichtigungstöne aktivieren
            PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).edit().putBoolean("playSounds", true).commit();
            PlaySoundsHolder.getInstance().setPlaySounds();
          }
          this.baseActivity.finishAndRemoveTask();
        } else {
          this.baseActivity.finishAndRemoveTask();
        }
        return;
      }
    }
  }

}
