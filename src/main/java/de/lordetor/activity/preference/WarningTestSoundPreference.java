/*
 * Shows a settings row for testing the warning sound, with one seek bar for the app's own playback
 * volume and one that mirrors the system stream volume. onCreateView uses the current speaker type
 * to choose between the Bluetooth SCO stream (6) and the music stream, loads both bars, and
 * installs a VolumeKeyListener that re-syncs the system bar on key presses. doSoundTest loads the
 * sound into a reused MediaPlayer and passes it to AudioManagerPreparer with this object as
 * observer. audioFocusGained then prepares the player either at once or after a Bluetooth delay,
 * and stopSound tears it down so the next test builds a fresh one.
 */
package de.lordetor.activity.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.activity.DialogClickListener;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.AudioManagerPreparer;
import de.lordetor.common.GPSStatusSoundPlayer;
import de.lordetor.common.OptionsHolder;
import de.lordetor.logging.L;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class WarningTestSoundPreference extends Preference implements SeekBar.OnSeekBarChangeListener, AudioManagerPreparer.AudioManagerPreparerObserver {
    /**
     * Shared by doSoundTest, stopSound and onProgressChanged; null means that no player exists yet
     * or that the last one was released.
     */
    public MediaPlayer myMediaPlayer;
    public final AudioManager audioManager;
    /**
     * Set on each onCreateView from the current speaker type; it selects the stream and the
     * preference key both here and in VolumeKeyListener.
     */
    public boolean isPreferHFP;
    public static final int initialized;
    public final SharedPreferences prefs;
    static {
        initialized = 0;
    }

    /**
     * Constructs a new <code> WarningTestSoundPreference </code> with the given context's theme the supplied attribute set, and default style.
     *
     * @param context {@link Context}
     * @param attrs {@link AttributeSet}
     * @param defStyle {@link int}
     */
    public WarningTestSoundPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
        setLayoutResource(R.layout.sound_seekbar_layout);
    }

    /**
     * Constructs a new <code> WarningTestSoundPreference </code> with the given context's theme the supplied attribute set and a default style.
     *
     * @param context {@link Context}
     * @param attrs {@link AttributeSet}
     */
    public WarningTestSoundPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
        setLayoutResource(R.layout.sound_seekbar_layout);
    }

    /**
     * Constructs a new <code> WarningTestSoundPreference </code> with the system's default style.
     *
     * @param context {@link Context}
     */
    public WarningTestSoundPreference(final Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
        setLayoutResource(R.layout.sound_seekbar_layout);
    }

    @Override
    public final View onCreateView(final ViewGroup parent) {
        final View row = super.onCreateView(parent);

        isPreferHFP = TypeOfSpeakerHolder.getInstance().getCurrentTypeOfSpeaker().equals(TypeOfSpeaker.BLUETOOTH_HFP);

        // Registered on the parent list view rather than on this row, so volume keys reaching the
        // list refresh this row's system seek bar.
        parent.setOnKeyListener(new VolumeKeyListener(this));

        mediaPlayerVolumeSeekBar = (SeekBar) row.findViewById(R.id.media_player_volume);
        mediaPlayerVolumeSeekBar.setOnSeekBarChangeListener(this);
        mediaPlayerVolumeSeekBar.setSoundEffectsEnabled(false);
        mediaPlayerVolumeSeekBar.setEnabled(true);
        // App volume runs from 0 to 10 and is stored separately per stream type; with the default
        // 5, the player volume later becomes 5 / 10f = 0.5.
        mediaPlayerVolumeSeekBar.setMax(10);
        mediaPlayerVolumeSeekBar.setProgress((isPreferHFP ? prefs.getInt("requestedVolumeForVoiceStream", 5) : prefs.getInt("requestedVolumeForMusicStream", 5)));

        audioManagerVolumeText = (TextView) row.findViewById(R.id.audio_manager_volume_text);
        audioManagerVolumeSeekBar = ((SeekBar) row.findViewById(R.id.audio_manager_volume));
        // Both bars share this listener, and onProgressChanged tells them apart by object
        // identity.
        audioManagerVolumeSeekBar.setOnSeekBarChangeListener(this);
        audioManagerVolumeSeekBar.setSoundEffectsEnabled(false);
        audioManagerVolumeSeekBar.setEnabled(true);


        // stream 6 is the bluetooth SCO stream
        if(isPreferHFP){
            ((Activity) getContext()).setVolumeControlStream(6);
            // The range comes from the stream's own step count, so progress values map one to one
            // onto system volume levels for setStreamVolume.
            audioManagerVolumeSeekBar.setMax(audioManager.getStreamMaxVolume(6));
            audioManagerVolumeSeekBar.setProgress(audioManager.getStreamVolume(6));
            audioManagerVolumeText.setText(getContext().getString(R.string.systemPhoneLoudness));
        }else{
            ((Activity) getContext()).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            audioManagerVolumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            audioManagerVolumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            audioManagerVolumeText.setText(getContext().getString(R.string.systemMusicLoudness));
        }


        final Button soundButton = (Button) row.findViewById(R.id.sound_button);
        soundButton.setOnClickListener(new DialogClickListener(7, this));
        return row;
    }

    /**
     * Synchronized so that concurrent calls cannot interleave on the shared player. A test that is
     * already playing is left alone; an idle player is reset so it can take a new data source.
     */
    public final synchronized void doSoundTest() {
        if (myMediaPlayer != null) {
            try {
                if (myMediaPlayer.isPlaying()) {
                    return;
                } else {
                    myMediaPlayer.reset();
                }
            } catch (final Exception ex) {
                // no sound
            }
        } else {
            myMediaPlayer = new MediaPlayer();
        }

        AssetFileDescriptor descriptor = null;
        FileDescriptor descriptor1 = null;
        FileInputStream inputStream = null;
        // Voice sounds use the bundled raw resource; otherwise the sound is read from the
        // app-private file danger.sound, and if that file is missing both descriptors stay null.
        if (OptionsHolder.getInstance().isVoiceSounds()) {
            descriptor = getContext().getResources().openRawResourceFd(R.raw.mobile_camera_300m);
        } else {

            try {
                inputStream = LordetorApplication.getInstance().openFileInput("danger.sound");
                descriptor1 = inputStream.getFD();
            } catch (final IOException e1) {
                // no sound file available
            }
        }


        try {
            // If neither descriptor was obtained, nothing is passed to AudioManagerPreparer and no
            // sound plays, but the vibration below still runs. Failures while setting the data
            // source are swallowed.
            if (descriptor != null) {
                myMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                // This preference is passed as the observer, and its audioFocusGained below
                // prepares the player once a focus result arrives.
                AudioManagerPreparer.getInstance().prepareAudioManager(this, myMediaPlayer, false);
            } else {
                if (descriptor1 != null) {
                    myMediaPlayer.setDataSource(descriptor1);
                    inputStream.close();
                    AudioManagerPreparer.getInstance().prepareAudioManager(this, myMediaPlayer, false);
                }
            }
        } catch (final Exception e) {
            // no sound
        }

        // Vibration is read from the OptionsHolder preferences and defaults to off.
        final boolean vibration = OptionsHolder.getInstance().prefs.getBoolean("vibration", false);
        if (vibration) {
            // Vibration
            final long[] pattern = { 0, 500, 500, 500, 500, 500 };
            final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // The pattern starts at once and gives three 500 ms pulses separated by 500 ms
                // pauses, 2.5 s in total; -1 plays it once without repeating.
                vibrator.vibrate(pattern, -1);
            }
        }
    }

    /**
     * Calls stop, reset and release in that order. If any of them throws, for example stop in a
     * state where it is not allowed, reset and release are retried separately and their own
     * failures are ignored. Either way the field ends up null, so doSoundTest creates a new
     * player.
     */
    public final void stopSound() {
        if (myMediaPlayer != null) {
            try {
                myMediaPlayer.stop();
                myMediaPlayer.reset();
                myMediaPlayer.release();
                myMediaPlayer = null;
            } catch (final Exception e) {
                try {
                    myMediaPlayer.reset();
                } catch (final Exception e1) {
                }
                try {
                    myMediaPlayer.release();
                } catch (final Exception e1) {
                }
                myMediaPlayer = null;
            }
        }
    }

    @Override
    public final void audioFocusGained(final int focusRequestResult, MediaPlayer mediaPlayer, TypeOfSpeaker currentTypeOfSpeaker) {

        // The GPSStatusSoundPlayer listeners are attached before preparing, so they are in place
        // for the prepared and completed events.
        if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.setOnPreparedListener(new GPSStatusSoundPlayer.OnPrepared(1));
            mediaPlayer.setOnCompletionListener(new GPSStatusSoundPlayer.OnCompleted(1));

            // The delayed path needs HFP enabled in the options, Bluetooth on with bonded devices,
            // and a speaker type of BLUETOOTH_HFP or AUTOMATIC. Preparing is then postponed on the
            // main thread by hfpDelayMultiply seconds; for example, the default 2 gives a delay of
            // 2000 ms.
            if (OptionsHolder.getInstance().isBluetoothHFPEnabled() && AudioManagerPreparer.isBluetoothEnabledWithBondedDevices() && (currentTypeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_HFP) || currentTypeOfSpeaker.equals(TypeOfSpeaker.AUTOMATIC))) {
                final int delay = prefs.getInt("hfpDelayMultiply", 2);
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new GPSStatusSoundPlayer.Handle(mediaPlayer, 1), delay * 1000);

            } else {
                try {
                    // Otherwise the player is prepared synchronously on the calling thread, and a
                    // failure is only logged.
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    L.e("MediaPlayer can not prepare(). Exception: ", e);
                }
            }
        } else {
            // When focus is denied, the preparer's audio setup is undone and the player is not
            // prepared.
            AudioManagerPreparer.getInstance().unprepareAudioManager();
        }
    }

    public SeekBar audioManagerVolumeSeekBar;
    public SeekBar mediaPlayerVolumeSeekBar;
    public TextView audioManagerVolumeText;

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only user drags are saved, so the setProgress calls in onCreateView and
        // VolumeKeyListener never write back to the preferences or to the system.
        if (seekBar == mediaPlayerVolumeSeekBar) {
            if (fromUser) {
                final SharedPreferences.Editor edit = prefs.edit();
                if(isPreferHFP){
                    edit.putInt("requestedVolumeForVoiceStream", progress);
                }else{
                    edit.putInt("requestedVolumeForMusicStream", progress);
                }
                edit.apply();

                if (myMediaPlayer != null) {
                    // Progress maps linearly to player gain; for example, 7 gives 0.7f on both
                    // channels. A player in a state that rejects setVolume only logs the error.
                    final float volumeFacor = progress / 10f;
                    try {
                        myMediaPlayer.setVolume(volumeFacor, volumeFacor);
                    } catch (IllegalStateException e) {
                        L.e("MediaPlayer can not set Volume. Exception: ", e);
                    }
                }
            }
        } else if (seekBar == audioManagerVolumeSeekBar){
            if (fromUser) {
                if(isPreferHFP){
                    // The system bar writes the stream level directly and shows the system volume
                    // panel.
                    audioManager.setStreamVolume(6, progress, AudioManager.FLAG_SHOW_UI);
                }else{
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI);
                }
            }
        }

    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        // NO IMPLEMENTATION
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // NO IMPLEMENTATION
    }

}
