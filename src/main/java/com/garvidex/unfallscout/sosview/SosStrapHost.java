/*
 * Connects a host activity to the accident help in three steps. addStrap places a tappable strap
 * on the host's content. A tap starts the dashboard for a result, passing the host's location.
 * onDashboardResult clears the shared started flag when that result arrives. Within this class the
 * flag in BackgroundInfoHolder is cleared only by onDashboardResult, so the host has to forward
 * its result for requestCodeForUnfallScout.
 */
package com.garvidex.unfallscout.sosview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvidex.unfallscout.DashboardActivity;

import de.lordetor.activity.preference.SharedPreferenceReader;
import de.lordetor.common.BackgroundInfoHolder;

/**
 * Joins the accident help to its host activity (which implements UScoutContract): puts the SOS
 * strap on the host's screen edge chosen by the two strap position preferences, opens the dashboard
 * with the host's location on a tap, and clears the started flag when the dashboard returns.
 */
public final class SosStrapHost implements View.OnClickListener
{
    public final Activity host;

    public SosStrapHost(Activity host)
    {
        this.host = host;
    }

    /** Adds the strap over the host's content, at the vertical middle of the chosen edge. */
    public static SosStrap addStrap(Activity host)
    {
        SharedPreferenceReader reader = SharedPreferenceReader.getInstance();
        // The current orientation picks which of the two stored positions applies.
        int position = host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? reader.getSosStrapPositionLandscapePreference()
                : reader.getSosStrapPositionPortraitPreference();
        // Only the two LEFT ordinals mean left; any other value, including an unknown one, puts
        // the strap on the right.
        boolean left = position == SharedPreferenceReader.SosStrapPosition.PORTRAIT_LEFT.ordinal()
                || position == SharedPreferenceReader.SosStrapPosition.LANDSCAPE_LEFT.ordinal();

        SosStrap strap = new SosStrap(host, null);
        // Each strap gets its own listener bound to this host.
        strap.setOnClickListener(new SosStrapHost(host));
        ViewGroup content = host.findViewById(android.R.id.content);
        // android.R.id.content is a FrameLayout, so the FrameLayout gravity applies; added last,
        // the strap draws above the host's views.
        content.addView(strap, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | (left ? Gravity.LEFT : Gravity.RIGHT)));
        return strap;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(host, DashboardActivity.class);
        // The cast needs host to implement UScoutContract; otherwise the tap throws
        // ClassCastException.
        intent.putExtra("intent_extra_location", ((UScoutContract) host).getLocationForUnfallScout());
        // Set before the dashboard starts, and cleared by onDashboardResult once it returns.
        BackgroundInfoHolder.getInstance().unfallScoutOrPaceStarted = true;
        // Started for a result, so the host's onActivityResult learns when the dashboard has
        // closed.
        host.startActivityForResult(intent, UScoutContract.requestCodeForUnfallScout);
    }

    /** The host's onActivityResult for requestCodeForUnfallScout: the dashboard is closed. */
    public static void onDashboardResult()
    {
        BackgroundInfoHolder.getInstance().unfallScoutOrPaceStarted = false;
    }
}
