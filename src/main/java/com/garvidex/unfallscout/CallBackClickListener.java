/*
 * Debounced click listener that forwards taps on the accident screen's call-back view to
 * AccidentActivity, which opens the call-back form.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CallBackClickListener extends DebouncingOnClickListener
{
    public final AccidentActivity activity;

    public CallBackClickListener(AccidentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.accidentCallBackClick();
    }
}
