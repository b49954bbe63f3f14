/*
 * Debounced click listener that forwards taps on the accident screen's logo to AccidentActivity,
 * which tries to open a web page.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SchadendienstLogoClickListener extends DebouncingOnClickListener
{
    public final AccidentActivity activity;

    public SchadendienstLogoClickListener(AccidentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.accidentSchadendienstLogoClick();
    }
}
