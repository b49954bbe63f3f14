/*
 * Debounced click listener that forwards taps on the call-back form's date field to
 * CallBackActivity, which then shows the date picker.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class DateClickListener extends DebouncingOnClickListener
{
    public final CallBackActivity activity;

    public DateClickListener(CallBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.callBackDateClick();
    }
}
