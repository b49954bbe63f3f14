/*
 * Shows the app's settings screen from an XML preference resource and keeps it in step with shared
 * app state. onCreate registers three OptionsReceiver instances (terminate, kill and Bluetooth)
 * and loads the preferences. It then disables or removes entries according to flags in
 * OptionsHolder, BackgroundInfoHolder and OrientationConfigHolder, and adds the activity to
 * PlaySoundsHolder's observers so that updatePlaySounds re-evaluates the sound options.
 * onActivityResult writes a picked image, scaled to the screen, or a picked sound to disk. onStart
 * and onStop adjust the shared activity counter and remove or recreate the panel and notification,
 * and onDestroy undoes what onCreate registered.
 */
package de.lordetor.activity.preference;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import de.lordetor.R;
import de.lordetor.activity.BaseActivity;
import de.lordetor.activity.IPlaySoundsObserverActivy;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.OptionsHolder;
import de.lordetor.common.PlaySoundsHolder;
import de.lordetor.dialog.LordetorAlertDialog;
import de.lordetor.logging.L;
import de.lordetor.notification.GPSNotificationHelper;
import de.lordetor.notification.GPSStatusNotificationService;
import de.lordetor.panel.PanelHelper;
import de.lordetor.util.AlertClickListener;
import de.lordetor.util.Common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

public class Options extends PreferenceActivity implements IPlaySoundsObserverActivy {
    /**
     * Request code matched in onActivityResult; a result under it is decoded as an image, scaled
     * to the screen and saved as no_warning.graphic.
     */
    public static final int CODE_FOR_NO_WARNING_PICTURE = 3090;
    /**
     * Request code matched in onActivityResult; a result under it is copied unchanged to
     * danger.sound.
     */
    public static final int CODE_FOR_NO_UPDATE_SOUND = 2080;
    /**
     * Set by OptionsReceiver just before it finishes this activity; onStop reads it to skip
     * recreating the panel and the notification while the app is being shut down.
     */
    public boolean appToBeFinished = false;
    /**
     * Assigned in enableOrDisableSoundOptions and null until that first runs; kept as a field so
     * onPause, onBackPressed and onClickFinish can stop a test sound that is still playing.
     */
    public WarningTestSoundPreference warningTestSoundPreference;
    /**
     * Assigned in onCreate; onActivityResult uses it to refresh the preview after a new image has
     * been saved.
     */
    public NoWarningGraphicRadiogroup noWarningGraphicRadiogroup;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; each is an OptionsReceiver
     * built with a different kind.
     */
    public OptionsReceiver terminateAppReceiver, killAppReceiver, bluetoothBroadcastReceiver;

    /**
     * Enables the sound-related preferences only when playSounds is on (default true); the delay
     * option also requires the current speaker type to be Bluetooth HFP. Example: playSounds true
     * with a non-HFP speaker enables every checkbox but leaves delayHFP disabled.
     */
    public final void enableOrDisableSoundOptions() {
        boolean booleanIsPlaySounds = PlaySoundsHolder.getInstance().prefs.getBoolean("playSounds", true);

        DelayHFPRadiogroup delayWarningRadiogroup = (DelayHFPRadiogroup) this.findPreference("delayHFP");
        if (delayWarningRadiogroup == null) {
            // preferences were not loaded, onCreate returned early
            return;
        }
        TypeOfSpeaker typeOfSpeaker = TypeOfSpeakerHolder.getInstance().getCurrentTypeOfSpeaker();
        boolean enable = typeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_HFP) && booleanIsPlaySounds;
        delayWarningRadiogroup.setEnabled(enable);

