/*
 * Common base for the app's activities. It keeps one static Google API client, fused location
 * client, location request and callback shared by all of them, and handles connection failures and
 * their resolution results. onStart connects or disconnects the client according to the
 * useGoogleLocationServices preference, registers the terminate and kill receivers, applies the
 * configured orientation and counts the activity as visible. onStop reverses the count and, unless
 * the app is being finished, brings back the panel and the GPS notification. The resolution flags
 * survive recreation through the saved state bundle.
 */
package de.lordetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import de.lordetor.R;
import de.lordetor.activity.preference.OrientationConfigHolder;
import de.lordetor.activity.preference.TypeOfSpeaker;
import de.lordetor.activity.preference.TypeOfSpeakerHolder;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.OptionsHolder;
import de.lordetor.dialog.LordetorAlertDialog;
import de.lordetor.location.LordetorGPSListener;
import de.lordetor.notification.GPSNotificationHelper;
import de.lordetor.notification.GPSStatusNotificationService;
import de.lordetor.notification.WarningNotificationHelper;
import de.lordetor.panel.PanelHelper;

import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity
        implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {
  /**
   * Request code shared with ErrorDialogFragment, whose dialog result also comes back through
   * onActivityResult.
   */
  static final int REQUEST_RESOLVE_ERROR = 1001;
  private static final int REQUEST_SETTINGS = 1111;
  /**
   * Static so that the single client and its location state outlive individual activities;
   * onCreate creates each one only while it is still null.
   */
  public static GoogleApiClient mGoogleApiClient = null;
  public static FusedLocationProviderClient mFusedLocationClient = null;
  public static LocationRequest mLocationRequest;
  public static LocationCallback mLocationCallback = null;
  public AppBroadcastReceiver terminateAppReceiver;
  public AppBroadcastReceiver killAppReceiver;
  /**
   * Set while a resolution activity or error dialog is pending, so further connection failures are
   * ignored; it is cleared in onActivityResult or when ErrorDialogFragment is dismissed.
   */
  public boolean mResolvingGoogleApiClientError;
  public boolean mResolvingLocationSettings;

  /**
   * Set by AppBroadcastReceiver before finishing and reset in onStart; while it is true, onStop
   * skips creating the panel and updating the notification.
   */
  public boolean appToBeFinished;

  public BaseActivity() {
    this.mResolvingGoogleApiClientError = false;
    this.mResolvingLocationSettings = false;
  }

  /**
   * Builds a high-accuracy request with a 1000 ms interval and at most one update every 500 ms,
   * then requests updates on the main looper with the current static callback. It is called from
   * onConnected, and from onStart when the client is already connected. Without location
   * permission the SecurityException is swallowed and no updates are requested.
   */
  public static void createLocationRequest() {
    mLocationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
        .setMinUpdateIntervalMillis(500).build();
    try {
      mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
    } catch (SecurityException e) {
      // keine Berechtigung erteilt
    }
  }

  /**
   * Walks the view tree depth first and detaches each background drawable's callback so it no
   * longer refers to its view. Each group's children are visited before removeAllViews, since
   * removing them first would leave nothing to recurse into.
   */
  public static void unbindDrawables(View view) {
    if (view != null) {
      if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
      }

      if (view instanceof ViewGroup) {
        int i = 0;
        while (true) {
          ViewGroup group = (ViewGroup) view;

          if (i >= group.getChildCount()) {
            group.removeAllViews();
            break;
          }

          unbindDrawables(group.getChildAt(i));

          i++;
        }
      }
    }

  }

  public final void dismissDialog(Dialog dialog) {
    // Dismissing is skipped while finishing, or when the dialog is null or hidden, and any
    // exception from dismiss is swallowed.
    if (!this.isFinishing() && dialog != null &&dialog.isShowing()) {
      try {
        dialog.dismiss();
      } catch (Exception exception) {
      }
    }
  }

  /**
   * Compares the default display's width and height, so a square display counts as portrait; for
   * example, 2400 by 1080 gives true.
   */
  public final boolean isLandscape() {
    final Display display = getWindowManager().getDefaultDisplay();
    return (display.getWidth() > display.getHeight());
  }

  public final boolean isGermanLanguage() {
    return this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("de");
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_RESOLVE_ERROR:
        // Cleared first so that a later failure can start a new resolution whatever the result.
        mResolvingGoogleApiClientError = false;
        // Reconnect only when no attempt is already running or finished.
        if (resultCode == Activity.RESULT_OK
            && (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()))
          mGoogleApiClient.connect();
        break;

      case REQUEST_SETTINGS:
        mResolvingLocationSettings = false;
        if (resultCode == Activity.RESULT_OK) {
          try {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
          } catch (SecurityException e) {
            // keine Berechtigung erteilt
          }
        }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // The stored language preference falls back to the current default language. It then becomes
    // both the process default locale and the locale of the new configuration, so a system change
    // does not replace the chosen language.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    final String lang = prefs.getString("language",
        Locale.getDefault().getLanguage());
    final Locale locale = new Locale(lang);
    Locale.setDefault(locale);
    newConfig.locale = locale;
    getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
  }

  @Override
  public final void onConnected(final Bundle bundle) {
    try {
      // The last known fix is handed to the GPS listener at once.
      mFusedLocationClient.getLastLocation()
          .addOnSuccessListener(this, (Location location) -> {
            if (location != null && LordetorGPSListener.instance != null) {
              LordetorGPSListener.instance.onLocationChanged(location);
            }
          });
    } catch (SecurityException e) {
      // keine Berechtigung erteilt
    }
    // Continuous updates are requested right after the last-location request is issued, without
    // waiting for its result.
    createLocationRequest();
  }

  @Override
  public final void onConnectionFailed(final ConnectionResult connectionResult) {
    // Only one resolution runs at a time. A resolvable failure launches the resolution intent with
    // REQUEST_RESOLVE_ERROR; if sending fails, the client simply reconnects.
    if (!mResolvingGoogleApiClientError) {
      if (connectionResult.hasResolution()) {
        try {
          mResolvingGoogleApiClientError = true;
          if (connectionResult.hasResolution()) {
            PendingIntent pendingIntent = connectionResult.getResolution();
            this.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_RESOLVE_ERROR, null, 0, 0, 0);
          }
        } catch (IntentSender.SendIntentException exception) {
          // neuen Verbindungsaufbau starten
          mGoogleApiClient.connect();
        }
      } else {
        // Fehler anzeigen
        DialogFragment dialogFragment = new ErrorDialogFragment();
        // The error code goes under the key that ErrorDialogFragment reads, and the flag stays set
        // until that dialog is dismissed.
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_google_api_client_error", connectionResult.getErrorCode());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "errordialog");
        mResolvingGoogleApiClientError = true;
      }
    }
  }

  @Override
  public final void onConnectionSuspended(final int i) {
    // no-op
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
    LordetorApplication.getInstance().setLanguageApplication(this);

    // Auf vorhandenen Zustand überprüfen und diesen wiederherstellen
    if (savedInstanceState != null) {
      // Keys are checked before reading, so a bundle without them keeps the constructor defaults
      // of false.
      if (savedInstanceState.keySet().contains("resolving_google_api_client_error")) {
        mResolvingGoogleApiClientError = savedInstanceState.getBoolean("resolving_google_api_client_error");
      }
      if (savedInstanceState.keySet().contains("resolving_location_settings")) {
        mResolvingLocationSettings = savedInstanceState.getBoolean("resolving_location_settings");
      }
    }

    // Google API Client erstellen
    if (mGoogleApiClient == null) {
      // Built with the application context because the client is static and outlives this
      // activity. The callbacks added here are this activity's; onStart and onStop register and
      // unregister each later activity as well.
      GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getApplicationContext());
      builder.addConnectionCallbacks(this);
      builder.addOnConnectionFailedListener(this);
      builder.addApi(LocationServices.API);

      mGoogleApiClient  = builder.build();
    }
    if (mFusedLocationClient == null)
      mFusedLocationClient  = LocationServices.getFusedLocationProviderClient(this);

    // Replaced on every onCreate, so the callback belongs to the most recently created activity.
    // Fixes reach the app through LordetorGPSListener's passive provider, so the callback itself
    // does nothing.
    if (mLocationCallback != null)
      mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    mLocationCallback = new LocationCallback() { };
  }

  @Override
  public void onDestroy() {
    try {
      // Each unregister is wrapped because a receiver may be null or never registered, as when
      // onStart showed the always-finish dialog instead.
      unregisterReceiver(terminateAppReceiver);
    } catch (RuntimeException r) {
      // nichts weiter tun
    }
    try {
      unregisterReceiver(killAppReceiver);
    } catch (RuntimeException r) {
      // nichts weiter tun
    }
    super.onDestroy();

  }

  @Override
  public void onResume() {
    super.onResume();

    // The static instance points at the most recently resumed activity and is not cleared anywhere
    // in this class.
    instance = this;

    // prüfen, ob der Modus BLUETOOTH_HFP aktiviert ist
    if (TypeOfSpeakerHolder.getInstance().getCurrentTypeOfSpeaker().equals(TypeOfSpeaker.BLUETOOTH_HFP))
      // Bluetooth-SCO-Lautstärke
      this.setVolumeControlStream(6);
    else
      // set default volume to media volume
      this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    // Saving both flags keeps a pending resolution from being started again after the activity is
    // recreated.
    outState.putBoolean("resolving_google_api_client_error", mResolvingGoogleApiClientError);
    outState.putBoolean("resolving_location_settings", mResolvingLocationSettings);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    // On the listed devices the preference is forced to false before it is read, so they always
    // take the branch that stops Google location services.
    if (Build.DEVICE.equalsIgnoreCase("SC-51C") || Build.DEVICE.equalsIgnoreCase("SCG13") || Build.DEVICE.equalsIgnoreCase("r0q")) {
      // auf diesen Geräten Google Location Services abschalten
      prefs.edit().putBoolean("useGoogleLocationServices", false).apply();
    }
    final boolean useGoogleLocationServices = prefs.getBoolean("useGoogleLocationServices", false);
    if (useGoogleLocationServices) {
      mGoogleApiClient.registerConnectionCallbacks(this);
      mGoogleApiClient.registerConnectionFailedListener(this);
      // A connected client only needs a new location request and a connecting one is left alone.
      // An idle one is connected while the GPS listener is restarted by disabling and enabling it.
      if (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected())
      {
        if (mGoogleApiClient.isConnected())
          createLocationRequest();
      } else {
        mGoogleApiClient.connect();
        LordetorGPSListener lordetorGPSListener = LordetorGPSListener.instance;
        if (lordetorGPSListener != null) {
          lordetorGPSListener.disable();
          lordetorGPSListener.enable();
        }
      }
    } else {
      // With the preference off, a connecting or connected client has its fused updates removed
      // and is disconnected, and the GPS listener is restarted the same way; an idle client needs
      // nothing.
      if (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected()) {
        // Google Location Services abgeschaltet
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        mGoogleApiClient.disconnect();
        LordetorGPSListener lordetorGPSListener = LordetorGPSListener.instance;
        if (lordetorGPSListener != null) {
          lordetorGPSListener.disable();
          lordetorGPSListener.enable();
        }
      }
    }

    this.appToBeFinished = false;

    WarningNotificationHelper.removeNotification();

    boolean finishActivitiesDialogShown = false;
    try {
      // The ALWAYS_FINISH_ACTIVITIES setting is read through Settings.System. A value of 1 shows a
      // non-cancelable dialog, and a missing setting is treated as off.
      if (Settings.System.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES) == 1) {
        final LordetorAlertDialog alertDialog = new LordetorAlertDialog(this);
        alertDialog.cancelable = false;
        alertDialog.title = getString(R.string.error);
        alertDialog.contentText = getString(R.string.developerDeleteActivity);
        alertDialog.positiveText = getString(R.string.okayText);
        alertDialog.mPositiveClickListener =
          new ScreenClickListener(this, 1, alertDialog);

        alertDialog.show();
        // keine Receiver registrieren und keine Ausrichtung setzen
        finishActivitiesDialogShown = true;
      }
    } catch (Settings.SettingNotFoundException e) {
      // nicht gefunden ==> alles ok
    }

    if (!finishActivitiesDialogShown) {
      // Receivers from a previous onStart are removed before new ones are made, so each activity
      // holds at most one registration per action.
      try {
        unregisterReceiver(terminateAppReceiver);
      } catch (RuntimeException r) {
        // nicht registriert
      }
      try {
        unregisterReceiver(killAppReceiver);
      } catch (RuntimeException r) {
        // nicht registriert
      }

      IntentFilter filter = new IntentFilter("de.lordetor.TERMINATE_APP");
      this.terminateAppReceiver= new AppBroadcastReceiver(this,0);
      // Registered as not exported, so other apps cannot deliver these actions.
      ContextCompat.registerReceiver(this, this.terminateAppReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

      filter = new IntentFilter("de.lordetor.KILL_APP");
      this.killAppReceiver= new AppBroadcastReceiver(this,1);
      ContextCompat.registerReceiver(this, this.killAppReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

      // parseBoolean yields false for a missing property or any value other than true (ignoring
      // case), which forces portrait. Otherwise the selected mode decides, and any unmatched mode
      // gets FULL_USER.
      if (!Boolean.parseBoolean(OptionsHolder.getInstance().properties.getProperty("SUPPORTS_LANDSCAPE"))) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else if (OrientationConfigHolder.getInstance().getSelectedOrientationMode().equals("PORTRAITONLY")) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else if (OrientationConfigHolder.getInstance().getSelectedOrientationMode().equals("LANDSCAPELEFT")) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else if (OrientationConfigHolder.getInstance().getSelectedOrientationMode().equals("LANDSCAPERIGHT")) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
      } else {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
      }
    }

    BackgroundInfoHolder backgroundInfoHolder = BackgroundInfoHolder.getInstance();
    // The counter is incremented under the holder's lock; onStop decrements it through
    // decActivityCounter.
    synchronized (backgroundInfoHolder) {
      backgroundInfoHolder.activityCounter++;
    }
    PanelHelper.removePanel();
    // While an activity is in front, the panel is removed and the notification is updated with
    // false. onStop creates the panel and updates with true unless the app is finishing.
    GPSStatusNotificationService.GPSNotificationServiceBinder GPSNotificationServiceBinder = LordetorApplication.mGPSNotificationServiceBinder;
    if (GPSNotificationServiceBinder != null) {
      GPSNotificationServiceBinder.updateNotification(false);
    }

  }

  @Override
  public void onStop() {
    // Callbacks are unregistered on every stop so a stopped activity receives no connection
    // events; onStart registers them again.
    mGoogleApiClient.unregisterConnectionCallbacks(this);
    mGoogleApiClient.unregisterConnectionFailedListener(this);
    BackgroundInfoHolder.getInstance().decActivityCounter();
    if (!this.appToBeFinished) {
      PanelHelper.createPanel();
      GPSNotificationHelper.updateNotification(true);
    }

    super.onStop();
  }

  /*
   * Referenzierte Objekte
   */
  public static Activity instance;

}
