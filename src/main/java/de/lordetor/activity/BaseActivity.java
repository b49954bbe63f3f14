package de.lordetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat$RequestPermissionsRequestCodeValidator;
import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat$Api23Impl;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity$1;
import androidx.fragment.app.FragmentActivity$2;
import androidx.fragment.app.FragmentActivity$HostCallbacks;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.Lifecycle$State;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

import com.google.android.datatransport.cct.CctTransportBackend$$ExternalSyntheticLambda0;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api$ApiOptions;
import com.google.android.gms.common.api.GoogleApi$Settings;
import com.google.android.gms.common.api.GoogleApiClient$Builder;
import com.google.android.gms.common.api.GoogleApiClient$ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient$OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.zzs;
import com.google.firebase.tracing.ComponentMonitor;
import com.google.protobuf.FieldSet$$ExternalSyntheticOutline0;

import de.lordetor.R;
import de.lordetor.activity.preference.TypeOfSpeaker;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.OptionsHolder;
import de.lordetor.dialog.LordetorAlertDialog;
import de.lordetor.location.LordetorGPSListener;
import de.lordetor.location.Edge;
import de.lordetor.notification.GPSStatusNotificationService$GPSNotificationServiceBinder;

import io.grpc.Attributes$Key;
import io.grpc.ClientStreamTracer$StreamInfo;
import io.grpc.internal.ConnectivityStateManager;
import io.grpc.okhttp.OkHttpChannelBuilder$1;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.ResultKt;

import net.jodah.failsafe.SyncFailsafe;

/**
 * Shared base for the app's activities: fragment hosting, the process-wide Google location client,
 * app-wide terminate and kill broadcasts, and the visible-activity counter. Subclasses that
 * override lifecycle methods must call super, or fragment dispatch and the counter drift.
 */
