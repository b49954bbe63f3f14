/*
 * Debounced click listener that forwards taps on the call-back form's time field to
 * CallBackActivity, which then shows the time picker.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class TimeClickListener extends DebouncingOnClickListener
{
        public final CallBackActivity activity;

    public TimeClickListener(CallBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.callBackTimeClick();
    }
}
