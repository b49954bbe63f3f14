/*
 * Plays a spoken sound when the GPS status changes. playGPSStatusChange checks the sound
 * preferences and skips a repeat of the last status or a sound still running. It then loads the
 * matching raw resource into one reused MediaPlayer and asks AudioManagerPreparer for audio focus.
 * That preparer calls back audioFocusGained, which marks the player busy, prepares it at once or
 * after a Bluetooth hands-free delay, and starts it once prepared. Completion or a failed prepare
 * clears the busy flag and releases the audio routing. The nested listener classes repeat these
 * steps, keyed by a kind code; kind 2 clears the flag of LordetorWarningNotificationSoundPlayer.
 */
package de.lordetor.common;

import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import de.lordetor.R;
import de.lordetor.activity.preference.TypeOfSpeaker;
import de.lordetor.application.LordetorApplication;
import de.lordetor.logging.L;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GPSStatusSoundPlayer implements AudioManagerPreparer.AudioManagerPreparerObserver {

    public MediaPlayer myMediaPlayer;
    public static GPSStatusSoundPlayer instance;
    /**
     * Static, so it outlives single calls. getInstance starts it at 2, so a first report of 1 or 3
     * always counts as a change.
     */
    public static int lastPlayedStatus;
    public SharedPreferences prefs;

    /**
     * Stays true from focus gain until playback completes or prepare fails, which blocks
     * overlapping sounds.
     */
    public static final AtomicBoolean myMediaPlayerIsPreparing = new AtomicBoolean(false);

    /**
     * @return die einzige Instanz dieser Klasse
     */
    public synchronized static GPSStatusSoundPlayer getInstance() {
        if (null == instance) {
        	instance = new GPSStatusSoundPlayer();
            lastPlayedStatus = 2;
        }
        return instance;
    }

    /**
     * Runs under the instance lock, so concurrent status reports are handled one at a time.
     */
    public synchronized void playGPSStatusChange(int status, LordetorApplication theContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(theContext);
        // playSounds mutes all sounds and gpsSound mutes only this one; both default to true when
        // unset.
        boolean playSounds = PlaySoundsHolder.getInstance().prefs.getBoolean("playSounds", true);
        if (playSounds == false) return;
        boolean gpsStatusSound = OptionsHolder.getInstance().prefs.getBoolean("gpsSound", true);
        if (gpsStatusSound == true) {
            if (lastPlayedStatus == status) {
                return;
            }
            // Updated before the busy check. If status 3 is playing and 1 arrives,
            // lastPlayedStatus becomes 1 and nothing plays, and the fix sound is not replayed
            // later.
            lastPlayedStatus = status;
            if (myMediaPlayer != null) {
                try {
                    if (myMediaPlayer.isPlaying() || (myMediaPlayerIsPreparing.get() == true)) {
                        return;
                    }
                    // Resetting returns the reused player to idle so a new data source can be set;
                    // errors here are swallowed.
                    myMediaPlayer.reset();
                } catch (Exception e) { }
            } else {
                myMediaPlayer = new MediaPlayer();
            }
            try {
                // 3 = kein GPS, 1 = GPS-Fix gefunden
                if (status == 3) {
                    AssetFileDescriptor afd = theContext.getResources().openRawResourceFd(R.raw.no_gps_searching_for_satellite);
                    myMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    // Playback goes on only when the preparer calls audioFocusGained on this
                    // observer.
                    AudioManagerPreparer.getInstance().prepareAudioManager(this, myMediaPlayer, true);
                } else if (status == 1) {
                    AssetFileDescriptor afd = theContext.getResources().openRawResourceFd(R.raw.gps_fix_found);
                    myMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    AudioManagerPreparer.getInstance().prepareAudioManager(this, myMediaPlayer, true);
                }
            } catch (Exception e) { }
        } else {
            L.i("No GPS Sound since it is disabled");
        }
    }

    @Override
    public void audioFocusGained(final int preparerId, final MediaPlayer myMediaPlayer, final TypeOfSpeaker audioOutputDevice) {
        // Only AUDIOFOCUS_GAIN leads to playback; any other value releases the routing and the
        // sound is dropped.
        switch (preparerId) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Set before prepare, so playGPSStatusChange refuses new sounds until completion
                // or failure clears it.
                myMediaPlayerIsPreparing.set(true);
                myMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                myMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        myMediaPlayerIsPreparing.set(false);
                        AudioManagerPreparer.getInstance().unprepareAudioManager();
                    }
                });
                // The delay applies only when hands-free is enabled in the options, Bluetooth has
                // bonded devices, and the chosen output is hands-free or automatic.
                if ((OptionsHolder.getInstance().isBluetoothHFPEnabled() == true) && (AudioManagerPreparer.isBluetoothEnabledWithBondedDevices() == true) && ((audioOutputDevice.equals(TypeOfSpeaker.BLUETOOTH_HFP)) || (audioOutputDevice.equals(TypeOfSpeaker.AUTOMATIC)))) {
                    // Delay in seconds, default 2, which posts the prepare 2000 ms later on the
                    // main thread so the hands-free link can open.
                    int hfpDelayMultiply = prefs.getInt("hfpDelayMultiply", 2);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            try {
                                myMediaPlayer.prepare();
                            } catch (Exception ex) {
                                L.e("MediaPlayer can not prepare(). Exception: ", ex);
                                // Ending as a finished playback would clears the busy flag, which
                                // would otherwise block every later GPS sound.
                                new OnCompleted(0).onCompletion(myMediaPlayer);
                            }
                        }
                    }, hfpDelayMultiply * 1000L);
                } else {
                    try {
                        myMediaPlayer.prepare();
                    } catch (Exception ex) {
                        L.e("MediaPlayer can not prepare(). Exception: ", ex);
                        new OnCompleted(0).onCompletion(myMediaPlayer);
                    }
                }
                break;
            default:
                AudioManagerPreparer.getInstance().unprepareAudioManager();
                break;
        }
    }

    /**
     * Starts the player once it is prepared. kind: 0 GPS status sound, 1 test sound of the
     * options, 2 warning sound (LordetorWarningNotificationSoundPlayer).
     */
    public static final class OnPrepared implements MediaPlayer.OnPreparedListener {
        public final int kind;

        public OnPrepared(int kind) {
            this.kind = kind;
        }

        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    }

    /**
     * After playback: clears the preparing flag of the player that played (kind as in
     * OnPrepared; the test sound has none) and releases the audio routing.
     */
    public static final class OnCompleted implements MediaPlayer.OnCompletionListener {
        public final int kind;

        public OnCompleted(int kind) {
            this.kind = kind;
        }

        public void onCompletion(MediaPlayer mp) {
            if (kind == 2) {
                LordetorWarningNotificationSoundPlayer.myMediaPlayerIsPreparing.set(false);
            } else if (kind == 0) {
                myMediaPlayerIsPreparing.set(false);
            }
            AudioManagerPreparer.getInstance().unprepareAudioManager();
        }
    }

    /**
     * Prepares the player later, when the Bluetooth hands-free link had time to open. A failed
     * prepare ends as a completed playback would.
     */
    public static final class Handle implements Runnable {
        public final MediaPlayer mediaPlayer;
        public final int kind;

        public Handle(MediaPlayer mediaPlayer, int kind) {
            this.mediaPlayer = mediaPlayer;
            this.kind = kind;
        }

        /**
         * Does the same work as the inline delayed runnable in audioFocusGained, but passes its
         * own kind to the cleanup.
         */
        public void run() {
            try {
                mediaPlayer.prepare();
            } catch (Exception ex) {
                L.e("MediaPlayer can not prepare(). Exception: ", ex);
                new OnCompleted(kind).onCompletion(mediaPlayer);
            }
        }
    }
}
