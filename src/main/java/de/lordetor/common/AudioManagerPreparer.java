/*
 * Routes a short sound, played through a MediaPlayer the caller hands in, to Bluetooth HFP,
 * Bluetooth A2DP, the loudspeaker or an automatic choice. The choice depends on the chosen speaker
 * type, the call state and which Bluetooth profiles are connected. prepareAudioManager picks the
 * route and then either plays at once without focus during a call (playSound) or requests
 * transient duckable focus (requestAudioFocusPlaySound); both set the player's stream and gain and
 * report to the static observer. The HFP route is asynchronous: the headset proxy listener starts
 * a virtual voice call or falls back to startBlSco, whose SCO-connected broadcast starts playback.
 * Each prepare is to be followed by unprepareAudioManager, which undoes focus, SCO, speakerphone
 * and volume changes through the shared static fields and atomic flags.
 */
package de.lordetor.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import de.lordetor.R;
import de.lordetor.activity.preference.SharedPreferenceReader;
import de.lordetor.activity.preference.TypeOfSpeaker;
import de.lordetor.activity.preference.TypeOfSpeakerHolder;
import de.lordetor.application.LordetorApplication;
import de.lordetor.logging.L;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioManagerPreparer {

    /**
     * Lazily created by getInstance; the static fields below are shared by every caller through
     * it.
     */
    public static AudioManagerPreparer instance;
    public final LordetorApplication applicationContext;
    /**
     * Route used by the last prepare, possibly downgraded to AUTOMATIC there; it is passed to the
     * observer with each result.
     */
    public static TypeOfSpeaker typeOfSpeaker;
    /**
     * True after construction and after each unprepare; the first prepare that follows clears it,
     * so only that prepare saves the speakerphone mode.
     */
    public final AtomicBoolean isUnprepared;
    /**
     * Set by startBlSco and consumed by unprepare, so exactly one delayed stopBluetoothSco is
     * scheduled per SCO start.
     */
    public final AtomicBoolean setBluetoothScoToStop;
    /**
     * Lets only one connected headset get a virtual voice call start per session; unprepare clears
     * it while stopping those calls.
     */
    public final AtomicBoolean virtualVoiceCallStarted;
    /**
     * Set when SCO was requested but not yet on; the receiver consumes it on CONNECTED so playback
     * starts once, and unprepare clears it so a late connect plays nothing.
     */
    private final AtomicBoolean scoPlaybackPending = new AtomicBoolean(false);
    public final AudioManager audioManager;
    public final SharedPreferences sharedPreferences;
    /**
     * True while this code holds the speakerphone forced on; only the delayed restore in unprepare
     * clears it.
     */
    public final AtomicBoolean setSpeakerphone;
    /**
     * Both handlers post to the main looper; their callbacks are removed before new work so a
     * pending stop or restore cannot undo a fresh route.
     */
    public final Handler bluetoothStopHandler;
    public final Handler setSpeakerphoneHandler;
    /**
     * Saved states; -1 means nothing to restore, while 0 marks a stream that playback raised from
     * silence and unprepare must lower again.
     */
    public static boolean oldSpeakerMode;
    public static int oldVoiceCallVolume;
    public static int oldMusicVolume;
    public MediaPlayer mediaPlayer;
    /**
     * Replaced on every prepare, so async callbacks report to the most recent caller.
     */
    public static AudioManagerPreparerObserver audioManagerPreparerObserver;
    public BluetoothProfileListener bluetoothProfileListener;
    /**
     * Set by the profile listener and cleared on disconnect; unprepare uses both to stop virtual
     * calls and close the proxy.
     */
    public static BluetoothHeadset bluetoothHeadset;
    public static List<BluetoothDevice> connectedDevices;
    public static ScoAudioStateReceiver scoAudioStateReceiver;
    public static AudioManagerFocusChangeListener audioManagerFocusChangeListener;

    public AudioManagerPreparer() {
        this.setBluetoothScoToStop = new AtomicBoolean(false);
        this.bluetoothStopHandler = new Handler(Looper.getMainLooper());
        this.setSpeakerphoneHandler = new Handler(Looper.getMainLooper());
        this.applicationContext = LordetorApplication.getInstance();
        this.audioManager = (AudioManager) this.applicationContext.getSystemService(Context.AUDIO_SERVICE);
        this.virtualVoiceCallStarted = new AtomicBoolean(false);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.applicationContext);
        this.setSpeakerphone = new AtomicBoolean(false);
        // Without an audio service the speaker mode falls back to false and both volumes to -1.
        oldSpeakerMode = this.audioManager != null && this.audioManager.isSpeakerphoneOn();
        oldVoiceCallVolume = this.audioManager != null ? this.audioManager.getStreamVolume(6) : -1;
        oldMusicVolume = this.audioManager != null ? this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
        this.isUnprepared = new AtomicBoolean(true);

        // Stored in static fields, so they refer to the most recently constructed instance.
        audioManagerFocusChangeListener = new AudioManagerFocusChangeListener();
        scoAudioStateReceiver = new ScoAudioStateReceiver();
    {
        // The receiver is registered on the application context here, so SCO state broadcasts
        // reach it before any SCO is started.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        this.applicationContext.registerReceiver(scoAudioStateReceiver, localIntentFilter);
    }

    }

    /**
     * Synchronized so concurrent first calls build only one instance, and with it one receiver
     * registration.
     */
    public synchronized static AudioManagerPreparer getInstance() {
        if (instance == null) {
            instance = new AudioManagerPreparer();
        }
        return instance;
    }

    /**
     * Callers divide the value by 10 to get the player gain, so the default 5 gives 0.5; HFP reads
     * the voice preference, every other route the music one.
     */
    public int getVolumeMediaPlayerFromPreferences() {
        boolean isBluetoothHFP = TypeOfSpeakerHolder.getInstance().getCurrentTypeOfSpeaker().equals(TypeOfSpeaker.BLUETOOTH_HFP);

        //BT HFP  -> Bluetooth SCO Stream wird verwendet, daher das HFP Volume ausgeben
        if (isBluetoothHFP) {
            return this.sharedPreferences.getInt("requestedVolumeForVoiceStream", 5);

            // in allen anderen Fällen STREAM_MUSIC ausgeben
        } else {
            return this.sharedPreferences.getInt("requestedVolumeForMusicStream", 5);
        }

    }

    /**
     * Plays without requesting focus, used during a call, and always reports
     * AUDIOFOCUS_REQUEST_GRANTED; with no player it unprepares and the observer is never called.
     */
    public void playSound(int streamType) {

        if (this.mediaPlayer == null) {
            unprepareAudioManager();
            return;
        }

        // A stored 7 gives a gain of 0.7 for both channels.
        final float newVolume = getVolumeMediaPlayerFromPreferences() / 10.0f;

        try {
            this.mediaPlayer.setAudioStreamType(streamType);
            this.mediaPlayer.setVolume(newVolume, newVolume);
        } catch (IllegalStateException e) {
            L.e("MediaPlayer can not set Volume. Exception: ", e);
        }
        // Reset first so unprepare restores only the streams this call raises from silence.
        oldVoiceCallVolume = -1;
        oldMusicVolume = -1;
        // With the bypass on, a silenced stream is raised to ceil(max * gain): a max of 15 and
        // gain 0.7 give ceil(10.5) = 11; a gain of 0 leaves it at 0.
        if (SharedPreferenceReader.getInstance().prefs.getBoolean("silentModeBypassPreference", false)) {
            //werden im "Geräuschlos"-Modus ausgeführt, aber der Stream wurde auf 0 gesetzt -> Wiederherstellen und Volume Auslesen zum Zurücksetzen
            // stream 6 is the Bluetooth SCO stream
            if (this.audioManager.getStreamVolume(6) == 0) {
                oldVoiceCallVolume = 0;
                this.audioManager.setStreamVolume(6, (int)Math.ceil(this.audioManager.getStreamMaxVolume(6) * newVolume), 0);
            }
            if (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                oldMusicVolume = 0;
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)Math.ceil(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * newVolume), 0);
            }
        }
        // The observer must already be set by prepareAudioManager, or this throws.
        audioManagerPreparerObserver.audioFocusGained(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, this.mediaPlayer, typeOfSpeaker);
    }

    public synchronized void prepareAudioManager(final AudioManagerPreparerObserver observer, MediaPlayer mPlayer, boolean showToasts) {
        audioManagerPreparerObserver = observer;
        this.mediaPlayer = mPlayer;
        // Only the first prepare after an unprepare, with no speakerphone restore pending, saves
        // the speakerphone mode. This keeps a prepare from saving the state an earlier one forced on.
        if (this.isUnprepared.compareAndSet(true, false) && !this.setSpeakerphone.get()) {
            oldSpeakerMode = this.audioManager.isSpeakerphoneOn();
        }
        typeOfSpeaker = TypeOfSpeakerHolder.getInstance().getCurrentTypeOfSpeaker();
        OptionsHolder optionsHolder;
        // Bluetooth routes pass through adapter, enabled, bonded and off-call SCO checks; each
        // failure downgrades to AUTOMATIC and may post its own toast, so two toasts can appear.
        if (typeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_HFP) || typeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_A2DP)) {
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                if (showToasts) {
                    this.runToastOnUIThread(R.string.bluetoothIsNotAvailableWillBeStreamedToAutomatic);
                }
                typeOfSpeaker = TypeOfSpeaker.AUTOMATIC;
            } else {
                if (!bluetoothAdapter.isEnabled()) {
                    if (showToasts) {
                        this.runToastOnUIThread(R.string.bluetoothIsNotEnabledWillBeStreamedToAutomatic);
                    }
                    typeOfSpeaker = TypeOfSpeaker.AUTOMATIC;
                } else {
                    if (!isBluetoothEnabledWithBondedDevices()) {
                        if (showToasts) {
                            this.runToastOnUIThread(R.string.noPairedHeadsetFoundWillBeStreamedToAutomatic);
                        }
                        typeOfSpeaker = TypeOfSpeaker.AUTOMATIC;
                    }
                }
                // Runs even after an earlier check downgraded the route, and applies to A2DP as
                // well as HFP.
                if (!this.audioManager.isBluetoothScoAvailableOffCall()) {
                    if (showToasts) {
                        this.runToastOnUIThread(R.string.platformDoesNotSupportScoForOffCallWillBeStreamedToAutomatic);
                    }
                    typeOfSpeaker = TypeOfSpeaker.AUTOMATIC;
                }
                // During a call with warningSoundDuringCall off, the downgrade reaches the
                // AUTOMATIC block, whose in-call branch plays nothing, so no sound and no observer
                // callback follow.
                if (typeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_HFP)) {

                    if (isInPhoneCall()) {
                        optionsHolder = OptionsHolder.getInstance();

                        if (optionsHolder.prefs.getBoolean("warningSoundDuringCall", false)) {
                            if (showToasts) {
                                this.runToastOnUIThread(R.string.aCallIsGoingOnWillBeStreamedToHFPOverCall);
                            }
                            // Plays on stream 6 straight away, since focus is not requested during
                            // a call.
                            this.playSound(6);
                        } else {
                            if (showToasts) {
                                this.runToastOnUIThread(R.string.aCallIsGoingOnWillBeStreamedToAutomatic);
                            }
                            typeOfSpeaker = TypeOfSpeaker.AUTOMATIC;
                        }
                    } else {
                        this.startBluetoothHFP();
                        // wird direkt von startBluetoothHFP gestartet, falls kein Proxy geholt werden kann.
                        // Ansonsten wird es durch den BluetoothProfileListener im Nachhinein aufgerufen!
                        //the request for focus take place in the BluetoothProfileListener!
                    }

                }
                // Still A2DP only when every check above passed; the same in-call rule as HFP
                // applies, but the music stream is used.
                if (typeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_A2DP)) {

                    if (isInPhoneCall()) {
                        optionsHolder = OptionsHolder.getInstance();
                        if (optionsHolder.prefs.getBoolean("warningSoundDuringCall", false)) {
                            if (showToasts) {
                                this.runToastOnUIThread(R.string.aCallIsGoingOnWillBeStreamedToHFPOverCall);
                            }
                            this.playSound(AudioManager.STREAM_MUSIC);
                        } else {
                            if (showToasts) {
                                this.runToastOnUIThread(R.string.aCallIsGoingOnWillBeStreamedToAutomatic);
                            }
                            typeOfSpeaker = TypeOfSpeaker.AUTOMATIC;
                        }
                    } else {
                        this.requestAudioFocusPlaySound(AudioManager.STREAM_MUSIC);
                    }
                }
            }

        }

        // In a call with the warning preference on, the sound plays on the music stream without a
        // toast and the speakerphone is left untouched.
        if (typeOfSpeaker.equals(TypeOfSpeaker.INTERNAL_SPEAKER) || typeOfSpeaker.equals(TypeOfSpeaker.INTERNAL_SPEAKER_COPY)) {
            if (isInPhoneCall()) {
                optionsHolder = OptionsHolder.getInstance();
                if (optionsHolder.prefs.getBoolean("warningSoundDuringCall", false)) {
                    this.playSound(AudioManager.STREAM_MUSIC);
                } else {
                    if (showToasts) {
                        this.runToastOnUIThread(R.string.aCallIsGoingOnWillBeStreamedToAutomatic);
                    }
                    typeOfSpeaker = TypeOfSpeaker.AUTOMATIC;
                }
            } else {

                // Removing a restore scheduled by an earlier unprepare keeps it from switching the
                // speaker back mid-sound; setting the flag also stops the next prepare from saving
                // this forced state.
                setSpeakerphoneHandler.removeCallbacksAndMessages(null);
                this.setSpeakerphone.set(true);
                this.audioManager.setSpeakerphoneOn(true);

                // getDefaultAdapter is non-null here because the bonded-device check returns true
                // only with an adapter; with A2DP connected, the voice call stream is used instead
                // of music.
                if (isBluetoothEnabledWithBondedDevices() && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothAdapter.STATE_CONNECTED) {
                    this.requestAudioFocusPlaySound(AudioManager.STREAM_VOICE_CALL);
                } else {
                    this.requestAudioFocusPlaySound(AudioManager.STREAM_MUSIC);
                }

            }
        }
        // Priority order: A2DP connected uses music, then an enabled and connected HFP headset
        // uses stream 6 or SCO, and everything else uses music.
        if (typeOfSpeaker.equals(TypeOfSpeaker.AUTOMATIC)) {

            // During a call with the warning preference off, this branch plays nothing.
            if (isInPhoneCall()) {
                optionsHolder = OptionsHolder.getInstance();

                if (optionsHolder.prefs.getBoolean("warningSoundDuringCall", false)) {
                    if (isBluetoothEnabledWithBondedDevices()) {
                        if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothAdapter.STATE_CONNECTED) {
                            this.playSound(AudioManager.STREAM_MUSIC);
                        } else if (optionsHolder.isBluetoothHFPEnabled() && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothAdapter.STATE_CONNECTED) {
                            this.playSound(6);
                        } else {
                            this.playSound(AudioManager.STREAM_MUSIC);
                        }
                    } else {
                        this.playSound(AudioManager.STREAM_MUSIC);
                    }

                }

            } else {
                // Outside a call the same priority applies, but sounds go through focus requests,
                // and HFP goes through the asynchronous proxy path.
                if (isBluetoothEnabledWithBondedDevices()) {
                    if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothAdapter.STATE_CONNECTED) {
                        this.requestAudioFocusPlaySound(AudioManager.STREAM_MUSIC);
                    } else if (OptionsHolder.getInstance().isBluetoothHFPEnabled() && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothAdapter.STATE_CONNECTED) {
                        this.startBluetoothHFP();
                        // wird direkt von startBluetoothHFP gestartet, falls kein Proxy geholt werden kann.
                        // Ansonsten wird es durch den BluetoothProfileListener im Nachhinein aufgerufen!
                        //the request for focus take place in the BluetoothProfileListener!
                    } else {
                        this.requestAudioFocusPlaySound(AudioManager.STREAM_MUSIC);
                    }
                } else {
                    this.requestAudioFocusPlaySound(AudioManager.STREAM_MUSIC);
                }
            }
        }

    }

    /**
     * Posted to the main looper so callers on any thread can show the toast; the argument is a
     * string resource id.
     */
    public void runToastOnUIThread(final int toastMessageId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            Toast.makeText(AudioManagerPreparer.this.applicationContext, toastMessageId, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * True only when an adapter exists, is enabled and has at least one bonded device; a null set
     * or any exception gives false.
     */
    public static boolean isBluetoothEnabledWithBondedDevices() {

        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null) {

            try {
                if (bluetoothAdapter.isEnabled()) {
                    final Set<BluetoothDevice> bluetoothDevices = bluetoothAdapter.getBondedDevices();
                    if (bluetoothDevices != null && !bluetoothDevices.isEmpty()) {
                        return true;
                    } else {
                        return false;
                    }
                }

            } catch (Exception ignored) {
            }

        }

        return false;
    }

    /**
     * Same volume and silent-mode handling as playSound, but passes the result of a transient,
     * duckable focus request (granted or failed) to the observer, and focus changes then reach the
     * focus listener.
     */
    public void requestAudioFocusPlaySound(int streamType) {
        if (this.mediaPlayer == null) {
            unprepareAudioManager();
            return;
        }

        final float newVolume = getVolumeMediaPlayerFromPreferences() / 10.0f;

        try {
            this.mediaPlayer.setAudioStreamType(streamType);
            this.mediaPlayer.setVolume(newVolume, newVolume);
        } catch (IllegalStateException e) {
            L.e("MediaPlayer can not set Volume. Exception: ", e);
        }
        oldVoiceCallVolume = -1;
        oldMusicVolume = -1;
        if (SharedPreferenceReader.getInstance().prefs.getBoolean("silentModeBypassPreference", false)) {
            //werden im "Geräuschlos"-Modus ausgeführt, aber der Stream wurde auf 0 gesetzt -> Wiederherstellen und Volume Auslesen zum Zurücksetzen
            if (this.audioManager.getStreamVolume(6) == 0) {
                oldVoiceCallVolume = 0;
                this.audioManager.setStreamVolume(6, (int) Math.ceil(this.audioManager.getStreamMaxVolume(6) * newVolume), 0);
            }
            if (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                oldMusicVolume = 0;
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) Math.ceil(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * newVolume), 0);
            }
        }
        // The observer gets the raw request result, so it decides whether to start the player when
        // focus is refused.
        audioManagerPreparerObserver.audioFocusGained(this.audioManager.requestAudioFocus(audioManagerFocusChangeListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK), this.mediaPlayer, typeOfSpeaker);
    }

    /**
     * Cancels an SCO stop left pending by an earlier unprepare and marks this SCO to be stopped
     * later; if SCO is already on, it plays at once, otherwise the receiver plays once CONNECTED
     * arrives.
     */
    public synchronized void startBlSco() {
        this.bluetoothStopHandler.removeCallbacksAndMessages(null);
        this.setBluetoothScoToStop.set(true);
        if (this.audioManager.isBluetoothScoOn()) {
            this.requestAudioFocusPlaySound(6);
        } else {
            this.scoPlaybackPending.set(true);
            this.audioManager.startBluetoothSco();
        }
    }

    /**
     * The listener is created once and reused; if getProfileProxy returns false, startBlSco runs
     * at once, otherwise onServiceConnected continues the route.
     */
    public void startBluetoothHFP() {
        if (this.bluetoothProfileListener == null) {
            this.bluetoothProfileListener = new BluetoothProfileListener();
        }
        if (!BluetoothAdapter.getDefaultAdapter().getProfileProxy(this.applicationContext, this.bluetoothProfileListener, BluetoothProfile.HEADSET)) {
            this.startBlSco();
        }
    }

    /**
     * Undoes a prepare in order: focus, virtual voice calls, headset proxy, delayed SCO stop,
     * delayed speakerphone restore, silenced volumes, then the flags the next prepare reads.
     */
    public synchronized void unprepareAudioManager() {
        this.audioManager.abandonAudioFocus(audioManagerFocusChangeListener);

        //Stoppen der VirtualVoiceCall Session
        if (bluetoothHeadset != null && connectedDevices != null && !connectedDevices.isEmpty() && !isInPhoneCall()) {
            Class<?> BluetoothHeadsetClass = BluetoothHeadset.class;
            for (BluetoothDevice headSet : connectedDevices) {
                try {
                    // Cleared before the invoke, so a failed stop still lets the next listener
                    // start a call.
                    this.virtualVoiceCallStarted.set(false);
                    final Method stopScoUsingVirtualVoiceCall = BluetoothHeadsetClass.getMethod("stopScoUsingVirtualVoiceCall", BluetoothDevice.class);
                    stopScoUsingVirtualVoiceCall.invoke(bluetoothHeadset, headSet);
                } catch (Exception ex) {
                    L.e("VirtualVoiceCall Stop Exception: ", ex);
                }
            }
        }

        // Closing the Profile Proxy to BluetoothHeadset
        if (bluetoothHeadset != null && !isInPhoneCall()) {
            // Kept open during a call; the static fields stay set until onServiceDisconnected
            // clears them.
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothHeadset.HEADSET, bluetoothHeadset);
        }

        if (this.setBluetoothScoToStop.compareAndSet(true, false)) {
            // Three listed manufacturers wait 5000 ms before the stop, all others 0 ms.
            long sleepTimeBeforeScoStop = (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("huawei") || Build.MANUFACTURER.equalsIgnoreCase("sony")) ? 5000 : 0;
            bluetoothStopHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isInPhoneCall()) {
                        try {
                            // The stop is skipped during a call or while the player still plays;
                            // if isPlaying throws, SCO is stopped anyway.
                            if (AudioManagerPreparer.this.mediaPlayer == null || !AudioManagerPreparer.this.mediaPlayer.isPlaying()) {
                                AudioManagerPreparer.this.audioManager.stopBluetoothSco();
                            }
                        } catch (Exception e) {
                            AudioManagerPreparer.this.audioManager.stopBluetoothSco();
                        }
                    }
                }
            }, sleepTimeBeforeScoStop);
        }
        if (this.setSpeakerphone.get()) {
            // One listed manufacturer waits 5000 ms, all others 0 ms.
            long sleepTimeBeforeSpeakerphoneStop = Build.MANUFACTURER.equalsIgnoreCase("huawei") ? 5000 : 0;
            setSpeakerphoneHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared only here, so a prepare that runs before this does not
                    // save the forced speaker state; during a call the mode is left as it is.
                    AudioManagerPreparer.this.setSpeakerphone.set(false);
                    if (!isInPhoneCall()) {
                        AudioManagerPreparer.this.audioManager.setSpeakerphoneOn(oldSpeakerMode);
                    }
                }
            }, sleepTimeBeforeSpeakerphoneStop);
        }

        // Only streams marked 0 by this session's playback are set back to silence; if the
        // preference was turned off meanwhile, they stay raised.
        if (SharedPreferenceReader.getInstance().prefs.getBoolean("silentModeBypassPreference", false)) {
            if (oldVoiceCallVolume == 0) {
                this.audioManager.setStreamVolume(6, oldVoiceCallVolume, 0);
            }
            if (oldMusicVolume == 0) {
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldMusicVolume, 0);
            }
        }

        // Clearing pending SCO playback keeps a late CONNECTED from playing; setting isUnprepared
        // lets the next prepare save the speaker mode again.
        this.scoPlaybackPending.set(false);
        this.isUnprepared.set(true);

    }

    /**
     * @return true = Phone is not free, false = phone is available.
     */
    public static boolean isInPhoneCall() {
        // Ringing and off-hook count as a call; idle, an unknown state, no telephony service or a
        // SecurityException all give false.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) LordetorApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Prüfe ob das Telefon in einem Anruf ist
                switch (telephonyManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        return true;
                    case TelephonyManager.CALL_STATE_IDLE:
                        return false;
                }
            }
        } catch (SecurityException e) {
            L.e("TelephonyManager.getCallState(): ", e);
        }
        return false;
    }


    /**
     * Receives the focus result, the player and the route; the route is the static value current
     * at call time.
     */
    public interface AudioManagerPreparerObserver {

        /**
         * Called synchronously from prepare on immediate paths, and later from the profile
         * listener or SCO receiver on asynchronous ones.
         */
        void audioFocusGained(final int audioFocusRequest, final MediaPlayer mPlayer, TypeOfSpeaker currentTypeOfSpeaker);
    }

    public final class ScoAudioStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra gives -1, which matches no branch.
            int currentScoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            // compareAndSet makes repeated CONNECTED broadcasts play the sound only once per SCO
            // request.
            if (currentScoAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED && AudioManagerPreparer.this.scoPlaybackPending.compareAndSet(true, false)) {
                AudioManagerPreparer.this.requestAudioFocusPlaySound(6);

            } else if (currentScoAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                if (AudioManagerPreparer.this.audioManager != null) {
                    if (!isInPhoneCall()) {
                        // SCO is not stopped here, it could not be restarted when the SCO state comes in again
                    }
                }
            } else if (currentScoAudioState == AudioManager.SCO_AUDIO_STATE_ERROR) {
                if (AudioManagerPreparer.this.audioManager != null) {
                    isInPhoneCall();
                }
            }
        }
    }

    /**
     * Lowers the gain to 0.5 while ducking and restores the preferred gain when focus returns. On
     * any loss, the player is released and cleared here and in the sound player that owns it, so
     * the next sound starts with a new player.
     */
    public final class AudioManagerFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(final int focusChange) {
            try {
                // Ducks only when the preferred gain is above 0.5: a stored 8 gives 0.8 and drops
                // to 0.5, while a stored 4 keeps 0.4.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    float currentVolume = getVolumeMediaPlayerFromPreferences() / 10.0f;

                    if (currentVolume > 0.5f) {
                        if (AudioManagerPreparer.this.mediaPlayer != null) {
                            AudioManagerPreparer.this.mediaPlayer.setVolume(0.5f, 0.5f);
                        }
                    }

                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    //wieder zurück zum normalen Lautstärkelevel.
                    final float currentVolume = getVolumeMediaPlayerFromPreferences() / 10.0f;

                    // Reapplies the preferred gain, undoing a duck.
                    if (AudioManagerPreparer.this.mediaPlayer != null) {
                        AudioManagerPreparer.this.mediaPlayer.setVolume(currentVolume, currentVolume);
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    if (AudioManagerPreparer.this.audioManager != null) {
                        AudioManagerPreparer.this.audioManager.abandonAudioFocus(AudioManagerPreparer.audioManagerFocusChangeListener);
                    }

                    if (AudioManagerPreparer.this.mediaPlayer != null) {
                        // Kept so the owners' fields can be compared by identity after this field
                        // is cleared.
                        final MediaPlayer released = AudioManagerPreparer.this.mediaPlayer;
                        AudioManagerPreparer.this.mediaPlayer.stop();
                        AudioManagerPreparer.this.mediaPlayer.reset();
                        AudioManagerPreparer.this.mediaPlayer.release();
                        AudioManagerPreparer.this.mediaPlayer = null;
                        // The sound ends without completion: its owner drops the released player
                        // and its preparing flag, or every later sound would be skipped.
                        LordetorWarningNotificationSoundPlayer.myMediaPlayerIsPreparing.set(false);
                        GPSStatusSoundPlayer.myMediaPlayerIsPreparing.set(false);
                        if (LordetorWarningNotificationSoundPlayer.instance != null && LordetorWarningNotificationSoundPlayer.instance.myMediaPlayer == released) {
                            LordetorWarningNotificationSoundPlayer.instance.myMediaPlayer = null;
                        }
                        if (GPSStatusSoundPlayer.instance != null && GPSStatusSoundPlayer.instance.myMediaPlayer == released) {
                            GPSStatusSoundPlayer.instance.myMediaPlayer = null;
                        }
                    }
                }
            } catch (IllegalStateException ignored) {
                //can be ignored
            }
        }
    }

    public final class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
        @Override
        public void onServiceConnected(final int profile, final BluetoothProfile proxy) {

            // Only the headset profile is handled; the proxy is stored statically so unprepare can
            // stop calls and close it.
            if (profile == BluetoothHeadset.HEADSET) {
                bluetoothHeadset = (BluetoothHeadset) proxy;
                try {
                    // If this throws, connectedDevices keeps whatever value it held before.
                    connectedDevices = bluetoothHeadset.getConnectedDevices();
                } catch (Exception ignore) {
                }
                // Without a connected headset the sound plays on the music stream with no focus
                // request.
                if (connectedDevices == null || connectedDevices.isEmpty()) {
                    // no virtual voice call is possible
                    AudioManagerPreparer.this.playSound(AudioManager.STREAM_MUSIC);
                } else {
                    //start the required "virtual voice call"
                    final Class<?> BluetoothHeadsetClass = BluetoothHeadset.class;
                    Object startedSuccessfully = null;
                    for (BluetoothDevice headSet : connectedDevices) {
                        try {
                            // The first device to pass compareAndSet is the only one attempted; if
                            // its start throws, later devices are not tried because the flag stays
                            // true.
                            if (AudioManagerPreparer.this.virtualVoiceCallStarted.compareAndSet(false, true)) {
                                final Method startScoUsingVirtualVoiceCall = BluetoothHeadsetClass.getMethod("startScoUsingVirtualVoiceCall", BluetoothDevice.class);
                                startedSuccessfully = startScoUsingVirtualVoiceCall.invoke(bluetoothHeadset, headSet);
                            }
                        } catch (Exception ex) {
                            L.e("VirtualVoiceCall Start Exception: ", ex);
                        }
                    }
                    // A null result means no attempt succeeded without an exception; null or false
                    // falls back to plain SCO.
                    if (startedSuccessfully != null && (Boolean) startedSuccessfully) {
                        AudioManagerPreparer.this.requestAudioFocusPlaySound(6);
                    } else {
                        //virtual voice call not possible, start SCO instead
                        AudioManagerPreparer.this.startBlSco();
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(final int profile) {
            if (profile == BluetoothProfile.A2DP) {

            } else if (profile == BluetoothHeadset.HEADSET) {
                // Clearing both fields makes unprepare skip the virtual-call stop and the proxy
                // close.
                if (connectedDevices != null) {
                    connectedDevices.clear();
                    connectedDevices = null;
                }
                bluetoothHeadset = null;
            }
        }
    }

}
