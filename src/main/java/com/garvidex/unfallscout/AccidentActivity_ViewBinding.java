/*
 * Wires AccidentActivity's layout: each view is found by id in the given root, checked for its
 * expected type, and either stored in one of the activity's two fields or given a debounced click
 * listener that forwards to the matching activity handler. Utils.findRequiredView throws when an
 * id is absent, so the layout must contain all six ids. Four views are kept only as locals because
 * they are needed just for their listeners.
 */
package com.garvidex.unfallscout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.lordetor.R;

public class AccidentActivity_ViewBinding implements Unbinder
{
    public AccidentActivity_ViewBinding(final AccidentActivity accidentActivity, View view)
    {
        // The description strings only feed ButterKnife's error message, which names the field and
        // handler when lookup or cast fails.
        accidentActivity.accidentRoot              = Utils.castView(Utils.findRequiredView(view, R.id.accident_root, "field 'accidentRoot'"), R.id.accident_root, "field 'accidentRoot'", ViewGroup.class);
        ImageView accidentSchadendienstLogo        = Utils.castView(Utils.findRequiredView(view, R.id.accident_schadendienst_logo, "field 'accidentSchadendienstLogo' and method 'accidentSchadendienstLogoClick'"), R.id.accident_schadendienst_logo, "field 'accidentSchadendienstLogo'", ImageView.class);
        // Each listener keeps the activity reference for as long as the view keeps the listener.
        accidentSchadendienstLogo.setOnClickListener(new SchadendienstLogoClickListener(accidentActivity));

        TextView accidentCallBack                  = Utils.castView(Utils.findRequiredView(view, R.id.accident_callback, "field 'accidentCallBack' and method 'accidentCallBackClick'"), R.id.accident_callback, "field 'accidentCallBack'", TextView.class);
        accidentCallBack.setOnClickListener(new CallBackClickListener(accidentActivity));

        TextView accidentCallEmergencyCenter       = Utils.castView(Utils.findRequiredView(view, R.id.accident_call_emergency_center, "field 'accidentCallEmergencyCenter' and method 'accidentCallEmergencyCenterClick'"), R.id.accident_call_emergency_center, "field 'accidentCallEmergencyCenter'", TextView.class);
        accidentCallEmergencyCenter.setOnClickListener(new EmergencyCenterClickListener(accidentActivity));

        accidentActivity.accidentDescription3      = Utils.castView(Utils.findRequiredView(view, R.id.accident_description_3, "field 'accidentDescription3'"), R.id.accident_description_3, "field 'accidentDescription3'", TextView.class);
        ImageView accidentHeaderLayoutClose        = Utils.castView(Utils.findRequiredView(view, R.id.accident_header_layout_close, "field 'accidentHeaderLayoutClose' and method 'accidentHeaderLayoutCloseClick'"), R.id.accident_header_layout_close, "field 'accidentHeaderLayoutClose'", ImageView.class);
        accidentHeaderLayoutClose.setOnClickListener(new HeaderCloseClickListener(accidentActivity));
    }

    @Override
    public void unbind()
    {
    }
}
