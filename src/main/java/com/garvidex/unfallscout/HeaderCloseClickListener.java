/*
 * Debounced click listener forwarding taps on the accident screen's header close button to
 * AccidentActivity, which finishes that screen.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class HeaderCloseClickListener extends DebouncingOnClickListener
{
    public final AccidentActivity activity;

    public HeaderCloseClickListener(AccidentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.accidentHeaderLayoutCloseClick();
    }
}
