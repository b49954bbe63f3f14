/*
 * Main tile screen: on every resume it adopts a location passed in the intent, starts an address
 * lookup or shows a no-coordinates text, and greys out the contact and breakdown tiles when their
 * preferences are unset. It also restarts a 20-second countdown that closes the screen unless the
 * user leaves first. Tile handlers dial numbers from preferences, a resource array or a fixed
 * value, open other screens, or finish with a result. onPause cancels the countdown timer so no
 * countdown runs while the screen is paused.
 */
package com.garvidex.unfallscout;

import app.common.base.AddressLookupTask;
import app.common.base.BaseActivity;
import app.common.base.LayoutUtils;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.lordetor.R;

import java.util.Timer;

public class DashboardActivity extends BaseActivity
{
    @BindView(R.id.dashboard_root)
    public ViewGroup     dashboardRoot;
    @BindView(R.id.dashboard_layout)
    public ViewGroup     dashboardLayout;
    @BindView(R.id.location_address)
    public TextView      locationAddress;
    @BindView(R.id.breakdown_tile)
    public ViewGroup     breakdownTile;
    @BindView(R.id.contact_image)
    public ImageView     contactImage;
    @BindView(R.id.contact_text)
    public TextView      contactText;
    @BindView(R.id.cancel_counter)
    public TextView      cancelCounter;
    @BindView(R.id.breakdown_image)
    public ImageView     breakdownImage;
    @BindView(R.id.breakdown_text)
    public TextView      breakdownText;

    /**
     * Replaced with a new Timer on each resume and cancelled in onPause or when CountdownTick
     * reaches zero; CountdownTick reaches it through this field.
     */
    public Timer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usc__activity_dashboard);

        ButterKnife.bind(this);

        // Turns off remote debugging of WebView content for the whole app process.
        WebView.setWebContentsDebuggingEnabled(false);

        DisplayMetrics  metrics;
        float           scaleFactor;
        float           dpWidth;
        int             cols;

        float tileSizePx  = 140.0f;
        getWindowManager().getDefaultDisplay();
        getResources();
        metrics           = getResources().getDisplayMetrics();
        scaleFactor       = metrics.density;
        dpWidth           = metrics.widthPixels / scaleFactor;
        cols              = (int) (dpWidth / tileSizePx);
        Math.ceil(dashboardLayout.getChildCount() / (double) cols);

        LayoutUtils.applyInsets(this, dashboardRoot);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A location handed in by the starting intent overrides the shared static lastLocation,
        // which otherwise keeps its previous value.
        if (getIntent().getParcelableExtra("intent_extra_location") != null)
        {
            BaseActivity.lastLocation = (Location) getIntent().getParcelableExtra("intent_extra_location");
        }

        // Check if we have a last known position.
        if (BaseActivity.lastLocation != null)
        {
            locationAddress.getText().toString().equalsIgnoreCase(getString(R.string.usc__get_address));

            // Run the asynchronous task to query address.
            new AddressLookupTask(this).execute();
        }
        else
        {
            // Set no coordinates string.
            locationAddress.setText(getString(R.string.usc__no_coordinates));

            // Set the same for the lastAddress member.
            BaseActivity.lastAddress = locationAddress.getText().toString();
        }

        // Check if contact number set:
        if (preferences.getContactNumber().length() == 0)
        {
            // A missing contact number leaves the tile clickable but greyed; tapping it then opens
            // settings instead of dialling.
            contactImage.setSelected(false);
            contactText.setTextColor(getColor(R.color.usc__888));
        }
        else
        {
            contactImage.setSelected(true);
            contactText.setTextColor(getColor(R.color.usc__white));
        }

        // Check if breakdown service set:
        if (preferences.getBreakdownService().length() == 0 || preferences.getBreakdownService().equalsIgnoreCase(getString(R.string.usc__please_choose)))
        {
            // An empty value and the usc__please_choose text, compared ignoring case, both count
            // as unset; the tile is disabled so its click handler is not reached.
            breakdownTile.setEnabled(false);
            breakdownImage.setSelected(false);
            breakdownText.setTextColor(getColor(R.color.usc__888));
        }
        else
        {
            breakdownTile.setEnabled(true);
            breakdownImage.setSelected(true);
            breakdownText.setTextColor(getColor(R.color.usc__white));
        }

        // Reset counter.
        rotateCounter(cancelCounter, 0);

        // Create new counter.
        countdownTimer = new Timer();
        CountdownTask countdownTask = new CountdownTask(this);
        // The first tick runs at once and then every 1000 ms, so the display goes 20, 19 … 0 and
        // the screen closes about 20 seconds after resume; each resume starts over at 20.
        countdownTimer.schedule(countdownTask,0,1000);
    }

    @Override
    public void onPause()
    {
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }

        super.onPause();
    }

    @OnClick(R.id.speedcam_tile)
    public void speedcamTileClick()
    {
        Intent intent = new Intent(this, SpeedcamActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.accident_tile)
    public void accidentTileClick()
    {
        Intent intent = new Intent(this, AccidentActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.breakdown_tile)
    public void breakdownTileClick()
    {
        String[] telList = getResources().getStringArray(R.array.usc__automobile_clubs_telephone_numbers_array);
        String   service = preferences.getBreakdownService();
        // Starts empty so that, when no entry matches, callNumber receives an empty string rather
        // than a number left from an earlier tap.
        phoneNumber = "";

        // Lookup breakdown service to find telephone number and dial it.
        for(String tel: telList)
        {
            // Each array entry must read name;number, since an entry without ';' makes index [1]
            // throw; the first name equal to the stored service, ignoring case, wins.
            String serviceCheck = tel.split(";")[0];
            String telephone    = tel.split(";")[1];

            if (serviceCheck.equalsIgnoreCase(service))
            {
                phoneNumber = telephone;
                break;
            }
        }

        // Generate analyze event.
        trackEvent("panne");

        // Dial the number.
        callNumber(phoneNumber);
    }

    @OnClick(R.id.emergency_tile)
    public void emergencyTileClick()
    {
        // A fixed number that bypasses preferences, so this tile works even with nothing
        // configured.
        phoneNumber = "112";

        // Generate analyze event.
        trackEvent("112");

        // Dial the number.
        callNumber(phoneNumber);
    }


    @OnClick(R.id.cofu_tile)
    public void cofuTileClick()
    {
        Intent i = new Intent("invoke_onClickConnectedFueling");
        // Returns result code 1 with a named-action intent to the activity that started this one
        // for a result, then closes.
        setResult(1, i);
        finish();
    }

    @OnClick(R.id.contact_tile)
    public void contactTileClick()
    {
        phoneNumber = preferences.getContactNumber();
        if (phoneNumber.length() > 0)
        {
            // Generate an analytics event.
            trackEvent("kontakt");

            // Dial the number.
            callNumber(phoneNumber);
        }
        else
        {
            // Empty means no contact is set yet, so settings are opened with a boolean extra
            // asking them to show the personal-contact part.
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("intent_extra_show_personal_contact", true);
            startActivity(intent);
        }
    }

    @OnClick({R.id.settings_button_layout})
    public void settingsButtonLayoutClick()
    {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.info_button_layout)
    public void infoButtonLayoutClick()
    {
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cancel_tile)
    public void cancelTileClick()
    {
        finish();
    }
}