public abstract class BaseActivity extends ComponentActivity
        implements GoogleApiClient$OnConnectionFailedListener,
        GoogleApiClient$ConnectionCallbacks, ActivityCompat$RequestPermissionsRequestCodeValidator {
  private static final int REQUEST_RESOLVE_ERROR = 1001;
  private static final int REQUEST_SETTINGS = 1111;
  /**
   * Static, so the client, location client, request and callback are shared by every activity in
   * the process, not owned by one instance.
   */
  public static zabe mGoogleApiClient = null;
  public static zzbp mFusedLocationClient = null;
  public static LocationRequest mLocationRequest;
  public static Attributes$Key mLocationCallback = null;
  public AppBroadcastReceiver terminateAppReceiver;
  public AppBroadcastReceiver killAppReceiver;
  /**
   * Guards against a second resolution dialog while one is open. Saved in onSaveInstanceState and
   * restored in onCreate so a rotation mid-resolution keeps it.
   */
  public boolean mResolvingGoogleApiClientError;
  public boolean mResolvingLocationSettings;

  public final Attributes$Key mFragments =
          new Attributes$Key(5, new FragmentActivity$HostCallbacks(this));
  public final LifecycleRegistry mFragmentLifecycleRegistry = new LifecycleRegistry(this);

  public boolean mCreated;
  public boolean mResumed;
  public boolean mStopped = true;

  /**
   * Set only by AppBroadcastReceiver before finishing. onStop then skips the background panel and
   * notification, and onStart resets it.
   */
  public boolean appToBeFinished;

  /**
   * Fragment inflater factory first; the platform inflater is used only when it returns null.
   */
  @Override
  public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
    View view = ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.mLayoutInflaterFactory
        .onCreateView(parent, name, context, attrs);
    if (view == null) {
      return super.onCreateView(parent, name, context, attrs);
    }
    return view;
  }

  @Override
  public final View onCreateView(String name, Context context, AttributeSet attrs) {
    View view = ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.mLayoutInflaterFactory
        .onCreateView(null, name, context, attrs);
    if (view == null) {
      return super.onCreateView(name, context, attrs);
    }
    return view;
  }

  /**
   * A listener is called at once if a context is already available, then kept in the set for later
   * availability events.
   */
  public BaseActivity() {
    ((SavedStateRegistry) this.mSavedStateRegistryController.zzb).registerSavedStateProvider(
        "android:support:fragments",
        new FragmentActivity$1(this));
    FragmentActivity$2 l = new FragmentActivity$2(this);
    ConnectivityStateManager manager = this.mContextAwareHelper;
    if (manager.state != null) {
      l.onContextAvailable();
    }
    ((CopyOnWriteArraySet) manager.listeners).add(l);
    this.mResolvingGoogleApiClientError = false;
    this.mResolvingLocationSettings = false;
  }

  /**
   * Precondition: mFusedLocationClient must exist, which happens in onCreate; calling this earlier
   * throws a NullPointerException.
   */
  public static void createLocationRequest() {
    mLocationRequest = new LocationRequest();
    // Both checks run against the values of the freshly built request, before the fixed values
    // below overwrite them. Moved after, they would compare the new values instead.
    if (mLocationRequest.zzc == mLocationRequest.zzb / 6)
        mLocationRequest.zzc = 166;

    if (mLocationRequest.zzi == mLocationRequest.zzb) {
      mLocationRequest.zzi = 1000;
    }

    mLocationRequest.zzb = 1000;
    mLocationRequest.zzc = 500;

    mLocationRequest.zza = 100;
    try {
      // The main looper delivers updates on the UI thread, whichever thread called this.
      mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
    } catch (SecurityException e) {
      // keine Berechtigung erteilt
    }
  }

  /**
   * Recursively moves every fragment at STARTED or later back to CREATED. Returns true if any
   * fragment changed, so the caller repeats until a pass changes nothing.
   */
  public static boolean markState(FragmentManagerImpl manager) {
    boolean hasNotMarked = false;

    Iterator iterator = manager.mFragmentStore.getFragments().iterator();

    while (iterator.hasNext()) {
      Fragment fragment = (Fragment) iterator.next();
      if (fragment == null) {
        continue;
      }

      FragmentActivity$HostCallbacks hostCallbacks = fragment.mHost;
      // Child managers are only descended into when the fragment is attached to a host.
      if ((hostCallbacks == null ? null : hostCallbacks.this$0) != null) {
        hasNotMarked |= markState(fragment.getChildFragmentManager());
      }

      if (fragment.mLifecycleRegistry.mState.compareTo(Lifecycle$State.STARTED) >= 0) {
        fragment.mLifecycleRegistry.enforceMainThreadIfNeeded("setCurrentState");
        fragment.mLifecycleRegistry.moveToState(Lifecycle$State.CREATED);
        hasNotMarked = true;
      }
    }
    return hasNotMarked;
  }

  /**
   * Detaches background drawables so they no longer point at their views. Children are handled
   * before removeAllViews so every descendant is reached. Null input does nothing.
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

  /**
   * Does nothing while finishing, for null, or for a dialog that is not showing; any exception
   * from dismiss is swallowed.
   */
  public final void dismissDialog(Dialog dialog) {
    if (!this.isFinishing() && dialog != null &&dialog.isShowing()) {
      try {
        dialog.dismiss();
      } catch (Exception exception) {
      }
    }
  }

  @Override
  public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    super.dump(prefix, fd, writer, args);
    writer.print(prefix);
    writer.print("Local FragmentActivity ");
    writer.print(Integer.toHexString(System.identityHashCode(this)));
    writer.println(" State:");
    String innerPrefix = prefix + "  ";
    writer.print(innerPrefix);
    writer.print("mCreated=");
    writer.print(this.mCreated);
    writer.print(" mResumed=");
    writer.print(this.mResumed);
    writer.print(" mStopped=");
    writer.print(this.mStopped);
    // The view-model part of the dump is written only when attached to an application.
    if (this.getApplication() != null) {
      (new SyncFailsafe(this, this.getViewModelStore())).dump(innerPrefix, writer);
    }
    ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.dump(prefix, fd, writer, args);
  }

  /**
   * A square display counts as not landscape.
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
    // Fragments get the result first, for every request code, including the two handled below.
    onActivityResultFragmentActivity(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_RESOLVE_ERROR:
        // Cleared for every result, so a later connection failure can start a new resolution.
        mResolvingGoogleApiClientError = false;
        // -1 is Activity.RESULT_OK. Reconnect only when no attempt is already running or finished.
        if (resultCode == -1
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

  public final void onActivityResultFragmentActivity(int requestCode, int resultCode, Intent data) {
    this.mFragments.noteStateNotSaved();
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    onConfigurationChangedFragmentActivity(newConfig);

    // The stored "language" preference overrides the system locale. With no preference, the
    // current default language is kept. Locale.setDefault changes the whole process, not just this
    // activity.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    final String lang = prefs.getString("language",
        Locale.getDefault().getLanguage());
    final Locale locale = new Locale(lang);
    Locale.setDefault(locale);
    newConfig.locale = locale;
    getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
  }

  public final void onConfigurationChangedFragmentActivity(Configuration newConfig) {
    Attributes$Key fragments = this.mFragments;
    // Fragment state is marked unsaved before super, as in the other forwarding callbacks.
    fragments.noteStateNotSaved();
    super.onConfigurationChanged(newConfig);
    for (Fragment fragment : (List<Fragment>) ((FragmentActivity$HostCallbacks) fragments.debugString).mFragmentManager.mFragmentStore.getFragments()) {
      if (fragment != null) {
        fragment.performConfigurationChanged();
      }
    }
  }

  @Override
  public final void onConnected(final Bundle bundle) {
    // A SecurityException here only skips this call; createLocationRequest below still runs.
    try {
      final zzbp fusedLocationClient = mFusedLocationClient;
      ClientStreamTracer$StreamInfo streamInfo = new ClientStreamTracer$StreamInfo();
      streamInfo.isTransparentRetry = true;
      streamInfo.transportAttrs = zzbc.zza$1;
      streamInfo.previousAttempts = 2414;
      ClientStreamTracer$StreamInfo streamInfo1 = new ClientStreamTracer$StreamInfo(streamInfo, (Feature[]) streamInfo.callOptions, streamInfo.isTransparentRetry, streamInfo.previousAttempts);

      fusedLocationClient.zae(0, streamInfo1)
          .addOnSuccessListener(this, new CctTransportBackend$$ExternalSyntheticLambda0(14, this));
    } catch (SecurityException e) {
      // keine Berechtigung erteilt
    }
    createLocationRequest();
  }

  @Override
  public final void onConnectionFailed(final ConnectionResult connectionResult) {
    // Skipped entirely while a resolution or error dialog is pending; the flag is cleared in
    // onActivityResult or in ErrorDialogFragment.onDismiss.
    if (!mResolvingGoogleApiClientError) {
      if (connectionResult.hasResolution()) {
        try {
          // Set before the intent is sent, so a failure reported meanwhile is ignored.
          mResolvingGoogleApiClientError = true;
          if (connectionResult.hasResolution()) {
            PendingIntent pendingIntent = connectionResult.zzc;
            zzah.checkNotNull(pendingIntent);
            // The result comes back to onActivityResult under REQUEST_RESOLVE_ERROR.
            this.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_RESOLVE_ERROR, null, 0, 0, 0);
          }
        } catch (IntentSender.SendIntentException exception) {
          // neuen Verbindungsaufbau starten
          mGoogleApiClient.connect();
        }
      } else {
        // Fehler anzeigen
        Fragment dialogFragment = new ErrorDialogFragment();
        Bundle bundle = new Bundle();
        // The key must match the one ErrorDialogFragment reads; the error code decides which
        // dialog it builds.
        bundle.putInt("dialog_google_api_client_error", connectionResult.zzb);
        if (dialogFragment.mFragmentManager != null && (dialogFragment.mFragmentManager.mStateSaved || dialogFragment.mFragmentManager.mStopped)) {
          throw new IllegalStateException("Fragment already added and state has been saved");
        }
        dialogFragment.mArguments = bundle;
        FragmentManagerImpl fragmentManager = ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager;
        BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
        backStackRecord.doAddOp(0, dialogFragment, "errordialog");
        backStackRecord.commitInternal(true);
        // Stays true until the dialog is dismissed, so repeated failures show only one dialog.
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
    onCreateFragmentActivity(savedInstanceState);
    // A window feature only takes effect before content is set, so this must stay ahead of any
    // setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    getWindow().setNavigationBarColor(ContextCompat$Api23Impl.getColor(this, R.color.black));
    LordetorApplication.getInstance().setLanguageApplication(this);

    // Auf vorhandenen Zustand überprüfen und diesen wiederherstellen
    if (savedInstanceState != null) {
      // Keys are read only when present. Otherwise both flags keep the false set in the
      // constructor.
      if (savedInstanceState.keySet().contains("resolving_google_api_client_error")) {
        mResolvingGoogleApiClientError = savedInstanceState.getBoolean("resolving_google_api_client_error");
      }
      if (savedInstanceState.keySet().contains("resolving_location_settings")) {
        mResolvingLocationSettings = savedInstanceState.getBoolean("resolving_location_settings");
      }
    }

    // Google API Client erstellen
    if (mGoogleApiClient == null) {
      GoogleApiClient$Builder builder = new GoogleApiClient$Builder(this);
      builder.zaq.add(this);
      builder.zar.add(this);
      builder.addApi(LocationServices.API);

      mGoogleApiClient  = builder.build();
    }
    if (mFusedLocationClient == null)
      mFusedLocationClient  = new zzbp(this, this, zzbp.zzb, Api$ApiOptions.NO_OPTIONS, GoogleApi$Settings.DEFAULT_SETTINGS);

    // Replaced on every onCreate, so the callback belongs to the most recently created activity.
    mLocationCallback = new Attributes$Key(1, this);
  }

  public final void onCreateFragmentActivity(final Bundle bundle) {
    super.onCreate(bundle);
    this.mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle$Event.ON_CREATE);
    FragmentManagerImpl fragmentManager = ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager;
    // Saved and stopped flags are cleared before dispatching, so the fragment manager accepts the
    // state change.
    fragmentManager.mStateSaved = false;
    fragmentManager.mStopped = false;
    fragmentManager.mNonConfig.mIsStateSaved = false;
    fragmentManager.dispatchStateChange(1);
  }

  @Override
  public final boolean onCreatePanelMenu(int i, Menu menu) {
    // Panel 0 is Window.FEATURE_OPTIONS_PANEL. Both branches return true, so the panel is always
    // shown.
    if (i == 0) {
      super.onCreatePanelMenu(i, menu);
      this.getMenuInflater();
      ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.dispatchCreateOptionsMenu();
      return true;
    } else {
      super.onCreatePanelMenu(i, menu);
      return true;
    }
  }

  @Override
  public void onDestroy() {
    // Each receiver is unregistered in its own try. Failing on one, e.g. one never registered
    // because onStart showed the developer-options dialog, still unregisters the other.
    try {
      unregisterReceiver(terminateAppReceiver);
    } catch (RuntimeException r) {
      // nichts weiter tun
    }
    try {
      unregisterReceiver(killAppReceiver);
    } catch (RuntimeException r) {
      // nichts weiter tun
    }
    // Fragment teardown runs after the receivers are gone.
    onDestroyFragmentActivity();

  }

  public final void onDestroyFragmentActivity() {
    super.onDestroy();

    ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.dispatchDestroy();
    this.mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle$Event.ON_DESTROY);

  }

  @Override
  public final void onLowMemory() {
    super.onLowMemory();
    Iterator iterator = ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.mFragmentStore.getFragments().iterator();
    while(iterator.hasNext()) {
      Fragment fragment = (Fragment)iterator.next();
      if (fragment != null) {
        fragment.performLowMemory();
      }
    }
  }

  @Override
  public final boolean onMenuItemSelected(final int i, MenuItem menuItem) {
    if (super.onMenuItemSelected(i, menuItem)) {
      return true;
    } else {
      Attributes$Key l = this.mFragments;
      // 0 is the options panel, 6 is Window.FEATURE_CONTEXT_MENU; other panels are not forwarded
      // to fragments.
      switch(i) {
        case 0:
          return ((FragmentActivity$HostCallbacks) l.debugString).mFragmentManager.dispatchOptionsItemSelected();
        case 6:
          return ((FragmentActivity$HostCallbacks) l.debugString).mFragmentManager.dispatchContextItemSelected();
        default:
          return false;
      }
    }
  }

  @Override
  public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    for (Fragment fragment : (List<Fragment>) ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.mFragmentStore.getFragments()) {
      if (fragment != null) {
        fragment.performMultiWindowModeChanged(isInMultiWindowMode);
      }
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    this.mFragments.noteStateNotSaved();
    super.onNewIntent(intent);
  }

  @Override
  public final void onPanelClosed(int i, Menu menu) {
    if (i == 0) {
      ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.dispatchOptionsMenuClosed();
    }
    super.onPanelClosed(i, menu);
  }

  @Override
  public void onPause() {
    super.onPause();
    this.mResumed = false;
    ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.dispatchStateChange(5);
    this.mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle$Event.ON_PAUSE);
  }

  @Override
  public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
    for (Fragment fragment : (List<Fragment>) ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.mFragmentStore.getFragments()) {
      if (fragment != null) {
        fragment.performPictureInPictureModeChanged(isInPictureInPictureMode);
      }
    }
  }

  @Override
  public final void onPostResume() {
    super.onPostResume();
    this.mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle$Event.ON_RESUME);
    FragmentManagerImpl fragmentManager = ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager;
    fragmentManager.mStateSaved = false;
    fragmentManager.mStopped = false;
    fragmentManager.mNonConfig.mIsStateSaved = false;
    fragmentManager.dispatchStateChange(7);
  }

  @Override
  public final boolean onPreparePanel(int i, View view, Menu menu) {
    if (i == 0) {
      super.onPreparePanel(0, view, menu);
      ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager.dispatchPrepareOptionsMenu();
      return true;
    }
    super.onPreparePanel(i, view, menu);
    return true;
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    this.mFragments.noteStateNotSaved();
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    onResumeFragmentActivity();

    // Points to the most recently resumed activity.
    instance = this;

    // prüfen, ob der Modus BLUETOOTH_HFP aktiviert ist
    if (zzs.getInstance().getCurrentTypeOfSpeaker().equals(TypeOfSpeaker.BLUETOOTH_HFP))
      // Bluetooth-SCO-Lautstärke
      this.setVolumeControlStream(6);
    else
      // set default volume to media volume
      this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  public final void onResumeFragmentActivity() {
    Attributes$Key fragments = this.mFragments;
    fragments.noteStateNotSaved();
    super.onResume();
    this.mResumed = true;
    ((FragmentActivity$HostCallbacks) fragments.debugString).mFragmentManager.execPendingActions(true);
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    // These keys must match the ones onCreate reads back.
    outState.putBoolean("resolving_google_api_client_error", mResolvingGoogleApiClientError);
    outState.putBoolean("resolving_location_settings", mResolvingLocationSettings);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    onStartFragmentActivity();

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    // Checked before the preference is read, so on these devices the option stays off even after
    // the user enables it.
    if (Build.DEVICE.equalsIgnoreCase("SC-51C") || Build.DEVICE.equalsIgnoreCase("SCG13") || Build.DEVICE.equalsIgnoreCase("r0q")) {
      // auf diesen Geräten Google Location Services abschalten
      prefs.edit().putBoolean("useGoogleLocationServices", false).apply();
    }
    // Defaults to false: without a stored choice, Google location services are not used.
    final boolean useGoogleLocationServices = prefs.getBoolean("useGoogleLocationServices", false);
    if (useGoogleLocationServices) {
      if (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected())
      {
        // Already connected: only the location request is renewed; a connection in progress will
        // do it in onConnected.
        if (mGoogleApiClient.isConnected())
          createLocationRequest();
      } else {
        mGoogleApiClient.connect();
        LordetorGPSListener lordetorGPSListener = LordetorGPSListener.instance;
        if (lordetorGPSListener != null) {
          // Disabling then enabling restarts the GPS listener whenever the location source is
          // switched.
          lordetorGPSListener.disable();
          lordetorGPSListener.enable();
        }
      }
    } else {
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

    ComponentMonitor.getInstance().removeNotification();

    boolean finishActivitiesDialogShown = false;
    try {
      // Reads the "always finish activities" developer option. Value 1 means on; any other value,
      // or a missing setting, continues normally.
      if (Settings.System.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES) == 1) {
        final LordetorAlertDialog alertDialog = new LordetorAlertDialog(this);
        alertDialog.cancelable = false;
        alertDialog.title = getString(R.string.error);
        alertDialog.contentText = getString(R.string.developerDeleteActivity);
        alertDialog.positiveText = getString(R.string.okayText);
        alertDialog.mPositiveClickListener =
          new MainScreenDialogListener(this, 1, alertDialog);

        alertDialog.show();
        // keine Receiver registrieren und keine Ausrichtung setzen
        finishActivitiesDialogShown = true;
      }
    } catch (Settings.SettingNotFoundException e) {
      // nicht gefunden ==> alles ok
    }

    // Any earlier registration is dropped first, so repeated onStart calls never leave two
    // receivers for one action.
    if (!finishActivitiesDialogShown) {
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
      ContextCompat.registerReceiver(this, this.terminateAppReceiver, filter);

      filter = new IntentFilter("de.lordetor.KILL_APP");
      this.killAppReceiver= new AppBroadcastReceiver(this,1);
      ContextCompat.registerReceiver(this, this.killAppReceiver, filter);

      // Without landscape support, portrait is forced whatever mode is selected. An unknown mode
      // falls back to full user rotation.
      if (!FieldSet$$ExternalSyntheticOutline0.m(OptionsHolder.getInstance().properties, "SUPPORTS_LANDSCAPE")) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else if (Edge.getInstance().getSelectedOrientationMode().equals("PORTRAITONLY")) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else if (Edge.getInstance().getSelectedOrientationMode().equals("LANDSCAPELEFT")) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else if (Edge.getInstance().getSelectedOrientationMode().equals("LANDSCAPERIGHT")) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
      } else {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
      }
    }

    BackgroundInfoHolder backgroundInfoHolder = BackgroundInfoHolder.getInstance();
    synchronized (backgroundInfoHolder) {
      // Incremented under the holder's lock; onStop decrements it, so every onStart must be
      // matched by an onStop.
      backgroundInfoHolder.activityCounter++;
    }
    ResultKt.removePanel();
    GPSStatusNotificationService$GPSNotificationServiceBinder GPSNotificationServiceBinder = LordetorApplication.mGPSNotificationServiceBinder;
    if (GPSNotificationServiceBinder != null) {
      GPSNotificationServiceBinder.updateNotification(false);
    }

  }

  public final void onStartFragmentActivity() {
    Attributes$Key fragments = this.mFragments;
    fragments.noteStateNotSaved();
    super.onStart();
    this.mStopped = false;
    FragmentActivity$HostCallbacks hostCallbacks = (FragmentActivity$HostCallbacks) fragments.debugString;
    // The created-level state is dispatched only on the first start of this instance.
    if (!this.mCreated) {
      this.mCreated = true;
      FragmentManagerImpl fragmentManager = hostCallbacks.mFragmentManager;
      fragmentManager.mStateSaved = false;
      fragmentManager.mStopped = false;
      fragmentManager.mNonConfig.mIsStateSaved = false;
      fragmentManager.dispatchStateChange(4);
    }

    hostCallbacks.mFragmentManager.execPendingActions(true);
    // Pending fragment transactions run before the fragments are moved on to started.
    this.mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle$Event.ON_START);
    FragmentManagerImpl fragmentManager = hostCallbacks.mFragmentManager;
    fragmentManager.mStateSaved = false;
    fragmentManager.mStopped = false;
    fragmentManager.mNonConfig.mIsStateSaved = false;
    fragmentManager.dispatchStateChange(5);
  }

  @Override
  public final void onStateNotSaved() {
    this.mFragments.noteStateNotSaved();
  }

  @Override
  public final void onStop() {
    BackgroundInfoHolder.getInstance().decActivityCounter();
    // The background panel and notification are shown only when the stop is not caused by a
    // terminate or kill broadcast.
    if (!this.appToBeFinished) {
      ResultKt.createPanel();
      OkHttpChannelBuilder$1.getInstance().updateNotification(true);
    }

    onStopFragmentActivity();
  }

  public final void onStopFragmentActivity() {
    super.onStop();
    this.mStopped = true;
    // Repeated until one pass moves no fragment, because a pass can leave fragments to handle in a
    // later one.
    while(markState(((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager)) {
    }

    FragmentManagerImpl fragmentManager = ((FragmentActivity$HostCallbacks) this.mFragments.debugString).mFragmentManager;
    fragmentManager.mStopped = true;
    fragmentManager.mNonConfig.mIsStateSaved = true;
    fragmentManager.dispatchStateChange(4);
    this.mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle$Event.ON_STOP);
  }

  /*
   * Referenzierte Objekte
   */
  public static Activity instance;

}
