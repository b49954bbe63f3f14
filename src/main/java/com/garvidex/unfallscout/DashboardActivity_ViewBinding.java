/*
 * Looks up the dashboard's views by id under the given root, checks their classes, stores the ones
 * the activity keeps in its fields, and gives each clickable layout and tile a debounced listener
 * that calls back into the activity. Utils.findRequiredView throws if an id is absent and
 * Utils.castView throws on a wrong view class, naming the quoted field or method in the message.
 * All binding happens in the constructor, so it must run once the activity's layout is inflated
 * and before the activity reads any bound field. unbind does nothing, so the fields and listeners
 * stay set afterwards.
 */
package com.garvidex.unfallscout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.lordetor.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  public DashboardActivity_ViewBinding(final DashboardActivity activity, View view) {
    activity.dashboardRoot = Utils.castView(Utils.findRequiredView(view, R.id.dashboard_root, "field 'dashboardRoot'"), R.id.dashboard_root, "field 'dashboardRoot'", ViewGroup.class);
    activity.dashboardLayout = Utils.castView(Utils.findRequiredView(view, R.id.dashboard_layout, "field 'dashboardLayout'"), R.id.dashboard_layout, "field 'dashboardLayout'", ViewGroup.class);
    // Views that are only checked for their type are not kept on the activity.
    Utils.castView(Utils.findRequiredView(view, R.id.location_layout, "field 'locationLayout'"), R.id.location_layout, "field 'locationLayout'", ViewGroup.class);
    activity.locationAddress = Utils.castView(Utils.findRequiredView(view, R.id.location_address, "field 'locationAddress'"), R.id.location_address, "field 'locationAddress'", TextView.class);
    // The view is kept in a local so the same instance can be type-checked and then given its
    // listener; the description names both the field and the click method, so an error message
    // covers both uses.
    View infoButtonLayout = Utils.findRequiredView(view, R.id.info_button_layout, "field 'infoButtonLayout' and method 'infoButtonLayoutClick'");
    Utils.castView(infoButtonLayout, R.id.info_button_layout, "field 'infoButtonLayout'", ViewGroup.class);
    infoButtonLayout.setOnClickListener(new InfoButtonClickListener(activity));
    Utils.castView(Utils.findRequiredView(view, R.id.info_button, "field 'infoButton'"), R.id.info_button, "field 'infoButton'", ImageView.class);
    View settingsButtonLayout = Utils.findRequiredView(view, R.id.settings_button_layout, "field 'settingsButtonLayout' and method 'settingsButtonLayoutClick'");
    Utils.castView(settingsButtonLayout, R.id.settings_button_layout, "field 'settingsButtonLayout'", ViewGroup.class);
    settingsButtonLayout.setOnClickListener(new SettingsButtonClickListener(activity));
    Utils.castView(Utils.findRequiredView(view, R.id.settings_button, "field 'settingsButton'"), R.id.settings_button, "field 'settingsButton'", ImageView.class);
    View emergencyTile = Utils.findRequiredView(view, R.id.emergency_tile, "field 'emergencyTile' and method 'emergencyTileClick'");
    Utils.castView(emergencyTile, R.id.emergency_tile, "field 'emergencyTile'", ViewGroup.class);
    emergencyTile.setOnClickListener(new EmergencyTileClickListener(activity));
    View accidentTile = Utils.findRequiredView(view, R.id.accident_tile, "field 'accidentTile' and method 'accidentTileClick'");
    Utils.castView(accidentTile, R.id.accident_tile, "field 'accidentTile'", ViewGroup.class);
    accidentTile.setOnClickListener(new AccidentTileClickListener(activity));
    View breakdownTile = Utils.findRequiredView(view, R.id.breakdown_tile, "field 'breakdownTile' and method 'breakdownTileClick'");
    // breakdownTile is the only tile that is both stored on the activity and given a listener, and
    // both come from one lookup.
    activity.breakdownTile = Utils.castView(breakdownTile, R.id.breakdown_tile, "field 'breakdownTile'", ViewGroup.class);
    breakdownTile.setOnClickListener(new BreakdownTileClickListener(activity));
    // The breakdown and contact image and text views are stored so the activity can change them
    // after binding; they have no listeners of their own.
    activity.breakdownImage = Utils.castView(Utils.findRequiredView(view, R.id.breakdown_image, "field 'breakdownImage'"), R.id.breakdown_image, "field 'breakdownImage'", ImageView.class);
    activity.breakdownText = Utils.castView(Utils.findRequiredView(view, R.id.breakdown_text, "field 'breakdownText'"), R.id.breakdown_text, "field 'breakdownText'", TextView.class);
    View contactTile = Utils.findRequiredView(view, R.id.contact_tile, "field 'contactTile' and method 'contactTileClick'");
    Utils.castView(contactTile, R.id.contact_tile, "field 'contactTile'", ViewGroup.class);
    contactTile.setOnClickListener(new ContactTileClickListener(activity));
    activity.contactImage = Utils.castView(Utils.findRequiredView(view, R.id.contact_image, "field 'contactImage'"), R.id.contact_image, "field 'contactImage'", ImageView.class);
    activity.contactText = Utils.castView(Utils.findRequiredView(view, R.id.contact_text, "field 'contactText'"), R.id.contact_text, "field 'contactText'", TextView.class);
    View cancelTile = Utils.findRequiredView(view, R.id.cancel_tile, "field 'cancelTile' and method 'cancelTileClick'");
    Utils.castView(cancelTile, R.id.cancel_tile, "field 'cancelTile'", ViewGroup.class);
    cancelTile.setOnClickListener(new CancelTileClickListener(activity));
    activity.cancelCounter = Utils.castView(Utils.findRequiredView(view, R.id.cancel_counter, "field 'cancelCounter'"), R.id.cancel_counter, "field 'cancelCounter'", TextView.class);
    // The speedcam and cofu tiles get no class check, so any view type is accepted for them; only
    // the listener is attached.
    Utils.findRequiredView(view, R.id.speedcam_tile, "method 'speedcamTileClick'").setOnClickListener(new SpeedcamTileClickListener(activity));
    Utils.findRequiredView(view, R.id.cofu_tile, "method 'cofuTileClick'").setOnClickListener(new CofuTileClickListener(activity));
  }

  /**
   * Nothing is released here, so the activity keeps its view fields and every listener keeps its
   * reference to the activity.
   */
  @Override
  public void unbind() {
  }
}
