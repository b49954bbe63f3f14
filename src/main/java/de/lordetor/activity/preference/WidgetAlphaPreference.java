package de.lordetor.activity.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;


import de.lordetor.R;

/**
 * Seek bar that stores the widget alpha as a float from 0.0 to 1.0 in steps of 0.1.
 */
public class WidgetAlphaPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    /**
     * Constructs a new <code> WidgetAlphaPreference </code> with the given context's theme the supplied attribute set, and default style.
     * 
     * @param context
     *            {@link Context}
     * @param attrs
     *            {@link AttributeSet}
     * @param defStyle
     *            {@link int}
     */
    public WidgetAlphaPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.widget_seekbar_layout);
    }

    /**
     * Constructs a new <code> WidgetAlphaPreference </code> with the given context's theme the supplied attribute set and a default style.
     * 
     * @param context
     *            {@link Context}
     * @param attrs
     *            {@link AttributeSet}
     */
    public WidgetAlphaPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.widget_seekbar_layout);
    }

    /**
     * Constructs a new <code> WidgetAlphaPreference </code> with the system's default style.
     * 
     * @param context
     *            {@link Context}
     */
    public WidgetAlphaPreference(final Context context) {
        super(context);
        setLayoutResource(R.layout.widget_seekbar_layout);
    }

    @Override
    public final View onCreateView(final ViewGroup parent) {
        final View row = super.onCreateView(parent);

        final SeekBar widgetAlphaSeekBar = (SeekBar) row.findViewById(R.id.widget_seekbar_alpha);
        widgetAlphaSeekBar.setOnSeekBarChangeListener(this);
        widgetAlphaSeekBar.setSoundEffectsEnabled(false);
        widgetAlphaSeekBar.setEnabled(true);
        // Ten steps are used: stored alpha 1.0 gives progress 10 and 0.45 truncates to 4.
        widgetAlphaSeekBar.setMax(10);

        // Defaults to fully opaque 1.0 when nothing is stored.
        final float widgetAlphaValue = (SharedPreferenceReader.getInstance().prefs).getFloat("widgetAlphaValue", 1.0f);
        widgetAlphaSeekBar.setProgress((int) (widgetAlphaValue * 10));

        final TextView widgetAlphaText = (TextView) row.findViewById(R.id.widget_seekbar_alpha_text);

        return row;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only user moves are stored, so setting the start value does not write the same value
        // back; progress 3 is stored as 0.3.
        if (fromUser) {
            (SharedPreferenceReader.getInstance().prefs).edit().putFloat("widgetAlphaValue", progress / 10f).apply();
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
