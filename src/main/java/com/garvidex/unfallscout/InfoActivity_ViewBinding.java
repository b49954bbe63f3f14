/*
 * Binds the info screen: stores the required root ViewGroup in activity.infoRoot and routes
 * debounced clicks on the header close view to infoHeaderLayoutCloseClick; a missing id throws,
 * and unbind does nothing.
 */
package com.garvidex.unfallscout;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.lordetor.R;

public class InfoActivity_ViewBinding implements Unbinder {
  public InfoActivity_ViewBinding(final InfoActivity activity, View view) {
    activity.infoRoot = Utils.castView(Utils.findRequiredView(view, R.id.info_root, "field 'infoRoot'"), R.id.info_root, "field 'infoRoot'", ViewGroup.class);
    Utils.findRequiredView(view, R.id.info_header_layout_close, "method 'infoHeaderLayoutCloseClick'").setOnClickListener(new InfoHeaderCloseClickListener(activity));
  }

  @Override
  public void unbind() {
  }
}
