/*
 * Keeps the system-volume seek bar of a WarningTestSoundPreference in step with the hardware
 * volume keys. On a key event reaching the view it is attached to, it uses the preference's
 * isPreferHFP flag to pick stream 6 or STREAM_MUSIC. It then asks AudioManager to show the volume
 * panel without changing the level, and copies that stream's maximum and current volume and a
 * matching label into the preference's views. It never consumes the event.
 */
package de.lordetor.activity.preference;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import de.lordetor.R;

public final class VolumeKeyListener implements View.OnKeyListener {
    /**
     * Owner whose public seek bar, label, AudioManager and isPreferHFP flag this listener reads
     * and writes directly.
     */
    public final WarningTestSoundPreference preference;

    public VolumeKeyListener(WarningTestSoundPreference preference) {
        this.preference = preference;
    }

    @Override
    public final boolean onKey(final View paramView, final int keyCode, final KeyEvent paramKeyEvent) {
            // The preference creates this listener in onCreateView before it assigns its seek bar,
            // so the views can still be null when a key arrives; in that case nothing is touched.
            if (preference.audioManagerVolumeSeekBar != null) {
                AudioManager audioManager = preference.audioManager;
                // stream 6 is the bluetooth SCO stream
                if (keyCode == 24) { //up
                        // ADJUST_SAME leaves the level unchanged and, with FLAG_SHOW_UI, only
                        // raises the system volume panel. The bar's range and position are then
                        // re-read from the stream so they match the system steps.
                        if(preference.isPreferHFP){
                            audioManager.adjustStreamVolume(6, AudioManager.ADJUST_SAME,AudioManager.FLAG_SHOW_UI);
                            preference.audioManagerVolumeSeekBar.setMax(audioManager.getStreamMaxVolume(6));
                            preference.audioManagerVolumeSeekBar.setProgress(audioManager.getStreamVolume(6));
                            preference.audioManagerVolumeText.setText(preference.getContext().getString(R.string.systemPhoneLoudness));
                        }else{
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME,AudioManager.FLAG_SHOW_UI);
                            preference.audioManagerVolumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                            preference.audioManagerVolumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                            preference.audioManagerVolumeText.setText(preference.getContext().getString(R.string.systemMusicLoudness));
                        }
                    preference.audioManagerVolumeSeekBar.invalidate();
                    preference.audioManagerVolumeSeekBar.refreshDrawableState();
                } else if (keyCode == 25) { //down
                        if(preference.isPreferHFP){
                            audioManager.adjustStreamVolume(6, AudioManager.ADJUST_SAME,AudioManager.FLAG_SHOW_UI);
                            preference.audioManagerVolumeSeekBar.setMax(audioManager.getStreamMaxVolume(6));
                            preference.audioManagerVolumeSeekBar.setProgress(audioManager.getStreamVolume(6));
                            preference.audioManagerVolumeText.setText(preference.getContext().getString(R.string.systemPhoneLoudness));
                        }else{
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME,AudioManager.FLAG_SHOW_UI);
                            preference.audioManagerVolumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                            preference.audioManagerVolumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                            preference.audioManagerVolumeText.setText(preference.getContext().getString(R.string.systemMusicLoudness));
                        }
                    preference.audioManagerVolumeSeekBar.invalidate();
                    preference.audioManagerVolumeSeekBar.refreshDrawableState();
                }
            }
            // Returning false leaves the event unconsumed, so the normal key handling still runs
            // after this sync, including the activity's volume control stream set by the
            // preference. Keys other than 24 and 25 pass through untouched.
            return false;
        }}
