/*
 * Accident-help screen: after ButterKnife binds the views, onCreate colours part of the third
 * description text, and the click handlers dial a number taken from a string resource, open the
 * call-back form, open an external web page or close the screen. The handlers are reached through
 * the debounced listeners that the matching binding class attaches to the views.
 */
package com.garvidex.unfallscout;

import app.common.base.BaseActivity;
import app.common.base.LayoutUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.lordetor.R;

public class AccidentActivity extends BaseActivity
{
    @BindView(R.id.accident_root)
    public ViewGroup accidentRoot;

    @BindView(R.id.accident_description_3)
    public TextView  accidentDescription3;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usc__activity_accident);

        ButterKnife.bind(this);
        LayoutUtils.applyInsets(this, accidentRoot);

        String     accidentText3;
        SpannableString accidentTextSpannable;
        ForegroundColorSpan foregroundSpanRed;

        accidentText3          = getString(R.string.usc__accident_screen_text_3);
        accidentTextSpannable  = new SpannableString(accidentText3);
        foregroundSpanRed      = new ForegroundColorSpan(getColor(R.color.usc__ff4040));
        // Colours characters 29 through 37 of the resource text, since end index 38 is exclusive;
        // the text must be at least 38 characters long or setSpan throws.
        accidentTextSpannable.setSpan(foregroundSpanRed, 29, 38, 0);
        accidentDescription3.setText(accidentTextSpannable);
    }

    @OnClick(R.id.accident_call_emergency_center)
    public void accidentCallEmergencyCenterClick()
    {
        // The resource holds fields separated by ';' and only the second field is dialled; a text
        // without ';' makes index [1] throw.
        phoneNumber = getString(R.string.usc__automobile_club_avd_telephone).split(";")[1];
        trackEvent("notrufzentrale");
        callNumber(phoneNumber);
    }

    @OnClick(R.id.accident_callback)
    public void accidentCallBackClick()
    {
        Intent intent = new Intent(this, CallBackActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.accident_header_layout_close})
    public void accidentHeaderLayoutCloseClick()
    {
        finish();
    }

    @OnClick(R.id.accident_schadendienst_logo)
    public void accidentSchadendienstLogoClick()
    {
        try
        {
            // If no installed app can handle the link, the exception is swallowed and the tap does
            // nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://claims-partner.example")));
        }
        catch (ActivityNotFoundException exception)
        {
            // Nothing to do
        }
    }
}
