/*
 * Debounced click listener that forwards taps on the call-back form's send view to
 * CallBackActivity's validating send handler.
 */
package com.garvidex.unfallscout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SendClickListener extends DebouncingOnClickListener
{
                public final CallBackActivity activity;

    public SendClickListener(CallBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.callBackSendLayoutClick();
    }
}
