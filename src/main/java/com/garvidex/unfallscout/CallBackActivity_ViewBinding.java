/*
 * Binding for CallBackActivity: finds each view by id in the root, casts it to its declared type
 * and stores it in the activity's six fields. It then attaches debounced click listeners that
 * forward to the activity's date, time, close, cancel and send handlers. A missing id makes
 * findRequiredView throw, so the layout needs all eight ids. The close, cancel and send views are
 * looked up as plain Views because only their click behaviour is used.
 */
package com.garvidex.unfallscout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.lordetor.R;

public class CallBackActivity_ViewBinding implements Unbinder
{
    public CallBackActivity_ViewBinding(final CallBackActivity callBackActivity, View view)
    {
        callBackActivity.callbackRoot               = Utils.castView(Utils.findRequiredView(view, R.id.callback_root, "field 'callbackRoot'"), R.id.callback_root, "field 'callbackRoot'", ViewGroup.class);
        callBackActivity.callbackSurname            = Utils.castView(Utils.findRequiredView(view, R.id.callback_surname, "field 'callbackSurname'"), R.id.callback_surname, "field 'callbackSurname'", EditText.class);
        callBackActivity.callbackForename           = Utils.castView(Utils.findRequiredView(view, R.id.callback_forename, "field 'callbackForename'"), R.id.callback_forename, "field 'callbackForename'", EditText.class);
        callBackActivity.callbackTelephoneNumber    = Utils.castView(Utils.findRequiredView(view, R.id.callback_telephone_number, "field 'callbackTelephoneNumber'"), R.id.callback_telephone_number, "field 'callbackTelephoneNumber'", EditText.class);
        callBackActivity.callbackDate               = Utils.castView(Utils.findRequiredView(view, R.id.callback_date, "field 'callbackDate' and method 'callBackDateClick'"), R.id.callback_date, "field 'callbackDate'", TextView.class);
        // The listener goes on the same stored field that the date picker later writes its text
        // into.
        callBackActivity.callbackDate.setOnClickListener(new DateClickListener(callBackActivity));

        callBackActivity.callbackTime               = Utils.castView(Utils.findRequiredView(view, R.id.callback_time, "field 'callbackTime' and method 'callBackTimeClick'"), R.id.callback_time, "field 'callbackTime'", TextView.class);
        callBackActivity.callbackTime.setOnClickListener(new TimeClickListener(callBackActivity));

        View callbackHeaderLayoutClose              = Utils.findRequiredView(view, R.id.callback_header_layout_close, "method 'callBackHeaderLayoutCloseClick'");
        callbackHeaderLayoutClose.setOnClickListener(new CallBackHeaderCloseClickListener(callBackActivity));

        View callbackCancel                         = Utils.findRequiredView(view, R.id.callback_cancel, "method 'callBackCancelLayoutClick'");
        callbackCancel.setOnClickListener(new CancelClickListener(callBackActivity));

        // Send is the only handler that validates and stores data; the others only open dialogs or
        // finish.
        View callbackSend                           = Utils.findRequiredView(view, R.id.callback_send, "method 'callBackSendLayoutClick'");
        callbackSend.setOnClickListener(new SendClickListener(callBackActivity));
    }

    @Override
    public void unbind()
    {
    }

    /**
     * Forwards header-close taps to the activity; unlike the other listeners it is nested here,
     * but it works the same way.
     */
    public static class CallBackHeaderCloseClickListener extends DebouncingOnClickListener
    {
        public final CallBackActivity activity;

        public CallBackHeaderCloseClickListener(CallBackActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void doClick(View view)
        {
            activity.callBackHeaderLayoutCloseClick();
       }
    }
}
