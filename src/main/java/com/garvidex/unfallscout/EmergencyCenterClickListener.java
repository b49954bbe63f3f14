/*
 * Debounced click listener sending taps on the accident screen's emergency-centre view to
 * AccidentActivity, which dials the number taken from a string resource.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class EmergencyCenterClickListener extends DebouncingOnClickListener
{
    public final AccidentActivity activity;

    public EmergencyCenterClickListener(AccidentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.accidentCallEmergencyCenterClick();
    }
}
