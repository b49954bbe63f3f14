/*
 * Turns an approaching speed camera or road danger into driver warnings across four distance
 * stages: vibration, a notification-bar text, an optional screen wake-up, and a spoken or beeped
 * sound. The caller passes four thresholds, and each warning channel works out which stage the
 * rounded distance falls in. Each channel records its last stage in OptionsHolder, so a stage is
 * not repeated while it stays the last one reported. Sound is tracked per lordetor id, while
 * vibration and the notification bar each use a single shared value. playNotification picks a
 * sound source and loads it into one shared MediaPlayer, then asks AudioManagerPreparer for audio
 * focus. The focus result comes back through audioFocusGained, which prepares the player, either
 * at once or after a Bluetooth delay.
 */
package de.lordetor.common;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import de.lordetor.R;
import de.lordetor.activity.BaseActivity;
import de.lordetor.activity.MainScreen;
import de.lordetor.activity.preference.TypeOfSpeaker;
import de.lordetor.application.LordetorApplication;
import de.lordetor.location.Lordetor;
import de.lordetor.logging.L;
import de.lordetor.notification.WarningNotificationHelper;
import de.lordetor.panel.PanelHelper;
import de.lordetor.util.Common;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the preparer's observer interface, so the focus request made in playNotification is
 * answered through audioFocusGained on this same object. The deprecation suppression covers
 * isScreenOn, the screen-bright wake lock, inKeyguardRestrictedInputMode, vibrate with a plain
 * duration and PreferenceManager.
 */
@SuppressWarnings("deprecation")
public final class LordetorWarningNotificationSoundPlayer implements AudioManagerPreparer.AudioManagerPreparerObserver {

    /**
     * The single player returned by getInstance, created on the first call.
     */
    public static LordetorWarningNotificationSoundPlayer instance = null;

    /**
     * Static wake lock. playNotification creates and acquires a new one each time a warning
     * arrives while the screen is off, replacing the previous reference.
     */
    public static PowerManager.WakeLock wl;

    /**
     * Reloaded at the start of every playNotification call. audioFocusGained reads the HFP delay
     * from it, so it depends on playNotification having run first, which happens because the focus
     * request is made there.
     */
    public SharedPreferences prefs;

    // MediaPlayer for playing the warning sounds
    public MediaPlayer myMediaPlayer;

    /**
     * Set to true in audioFocusGained just before preparing. While it is true, playNotification
     * returns early instead of resetting the player, so a new warning cannot interrupt a
     * preparation that is still running.
     */
    public static final AtomicBoolean myMediaPlayerIsPreparing = new AtomicBoolean(false);

    /**
     * Return the running instance
     *
     * @return Returns the running instance
     */
    public static synchronized LordetorWarningNotificationSoundPlayer getInstance() {

        // getInstance is synchronized, so concurrent first calls cannot create two players.
        if (instance == null) {
            instance = new LordetorWarningNotificationSoundPlayer();
        }

        return instance;
    }

