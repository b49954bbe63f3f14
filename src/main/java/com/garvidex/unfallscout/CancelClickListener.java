/*
 * Debounced click listener that forwards taps on the call-back form's cancel view to
 * CallBackActivity, which simply finishes the screen.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CancelClickListener extends DebouncingOnClickListener
{
            public final CallBackActivity activity;

    public CancelClickListener(CallBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.callBackCancelLayoutClick();
    }
}