        // Each lookup below assumes its key exists in the loaded preferences; findPreference
        // returns null for a missing key and setEnabled would then throw.
        LordetorCheckBoxPreference silentBypassCheckbox = (LordetorCheckBoxPreference) this.findPreference("silentModeBypassPreference");
        silentBypassCheckbox.setEnabled(booleanIsPlaySounds);
        // Stored in the field rather than a local so the lifecycle methods can stop its sound
        // later.
        warningTestSoundPreference = (WarningTestSoundPreference) this.findPreference("loudnessOfWarnings");
        warningTestSoundPreference.setEnabled(booleanIsPlaySounds);
        LordetorCheckBoxPreference voiceSoundsCheckbox = (LordetorCheckBoxPreference) this.findPreference("voiceSounds");
        voiceSoundsCheckbox.setEnabled(booleanIsPlaySounds);
        LordetorCheckBoxPreference gpsSoundCheckbox = (LordetorCheckBoxPreference) this.findPreference("gpsSound");
        gpsSoundCheckbox.setEnabled(booleanIsPlaySounds);
        LordetorCheckBoxPreference vibrationCheckbox = (LordetorCheckBoxPreference) this.findPreference("vibration");
        vibrationCheckbox.setEnabled(booleanIsPlaySounds);
        LordetorCheckBoxPreference warningSoundDuringCallCheckbox = (LordetorCheckBoxPreference) this.findPreference("warningSoundDuringCall");
        warningSoundDuringCallCheckbox.setEnabled(booleanIsPlaySounds);
        LordetorCheckBoxPreference accousticWarningCheckbox = (LordetorCheckBoxPreference) this.findPreference("accousticWarningOfConstructionsCams");
        accousticWarningCheckbox.setEnabled(booleanIsPlaySounds);
    }

    @Override
    public final void updatePlaySounds() {
        enableOrDisableSoundOptions();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Picked image: all four conditions must hold, otherwise nothing is read or saved.
        if (requestCode == CODE_FOR_NO_WARNING_PICTURE && resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            try {
                InputStream inputS = this.getContentResolver().openInputStream(intent.getData());
                if (inputS == null) {
                    return;
                }

                // decodeStream returns null for data that is not a decodable image; the getHeight
                // call below then throws, and the outer catch only prints the trace.
                Bitmap bm = BitmapFactory.decodeStream(inputS);

                try {
                    inputS.close();
                } catch (IOException e) {
                }

                double height = bm.getHeight();
                double width = bm.getWidth();

                int heightScreen = this.getResources().getDisplayMetrics().heightPixels;
                int widthScreen = this.getResources().getDisplayMetrics().widthPixels;

                // Width is checked first, so an image wider than the screen is fitted by width
                // alone. Example: a 2160x3840 image on a 1080x2340 screen gives factor 2.0 and a
                // 1080x1920 result. The height ratio is used only when the width already fits, and
                // an image within both bounds keeps factor 1.0.
                double factorForImage = 1.0;

                // scale if bitmap is too large
                if (width > widthScreen) {
                    factorForImage = width / (double) widthScreen;
                } else if (height > heightScreen) {
                    factorForImage = height / (double) heightScreen;
                }

                // The int casts truncate, so a result can be up to one pixel smaller than the
                // exact quotient.
                int newWidthImage = (int) (width / factorForImage);
                int newHeightImage = (int) (height / factorForImage);
                Bitmap bmNewSize = Bitmap.createScaledBitmap(bm, newWidthImage, newHeightImage, true);

                // The scaled PNG is buffered in memory and handed to Common.saveInputStreamToDisk
                // as a stream.
                OutputStream outputStream = new ByteArrayOutputStream();
                // use 100 because a PNG is lossless compressed, so it does not matter
                bmNewSize.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(((ByteArrayOutputStream) outputStream).toByteArray());

                Common.saveInputStreamToDisk("no_warning.graphic", byteArrayInputStream);

                try {
                    byteArrayInputStream.close();
                } catch (Exception e) {
                }

                // The preview is refreshed only after the file has been written.
                this.noWarningGraphicRadiogroup.setPreviewImage();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == CODE_FOR_NO_UPDATE_SOUND && resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            try {
                InputStream inputS = this.getContentResolver().openInputStream(intent.getData());
                if (inputS != null) {
                    Common.saveInputStreamToDisk("danger.sound", inputS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Stops any test sound first so it does not keep playing after this screen closes.
        if (warningTestSoundPreference != null) {
            warningTestSoundPreference.stopSound();
        }
        // When hosted inside a parent activity, the parent handles the back press as well; this
        // activity's own handling still runs afterwards.
        if (this.getParent() != null) {
            this.getParent().onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * Public View click handler; it stops the test sound before finishing, the same as the back
     * path.
     */
    public void onClickFinish(View v) {
        if (warningTestSoundPreference != null) {
            warningTestSoundPreference.stopSound();
        }
        this.finish();
    }

	/*
	 * we want to use the Application-specific language for this activity
	 */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the language stored under "language", falling back to the device default, on
        // every configuration change, so a rotation does not switch this screen back to the system
        // language. Locale.setDefault also changes the default for the whole process.
        super.onConfigurationChanged(newConfig);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
        String language = settings.getString("language", Locale.getDefault().getLanguage());
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        newConfig.locale = locale;
        getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getWindow() != null) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // developer option: Don't keep Activities
        try {
            // If the "Don't keep activities" developer setting is on, a non-cancelable error
            // dialog is shown and onCreate returns before any preference is loaded;
            // enableOrDisableSoundOptions relies on findPreference returning null in that case. A
            // missing setting is treated as off.
            if (Settings.System.getInt(this.getContentResolver(),
                    Settings.System.ALWAYS_FINISH_ACTIVITIES) == 1) {
                L.i("Developer Settings: Activities will always be destroyed! Lordetor App will be finished when put in background!");
                LordetorAlertDialog alert = new LordetorAlertDialog(this);
                alert.cancelable = false;
                alert.title = this.getString(R.string.error);
                alert.contentText = this.getString(R.string.developerDeleteActivity);
                alert.positiveText = this.getString(R.string.okayText);
                alert.mPositiveClickListener = new AlertClickListener(alert, 3);
                alert.show();
                return;
            }
        } catch (Settings.SettingNotFoundException e) {
        }

        // Applies the app's chosen language to this context before any strings or preferences are
        // inflated.
        LordetorApplication.getInstance().setLanguageApplication(this.getBaseContext());

        // Clears receivers left by an earlier onCreate on this same instance before new ones are
        // made; unregisterReceiver throws for a receiver that is not registered.
        if (terminateAppReceiver != null) {
            try {
                this.unregisterReceiver(terminateAppReceiver);
            } catch (RuntimeException e) {
                // not registered, just continue
            }
        }

        if (killAppReceiver != null) {
            try {
                this.unregisterReceiver(killAppReceiver);
            } catch (RuntimeException e) {
                // not registered, just continue
            }
        }
        if (bluetoothBroadcastReceiver != null) {
            try {
                this.unregisterReceiver(bluetoothBroadcastReceiver);
            } catch (RuntimeException e) {
                // not registered, just continue
            }
        }

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering the terminate and kill actions to
        // these receivers.
        IntentFilter ifilter = new IntentFilter("de.lordetor.TERMINATE_APP");
        terminateAppReceiver = new OptionsReceiver(this, OptionsReceiver.TERMINATE_APP);
        ContextCompat.registerReceiver(this, terminateAppReceiver, ifilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter ifilterKill = new IntentFilter("de.lordetor.KILL_APP");
        killAppReceiver = new OptionsReceiver(this, OptionsReceiver.KILL_APP);
        ContextCompat.registerReceiver(this, killAppReceiver, ifilterKill, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Follows adapter on/off changes and newly discovered devices, and feeds them into the
        // autostart preference's device list.
        bluetoothBroadcastReceiver = new OptionsReceiver(this, OptionsReceiver.BLUETOOTH_RECEIVER);

        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothDevice.ACTION_FOUND);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        ContextCompat.registerReceiver(this, bluetoothBroadcastReceiver, bluetoothFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The layout is set first, then the preferences are loaded; every findPreference call
        // below needs R.xml.options to be loaded already.
        this.setContentView(R.layout.optionsholder);
        addPreferencesFromResource(R.xml.options);

        // A transparent cache colour hint stops the list from drawing a different colour while it
        // scrolls over the black background.
        this.getListView().setCacheColorHint(0);
        this.getListView().setBackgroundColor(Color.BLACK);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        PreferenceGroup catScreen = (PreferenceCategory) findPreference("generalCategory");
        PreferenceScreen debugScreen = (PreferenceScreen) findPreference("debugPreferenceScreen");
        PreferenceScreen lordetorDeScreen = (PreferenceScreen) findPreference("lordetorDePreferenceScreen");

        TypeOfSpeaker typeOfSpeaker = TypeOfSpeakerHolder.getInstance().getCurrentTypeOfSpeaker();

        // The volume keys then control the stream that suits the current speaker type.
        if (typeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_HFP)) {
            // bluetooth SCO stream
            this.setVolumeControlStream(6);
        } else {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }

        // Registers this activity for updatePlaySounds callbacks; the contains check stops a
        // repeated onCreate from adding it twice.
        ArrayList activities = (ArrayList) PlaySoundsHolder.getInstance().observers;
        if (!activities.contains(this))
            activities.add(this);

        // Without SUPPORTS_LANDSCAPE in OptionsHolder the screen is locked to portrait whatever
        // mode is saved. Otherwise the saved mode from OrientationConfigHolder selects portrait,
        // landscape or reverse landscape, and any other code, such as FREE, allows every rotation
        // the user permits.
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

        // This only forces the checkbox on; when the stored value is false the checkbox keeps the
        // state it was loaded with.
        boolean preselectedPreferenceValue = sharedPref.getBoolean("fcd", true);
        if (preselectedPreferenceValue) {
            LordetorCheckBoxPreference preferenceValue = (LordetorCheckBoxPreference) findPreference("fcd");
            preferenceValue.setChecked(true);
        }

        // This entry is forced off, disabled and removed from the general category, so it never
        // appears.
        LordetorCheckBoxPreference extendedWarningsPreference = (LordetorCheckBoxPreference) findPreference("extendedWarningsInNotificationBar");
        extendedWarningsPreference.setChecked(false);
        extendedWarningsPreference.setEnabled(false);
        catScreen.removePreference(extendedWarningsPreference);

        // These four entries stay visible but are disabled here unconditionally.
        ScreenOverLockscreenPreference screenOverLockscreenKey = (ScreenOverLockscreenPreference) this.findPreference("screenOverLockscreenKey");
        screenOverLockscreenKey.setEnabled(false);

        AutostartViaBluetoothPreference autostartViaBluetoothPreference = (AutostartViaBluetoothPreference) this.findPreference("autostart");
        autostartViaBluetoothPreference.setEnabled(false);

        BlackModeDialogPreference blackModeDialogPreference = (BlackModeDialogPreference) this.findPreference("blackMode");
        blackModeDialogPreference.setEnabled(false);

        WarningOnSmartwatchCheckBoxPreference warninOnSmartwatchPreference = (WarningOnSmartwatchCheckBoxPreference) this.findPreference("showWarningsOnSmartwatchPreference");
        warninOnSmartwatchPreference.setEnabled(false);

        // The background and panel options depend on what BackgroundInfoHolder reports as
        // supported.
        BackgroundModusCheckBoxPreference backgroundModusAsForeground = (BackgroundModusCheckBoxPreference) this.findPreference("higherPriorityForBackgroundModus");
        backgroundModusAsForeground.setEnabled(BackgroundInfoHolder.getInstance().isSupportsBackgroundModus());

        boolean panelSupportedBySoftware = BackgroundInfoHolder.getInstance().isSupportsPanelModus();
        PanelCheckBoxPreference panelForBackgroundModePreference = (PanelCheckBoxPreference) this.findPreference("panelForBackgroundModus");
        panelForBackgroundModePreference.setEnabled(panelSupportedBySoftware);

        PanelWarningCheckBoxPreference panelOnlyForWarningsPreference = (PanelWarningCheckBoxPreference) this.findPreference("panelOnlyForWarnings");
        panelOnlyForWarningsPreference.setEnabled(panelSupportedBySoftware);

        WidgetSizeRadigroup widgetSizeRadigroup = (WidgetSizeRadigroup) this.findPreference("widgetSizeCode");
        widgetSizeRadigroup.setEnabled(panelSupportedBySoftware);

        PanelDirectCheckBoxPreference panelDirectModusPreference = (PanelDirectCheckBoxPreference) this.findPreference("panelDirectModus");
        panelDirectModusPreference.setEnabled(panelSupportedBySoftware);

        WidgetAlphaPreference widgetAlphaView = (WidgetAlphaPreference) this.findPreference("widgetAlphaView");
        widgetAlphaView.setEnabled(panelSupportedBySoftware);

        OrientationRadigroup orientationCode = (OrientationRadigroup) this.findPreference("orientationCode");
        // Reads SUPPORTS_LANDSCAPE from OrientationConfigHolder, whereas the orientation decision
        // above reads it from OptionsHolder; Boolean.valueOf gives false for a missing property.
        orientationCode.setEnabled(Boolean.valueOf(OrientationConfigHolder.getInstance().properties.getProperty("SUPPORTS_LANDSCAPE")));

        noWarningGraphicRadiogroup = (NoWarningGraphicRadiogroup) this.findPreference("noWarningGraphic");
        // A missing SUPPORT_SELECTION_OF_NO_WARNING_GRAPHIC property parses as false and disables
        // the option.
        noWarningGraphicRadiogroup.setEnabled(Boolean.valueOf(OptionsHolder.getInstance().properties
                .getProperty("SUPPORT_SELECTION_OF_NO_WARNING_GRAPHIC")));

        // On these three device names the location-services entry is removed and its stored value
        // is forced to false, so an earlier true setting cannot take effect.
        if (android.os.Build.DEVICE.equalsIgnoreCase("SC-51C")
                || android.os.Build.DEVICE.equalsIgnoreCase("SCG13")
                || android.os.Build.DEVICE.equalsIgnoreCase("r0q")) {
            GoogleLocationServicesCheckBoxPreference googleLoc = (GoogleLocationServicesCheckBoxPreference) this.findPreference("useGoogleLocationServices");
            catScreen.removePreference(googleLoc);
            // write in shared preferences false
            sharedPref.edit().putBoolean("useGoogleLocationServices", false).apply();
        }

        // The debug screen is removed from lordetorDeScreen on every onCreate, so it cannot be
        // reached from this screen.
        lordetorDeScreen.removePreference(debugScreen);

        // ensure that this is not set
        SharedPreferenceReader.getInstance().setAutostartAppViaAwarenessPreference(false);
    }

    @Override
    public final void onDestroy() {
        // Reverses what onCreate set up: unregisters the receivers, leaves the observer list and
        // stops Bluetooth discovery.
        if (terminateAppReceiver != null) {
            try {
                this.unregisterReceiver(terminateAppReceiver);
            } catch (RuntimeException e) {
                // not registered, just continue
            }
        }
        if (killAppReceiver != null) {
            try {
                this.unregisterReceiver(killAppReceiver);
            } catch (RuntimeException e) {
                // not registered, just continue
            }
        }
        if (bluetoothBroadcastReceiver != null) {
            try {
                this.unregisterReceiver(bluetoothBroadcastReceiver);
            } catch (RuntimeException e) {
                // not registered, just continue
            }
        }

        ((ArrayList) PlaySoundsHolder.getInstance().observers).remove(this);

        // Discovery may have been started by the Bluetooth receiver; it is cancelled so a scan
        // does not outlive this screen, and any error from doing so is ignored.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            try {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            } catch (Exception e1) {
            }
        }

        super.onDestroy();
    }

    /*
     * pass the back key on to the parent activity, if there is one
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is forwarded, and super still runs afterwards, so both the parent and
        // this activity see the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && (this.getParent() != null)) {
            this.getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // Stops test playback as soon as the screen loses the foreground.
        if (warningTestSoundPreference != null) {
            warningTestSoundPreference.stopSound();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Makes this screen the current BaseActivity.instance, then re-evaluates the sound options
        // because playSounds or the speaker may have changed while it was hidden.
        BaseActivity.instance = this;
        enableOrDisableSoundOptions();

        // ensure that the title is not seen
        View titleView = this.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        BackgroundInfoHolder backgroundInfoHolder = BackgroundInfoHolder.getInstance();
        synchronized (backgroundInfoHolder) {
            // The increment is done under the holder's lock; onStop decrements through
            // decActivityCounter. While this screen is visible the panel is removed and the
            // notification is updated with false.
            backgroundInfoHolder.activityCounter++;
        }
        PanelHelper.removePanel();
        GPSStatusNotificationService.GPSNotificationServiceBinder activityThatWantsNotification = LordetorApplication.mGPSNotificationServiceBinder;
        if (activityThatWantsNotification != null) {
            activityThatWantsNotification.updateNotification(false);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        BackgroundInfoHolder backgroundInfoHolder = BackgroundInfoHolder.getInstance();
        backgroundInfoHolder.decActivityCounter();
        // While OptionsReceiver is finishing the app, the panel and the notification are not
        // recreated.
        if (!appToBeFinished) {
            PanelHelper.createPanel();
            GPSNotificationHelper.updateNotification(true);
        }
    }
}