    /**
     * Helper method.
     * Opens an {@link AssetFileDescriptor} For the given {@link Lordetor}.
     *
     * @param application
     *            The current {@link LordetorApplication}.
     *
     * @param lordetor
     *            The given {@link Lordetor} for which the sound should be opened.
     *
     * @param distance
     *            The distance in meters.
     *
     * @return Returns the {@link AssetFileDescriptor} or null if there is no sound for the type and distance.
     */
    public static AssetFileDescriptor setDangerSoundFromRawResource(LordetorApplication application, Lordetor lordetor, int distance) {

        // Stays null for any type outside 20 to 25 and for any distance other than exactly 150,
        // 300, 500 or 1000. The caller then falls back to the danger.sound file.
        AssetFileDescriptor afd = null;

        // Each danger type from 20 to 25 has its own set of four clips. For example, type 22 with
        // distance 300 opens danger_roadwork_300m.
        switch (lordetor.type) {
        case 20:
            // A threshold of 150 metres is announced with the 100m clip.
            if (distance == 150) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_tailback_100m);
            } else if (distance == 300) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_tailback_300m);
            } else if (distance == 500) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_tailback_500m);
            } else if (distance == 1000) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_tailback_1000m);
            }
            break;
        case 21:
            if (distance == 150) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_accident_100m);
            } else if (distance == 300) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_accident_300m);
            } else if (distance == 500) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_accident_500m);
            } else if (distance == 1000) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_accident_1000m);
            }
            break;
        case 22:
            if (distance == 150) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_roadwork_100m);
            } else if (distance == 300) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_roadwork_300m);
            } else if (distance == 500) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_roadwork_500m);
            } else if (distance == 1000) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_roadwork_1000m);
            }
            break;
        case 23:
            if (distance == 150) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_obstacle_100m);
            } else if (distance == 300) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_obstacle_300m);
            } else if (distance == 500) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_obstacle_500m);
            } else if (distance == 1000) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_obstacle_1000m);
            }
            break;
        case 24:
            if (distance == 150) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_slipperiness_100m);
            } else if (distance == 300) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_slipperiness_300m);
            } else if (distance == 500) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_slipperiness_500m);
            } else if (distance == 1000) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_slipperiness_1000m);
            }
            break;
        case 25:
            if (distance == 150) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_obstructed_view_100m);
            } else if (distance == 300) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_obstructed_view_300m);
            } else if (distance == 500) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_obstructed_view_500m);
            } else if (distance == 1000) {
                afd = application.getResources().openRawResourceFd(R.raw.danger_obstructed_view_1000m);
            }
            break;
        // Camera types and any unknown danger type open nothing here.
        default:
            break;
        }

        // The caller owns the returned descriptor and must close it. playNotification closes it
        // right after handing it to the MediaPlayer.
        return afd;
    }

    /**
     * Helper method.
     * Returns true if the sound notification should be played for the given camera.
     *
     * @param lordetor The given {@link Lordetor} for which this information should be calculated.
     *
     * @return Returns true if the sound notification should be played for the given camera.
     */
    public static boolean soundNotificationShouldBePlayedForCam(Lordetor lordetor) {

        // A null lordetor yields false, and playNotification then plays nothing.
        boolean returnValue = false;

        if (lordetor != null) {

            boolean showConstructionsCamerasAccoustic = true;

            // Only type 22 is switchable, through "accousticWarningOfConstructionsCams", which
            // defaults to true. Every other non-null lordetor returns true.
            if (lordetor.type == 22) {
                showConstructionsCamerasAccoustic =
                        OptionsHolder.getInstance().prefs.getBoolean("accousticWarningOfConstructionsCams", true);
            }

            if (showConstructionsCamerasAccoustic) {
                returnValue = true;
            }
        }

        return returnValue;
    }

    /**
     * Helper method.
     * Vibrate if need and if not done for the given distance.
     * There are four warning stages for vibration:
     * <p>
     *     <ul>
     *         <li>
     *             Camera / danger is within distance00 and farther than distance01
     *         </li>
     *         <li>
     *             Camera / danger is within distance01 and farther than distance02
     *         </li>
     *         <li>
     *             Camera / danger is within distance02 and farther than distance03
     *         </li>
     *         <li>
     *             Camera / danger is within distance03
     *         </li>
     *     </ul>
     * </p>
     *
     * @param lordetor    The given {@link Lordetor} for which this should be executed.
     *
     * @param distance01 Threshold between the first and the second stage
     *
     * @param distance02 Threshold between the second and the third stage
     *
     * @param distance03 Threshold between the third and the last stage
     *
     * @param distance00 Outer limit of the first stage
     */
    public static void vibrate(Lordetor lordetor, int distance01, int distance02, int distance03, int distance00) {

        // Vibration is off unless the "vibration" preference has been set to true.
        boolean vibrate = OptionsHolder.getInstance().prefs.getBoolean("vibration", false);
        if (vibrate) {

            Vibrator vi =
                    (Vibrator) LordetorApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (vi != null) {
                // Stage 1 is a rounded distance in (distance01, distance00]. With distance00=1000,
                // distance01=500, distance02=300 and distance03=150, a distance of 420 fails stage
                // 1 because it is not above 500, and falls into stage 2 because it is at most 500
                // and above 300. The stage is kept in one global field rather than per lordetor. A
                // distance beyond distance00 matches no branch and leaves that field unchanged.
                if (lordetor.getRoundedDistanceAsMetres() <= distance00 && lordetor.getRoundedDistanceAsMetres() > distance01
                        && OptionsHolder.getInstance().lastDistancePerVibrationReported != 1) {

                    OptionsHolder.getInstance().lastDistancePerVibrationReported = 1;

                    // A single 500 ms pulse.
                    vi.vibrate(500);
				} else
					if (lordetor.getRoundedDistanceAsMetres() <= distance01 && lordetor.getRoundedDistanceAsMetres() > distance02
                            && OptionsHolder.getInstance().lastDistancePerVibrationReported != 2) {

                        OptionsHolder.getInstance().lastDistancePerVibrationReported = 2;

                        // The pattern starts with a 0 ms delay and then alternates 500 ms on and
                        // 500 ms off, so this array gives two pulses. The -1 means the pattern is
                        // played once and not repeated.
                        vi.vibrate(new long[] { 0, 500, 500, 500 }, -1);
					} else
						if (lordetor.getRoundedDistanceAsMetres() <= distance02 && lordetor.getRoundedDistanceAsMetres() > distance03
                                && OptionsHolder.getInstance().lastDistancePerVibrationReported != 3) {
                            OptionsHolder.getInstance().lastDistancePerVibrationReported = 3;

                            // The same alternating pattern, here giving three pulses.
                            vi.vibrate(new long[] { 0, 500, 500, 500, 500, 500 }, -1);
						} else
							if (lordetor.getRoundedDistanceAsMetres() <= distance03 && OptionsHolder.getInstance().lastDistancePerVibrationReported != 4) {

                                OptionsHolder.getInstance().lastDistancePerVibrationReported = 4;

                                // Four pulses, the most urgent vibration.
                                vi.vibrate(new long[] { 0, 500, 500, 500, 500, 500, 500, 500 }, -1);
							}
			}
		}
	}

	/**
	 * Helper method.
     * Change the notification bar if need and if not done for the given distance.
     * There are four warning stages for the notification bar:
     * <p>
     *     <ul>
     *         <li>
     *             Camera / danger is within distance00 and farther than distance01
     *         </li>
     *         <li>
     *             Camera / danger is within distance01 and farther than distance02
     *         </li>
     *         <li>
     *             Camera / danger is within distance02 and farther than distance03
     *         </li>
     *         <li>
     *             Camera / danger is within distance03
     *         </li>
     *     </ul>
     * </p>
	 *
	 * @param lordetor
	 * 			The given {@link Lordetor} for which this should be executed.
	 *
	 * @param distance01
	 * 			Threshold between the first and the second stage
	 *
     * @param distance02
	 * 			Threshold between the second and the third stage
	 *
     * @param distance03
	 * 			Threshold between the third and the last stage
	 *
     * @param distance00
	 * 			Outer limit of the first stage
	 */
	public static void warnOnNotificationBar(Lordetor lordetor, int distance01, int distance02, int distance03, int distance00) {

		// Change notification bar / status bar.
		if (lordetor.getRoundedDistanceAsMetres() <= distance00 && lordetor.getRoundedDistanceAsMetres() > distance01
                && OptionsHolder.getInstance().lastDistancePerNotificationReported != 1) {

            // Uses its own field, separate from vibration, so the notification bar and vibration
            // each fire once per stage on their own. Every stage writes the same text format,
            // distance text plus " - " plus street, so the bar only refreshes when the stage
            // changes.
            OptionsHolder.getInstance().lastDistancePerNotificationReported = 1;

            WarningNotificationHelper.updateNotification(LordetorHelper.getDistanceAsText(lordetor) + " - " + lordetor.getStreet());
		} else
			if (lordetor.getRoundedDistanceAsMetres() <= distance01 && lordetor.getRoundedDistanceAsMetres() > distance02
                    && OptionsHolder.getInstance().lastDistancePerNotificationReported != 2) {

                // Stage 2: the rounded distance is in (distance02, distance01].
                OptionsHolder.getInstance().lastDistancePerNotificationReported = 2;

                WarningNotificationHelper.updateNotification(LordetorHelper.getDistanceAsText(lordetor) + " - " + lordetor.getStreet());
			} else
				if (lordetor.getRoundedDistanceAsMetres() <= distance02 && lordetor.getRoundedDistanceAsMetres() > distance03
                        && OptionsHolder.getInstance().lastDistancePerNotificationReported != 3) {

                    // Stage 3: the rounded distance is in (distance03, distance02].
                    OptionsHolder.getInstance().lastDistancePerNotificationReported = 3;

                    WarningNotificationHelper.updateNotification(LordetorHelper.getDistanceAsText(lordetor) + " - " + lordetor.getStreet());
				} else
					if (lordetor.getRoundedDistanceAsMetres() <= distance03 && OptionsHolder.getInstance().lastDistancePerNotificationReported != 4) {

                        // Stage 4 has no lower bound and covers everything up to distance03.
                        OptionsHolder.getInstance().lastDistancePerNotificationReported = 4;

                        WarningNotificationHelper.updateNotification(LordetorHelper.getDistanceAsText(lordetor) + " - " + lordetor.getStreet());
					}
	}

	/**
	 * Plays the notification sound for the given {@link Lordetor} depending on the distance and voice output.
	 *
	 * @param lordetor The given {@link Lordetor} for which this method should be executed.
	 *
	 * @param distance01 Threshold between the first and the second stage
	 *
     * @param distance02 Threshold between the second and the third stage
	 *
     * @param distance03 Threshold between the third and the last stage
	 *
     * @param distance00 Outer limit of the first stage
	 *
	 * @param speed The current speed.
	 *
	 * @param speedLimit The current speed limit.
	 */
	public final synchronized void playNotification(Lordetor lordetor, int distance01, int distance02, int distance03, int distance00, int speed, int speedLimit) {

		// Init.
		LordetorApplication application = LordetorApplication.getInstance();
        // The whole method is synchronized on the instance, so concurrent warnings are handled one
        // after another around the shared MediaPlayer.
        application.setLanguageApplication(application);

        // Refreshed on every call. audioFocusGained later reads from this same object.
        prefs = PreferenceManager.getDefaultSharedPreferences(application);

		// Waking the display is handled apart from the sound settings, so it runs even when sounds
		// are off.
		if (OptionsHolder.getInstance().isActivateDisplayOnWarning()) {

            PowerManager powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
            KeyguardManager keyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);

            // Only acts when the screen is off. A warning that arrives while the screen is on
            // skips the panel re-attach, the wake lock and the activity launch.
            if (powerManager != null && !powerManager.isScreenOn()) {

                // The phone was sleeping. Add view to window manager.
                View panelView = LordetorApplication.getInstance().getPanelView();
                if (panelView != null) {
                    // Keep-screen-on is turned off on the panel before it is re-attached.
                    Common.enableKeepScreenOn(panelView, false);
                    WindowManager windowManager =
                            (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null) {
                        // Removal throws if the panel is not attached, and that exception is
                        // swallowed, so the view is then always added afresh with its existing
                        // layout params.
                        try {
                            windowManager.removeViewImmediate(panelView);
                        } catch (Exception e) {
                            // Exception because view is possibly not attached.
                        }
                    }
                    PanelHelper.addViewToWindowManager(panelView, windowManager, panelView.getLayoutParams());
                }

                //noinspection deprecation
                wl = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "lordetor:WakeUp");
                if (wl != null) {
                    wl.acquire();
                }

                // MainScreen is launched when the keyguard is locked or when
                // "panelForBackgroundModus" is off, which is its default of false.
                if (keyguardManager != null && (keyguardManager.inKeyguardRestrictedInputMode()
                        || !BackgroundInfoHolder.getInstance().prefs.getBoolean("panelForBackgroundModus", false))) {

                    // Bring the main screen to front.
                    Intent intent = new Intent(application, MainScreen.class);
                    // NEW_TASK is required because the activity is started from the application
                    // context. CLEAR_TOP brings an existing MainScreen forward instead of stacking
                    // another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    application.startActivity(intent);
                }
            }

			// Applied whenever the display option is on, even if the screen was already on. The
			// flags let the current activity show over the lock screen and keep the screen on.
			Activity activity = BaseActivity.instance;
			if (activity != null) {
				Window window = activity.getWindow();
				if (window != null) {
					window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		}

        // Sounds are enabled unless "playSounds" has been set to false.
        boolean playSounds = PlaySoundsHolder.getInstance().prefs.getBoolean("playSounds", true);

		if (playSounds) {


			// Leaving here skips only the sound. Vibration and the notification bar are handled by
			// the static helpers, not by this method.
			if (!LordetorWarningNotificationSoundPlayer.soundNotificationShouldBePlayedForCam(lordetor)) {
				return;
			}

			// Get descriptor.
			AssetFileDescriptor afd = null;
			FileInputStream fs = null;
			FileDescriptor fd = null;

			if (lordetor.isDanger()) {
				PlaySoundsHolder.getInstance();
			}

			// Reset if need.
			if (PlaySoundsHolder.getInstance().lastPlayed1000mLordetor != null) {

				if (lordetor.getId() != (PlaySoundsHolder.getInstance().lastPlayed1000mLordetor).getId()) {
                    PlaySoundsHolder.getInstance().lastPlayed1000mLordetor = null;
				}
			}

			// Create mediaplayer if not yet created
			if (myMediaPlayer != null) {

				// This early return happens before any stage is recorded, so a warning dropped
				// because the player is busy can still sound on a later call.
				try {

					// If a sound is playing or being prepared, do nothing and return.
					if (myMediaPlayer.isPlaying() || myMediaPlayerIsPreparing.get()) {
						return;
					}

					// Reset MediaPlayer
					myMediaPlayer.reset();

				} catch (Exception e) {
					// Ignored, the player is used as it is.
				}

			} else {

				// Create MediaPlayer at first start.
				myMediaPlayer = new MediaPlayer();
			}

			/*
			 * Check if the distance is lower than any of the thresholds and if the notification for the threshold was already reported.
			 */
			try {

				// Stage 1 also requires speed >= speedLimit. When the driver is below the limit,
				// no other branch matches either and the method returns without recording
				// anything, so stage 1 is checked again on the next call. Stages are stored per
				// lordetor id, before any resource is opened, so a failed open is not retried for
				// that stage.
				if (lordetor.getRoundedDistanceAsMetres() <= distance00 && lordetor.getRoundedDistanceAsMetres() > distance01 && speed >= speedLimit && OptionsHolder.getInstance().getLastDistancePerSoundReported(lordetor.getId()) != 1) {

                    OptionsHolder.getInstance().setLastDistancePerSoundReported(lordetor.getId(), 1);

                    // Remembers the lordetor announced at stage 1, so stage 3 can stay silent for
                    // it.
                    PlaySoundsHolder.getInstance().lastPlayed1000mLordetor = lordetor;

                    // Danger sounds come from the app-private file "danger.sound" when voice
                    // output is off. With voice on, they come from the themed clip for this
                    // stage's threshold, falling back to the file when no clip exists for that
                    // threshold. Cameras use raw clips.
                    if (lordetor.mobile) {
                        if (lordetor.isDanger()) {
						if (!OptionsHolder.getInstance().isVoiceSounds()) {
							fs = application.openFileInput("danger.sound");
							fd = fs.getFD();
						} else {
                                afd = LordetorWarningNotificationSoundPlayer.setDangerSoundFromRawResource(application, lordetor, distance00);
                                if (afd == null) {
                                    fs = application.openFileInput("danger.sound");
                                    fd = fs.getFD();
                                }
						}
					} else {
                            // A mobile camera at stage 1 gets the voice clip or a single beep.
                            afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.mobile_camera_1000m : R.raw.beep);
                        }
                    } else {
                        if (lordetor.isDanger()) {
						if (!OptionsHolder.getInstance().isVoiceSounds()) {
							fs = application.openFileInput("danger.sound");
							fd = fs.getFD();
						} else {
                                afd = LordetorWarningNotificationSoundPlayer.setDangerSoundFromRawResource(application, lordetor, distance00);
                                if (afd == null) {
                                    fs = application.openFileInput("danger.sound");
                                    fd = fs.getFD();
                                }
                            }
                        } else {

                            // Fixed camera types 12 and 13 get section-control voice clips only
                            // when the default language is en, de or pl. Otherwise they get the
                            // generic fixed-camera clip. In beep mode both branches play the same
                            // beep.
                            if ((lordetor.getType() == 12 || lordetor.getType() == 13) &&
                                    (Locale.getDefault().getLanguage().equalsIgnoreCase("en") ||
                                            Locale.getDefault().getLanguage().equalsIgnoreCase("de") ||
                                            Locale.getDefault().getLanguage().equalsIgnoreCase("pl"))) {
                                afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_sectioncontrol_start_1000m : R.raw.beep);
                            } else {
                                afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_1000m : R.raw.beep);
                            }
                        }
                    }
                } else if (lordetor.getRoundedDistanceAsMetres() <= distance01 && lordetor.getRoundedDistanceAsMetres() > distance02 && OptionsHolder.getInstance().getLastDistancePerSoundReported(lordetor.getId()) != 2) {

                    // Stage 2 has no speed requirement. Speed only chooses the beep: at speed 60
                    // with limit 50 it plays beepbeep, at 40 a single beep. The voice clip is the
                    // same either way.
                    OptionsHolder.getInstance().setLastDistancePerSoundReported(lordetor.getId(), 2);

                    if (lordetor.mobile) {
                        if (lordetor.isDanger()) {
						if (!OptionsHolder.getInstance().isVoiceSounds()) {
							fs = application.openFileInput("danger.sound");
							fd = fs.getFD();
						} else {
                                afd = LordetorWarningNotificationSoundPlayer.setDangerSoundFromRawResource(application, lordetor, distance01);
                                if (afd == null) {
                                    fs = application.openFileInput("danger.sound");
                                    fd = fs.getFD();
                                }
						}
					} else {
                            // Mobile camera at stage 2: beepbeep at or above the limit, beep below
                            // it.
                            if (speed >= speedLimit) {
                                afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.mobile_camera_500m : R.raw.beepbeep);
                            } else {
                                afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.mobile_camera_500m : R.raw.beep);
                            }
                        }
                    } else {
                        if (lordetor.isDanger()) {
						if (!OptionsHolder.getInstance().isVoiceSounds()) {
							fs = application.openFileInput("danger.sound");
							fd = fs.getFD();
						} else {
                                afd = LordetorWarningNotificationSoundPlayer.setDangerSoundFromRawResource(application, lordetor, distance01);
                                if (afd == null) {
                                    fs = application.openFileInput("danger.sound");
                                    fd = fs.getFD();
                                }
                            }
                        } else {

                            // Fixed camera at stage 2: the same speed-based choice between
                            // beepbeep and beep.
                            if (speed >= speedLimit) {

                                if ((lordetor.getType() == 12 || lordetor.getType() == 13) &&
                                        (Locale.getDefault().getLanguage().equalsIgnoreCase("en") ||
                                                Locale.getDefault().getLanguage().equalsIgnoreCase("de") ||
                                                Locale.getDefault().getLanguage().equalsIgnoreCase("pl"))) {
                                    afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_sectioncontrol_start_500m : R.raw.beepbeep);
                                } else {
                                    afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_500m : R.raw.beepbeep);
                                }
                            } else {

                                if ((lordetor.getType() == 12 || lordetor.getType() == 13) &&
                                        (Locale.getDefault().getLanguage().equalsIgnoreCase("en") ||
                                                Locale.getDefault().getLanguage().equalsIgnoreCase("de") ||
                                                Locale.getDefault().getLanguage().equalsIgnoreCase("pl"))) {
                                    afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_sectioncontrol_start_500m : R.raw.beep);
                                } else {
                                    afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_500m : R.raw.beep);
                                }
                            }
                        }
                    }
                } else if (lordetor.getRoundedDistanceAsMetres() <= distance02 && lordetor.getRoundedDistanceAsMetres() > distance03 && OptionsHolder.getInstance().getLastDistancePerSoundReported(lordetor.getId()) != 3) {

                    // The stage is recorded before the skip check below. A camera already
                    // announced at stage 1 therefore stays silent for the whole of stage 3 instead
                    // of retrying.
                    OptionsHolder.getInstance().setLastDistancePerSoundReported(lordetor.getId(), 3);

                    // Skip if this camera was already announced at the first stage.
                    if (PlaySoundsHolder.getInstance().lastPlayed1000mLordetor != null && (PlaySoundsHolder.getInstance().lastPlayed1000mLordetor).getId() == lordetor.getId()) {
                        return;
                    }

                    if (lordetor.mobile) {
                        if (lordetor.isDanger()) {
						if (!OptionsHolder.getInstance().isVoiceSounds()) {
							fs = application.openFileInput("danger.sound");
							fd = fs.getFD();
						} else {
                                afd = LordetorWarningNotificationSoundPlayer.setDangerSoundFromRawResource(application, lordetor, distance02);
                                if (afd == null) {
                                    fs = application.openFileInput("danger.sound");
                                    fd = fs.getFD();
                                }
						}
					} else {
                            // Stage 3 has no speed check and always uses beepbeep in beep mode.
                            afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.mobile_camera_300m : R.raw.beepbeep);
                        }
                    } else {
                        if (lordetor.isDanger()) {
						if (!OptionsHolder.getInstance().isVoiceSounds()) {
							fs = application.openFileInput("danger.sound");
							fd = fs.getFD();
						} else {
                                afd = LordetorWarningNotificationSoundPlayer.setDangerSoundFromRawResource(application, lordetor, distance02);
                                if (afd == null) {
                                    fs = application.openFileInput("danger.sound");
                                    fd = fs.getFD();
                                }
                            }
                        } else {

                            if ((lordetor.getType() == 12 || lordetor.getType() == 13) &&
                                    (Locale.getDefault().getLanguage().equalsIgnoreCase("en") ||
                                            Locale.getDefault().getLanguage().equalsIgnoreCase("de") ||
                                            Locale.getDefault().getLanguage().equalsIgnoreCase("pl"))) {
                                afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_sectioncontrol_start_300m : R.raw.beepbeep);
                            } else {
                                afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_300m : R.raw.beepbeep);
                            }
                        }
                    }
                } else if (lordetor.getRoundedDistanceAsMetres() <= distance03 && OptionsHolder.getInstance().getLastDistancePerSoundReported(lordetor.getId()) != 4) {

                    // Stage 4 uses beepbeepbeep in beep mode and, like the other channels, has no
                    // lower bound on distance.
                    OptionsHolder.getInstance().setLastDistancePerSoundReported(lordetor.getId(), 4);

                    if (lordetor.mobile) {
                        if (lordetor.isDanger()) {
						if (!OptionsHolder.getInstance().isVoiceSounds()) {
							fs = application.openFileInput("danger.sound");
							fd = fs.getFD();
						} else {
                                afd = LordetorWarningNotificationSoundPlayer.setDangerSoundFromRawResource(application, lordetor, distance03);
                                if (afd == null) {
                                    fs = application.openFileInput("danger.sound");
                                    fd = fs.getFD();
                                }
						}
					} else {
                            afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.mobile_camera_100m : R.raw.beepbeepbeep);
                        }
                    } else {
                        if (lordetor.isDanger()) {
						if (!OptionsHolder.getInstance().isVoiceSounds()) {
							fs = application.openFileInput("danger.sound");
							fd = fs.getFD();
						} else {
                                afd = LordetorWarningNotificationSoundPlayer.setDangerSoundFromRawResource(application, lordetor, distance03);
                                if (afd == null) {
                                    fs = application.openFileInput("danger.sound");
                                    fd = fs.getFD();
                                }
                            }
                        } else {

                            if ((lordetor.getType() == 12 || lordetor.getType() == 13) &&
                                    (Locale.getDefault().getLanguage().equalsIgnoreCase("en") ||
                                            Locale.getDefault().getLanguage().equalsIgnoreCase("de") ||
                                            Locale.getDefault().getLanguage().equalsIgnoreCase("pl"))) {
                                afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_sectioncontrol_start_100m : R.raw.beepbeepbeep);
                            } else {
                                afd = application.getResources().openRawResourceFd(OptionsHolder.getInstance().isVoiceSounds() ? R.raw.fixed_camera_100m : R.raw.beepbeepbeep);
                            }
                        }
                    }
                } else {
                    // Reached when the distance is beyond distance00, when stage 1 fails the speed
                    // check, or when the current stage was already reported. Nothing is played.
                    return;
                }

			} catch (Exception x) {
				// For example, a missing danger.sound file makes openFileInput throw. The
				// exception is logged and nothing plays, but the stage recorded above stays set.
				L.e("Exception " + x.getMessage() + " caught at Media-Player...", x);
				return;
			}

			try {
                // The private file takes priority over a raw clip. The stream can be closed right
                // after setDataSource, because the player keeps its own reference to the
                // descriptor.
                if (fd != null) {
                    myMediaPlayer.setDataSource(fd);
                    fs.close();
                    // Requests audio focus with this object as the observer. Playback continues in
                    // audioFocusGained.
                    AudioManagerPreparer.getInstance().prepareAudioManager(this, myMediaPlayer, true);
                } else if (afd != null) {
                    // The start offset and length are needed because a raw resource lives inside
                    // the package file, not in a file of its own.
                    myMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    AudioManagerPreparer.getInstance().prepareAudioManager(this, myMediaPlayer, true);
                }
			} catch (Exception e) {
				// Ignored.
			}
		}
	}

    /**
     * Called with the result of the focus request made in playNotification. On a full gain it
     * marks the player as preparing and installs the prepared and completion handlers, both with
     * id 2. It then prepares the player, either at once or after a delay when output may go to a
     * Bluetooth hands-free device. Any other focus result gives up audio focus and plays nothing,
     * and the next playNotification call resets the loaded player.
     */
    @Override
    public final void audioFocusGained(int AUDIOFOCUS, MediaPlayer mediaPlayer, TypeOfSpeaker typeOfSpeaker) {

        if (AUDIOFOCUS == AudioManager.AUDIOFOCUS_GAIN) {

            // Mark the player as preparing.
            myMediaPlayerIsPreparing.set(true);

            // Listen for OnPrepared.
            mediaPlayer.setOnPreparedListener(new GPSStatusSoundPlayer.OnPrepared(2));

            // Listen for OnCompletion
            mediaPlayer.setOnCompletionListener(new GPSStatusSoundPlayer.OnCompleted(2));

            // Wait for bluetooth connection if need.
            if (OptionsHolder.getInstance().isBluetoothHFPEnabled() && AudioManagerPreparer.isBluetoothEnabledWithBondedDevices()
                    && (typeOfSpeaker.equals(TypeOfSpeaker.BLUETOOTH_HFP) || typeOfSpeaker.equals(TypeOfSpeaker.AUTOMATIC))) {
                // The delay is in whole seconds, taken from "hfpDelayMultiply" with a default of
                // 2, so the prepare handler runs 2000 ms later on the main looper.
                int delay = prefs.getInt("hfpDelayMultiply", 2);
                new Handler(Looper.getMainLooper()).postDelayed(new GPSStatusSoundPlayer.Handle(mediaPlayer, 2), delay * 1000);
            } else {
                try {
                    // A synchronous prepare; on success the OnPrepared listener set above is
                    // responsible for starting playback. On failure the player is finished as
                    // after playback, so the preparing flag does not silence later warnings.
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    L.e("MediaPlayer can not prepare(). Exception: ", e);
                    new GPSStatusSoundPlayer.OnCompleted(2).onCompletion(mediaPlayer);
                }
            }

        } else {

            // Gives up the audio setup when full focus was not granted. The preparing flag is
            // never set on this path, so later warnings are not blocked.
            AudioManagerPreparer.getInstance().unprepareAudioManager();
        }
    }
}
