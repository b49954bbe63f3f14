/*
 * Widens the tap target of a SosStrap by installing on its parent a composite touch delegate whose
 * region is the strap's hit rectangle stretched 48dp to the left.
 */
package com.garvidex.unfallscout.sosview;

import app.common.base.LayoutUtils;
import sos.support.common.TouchDelegateComposite;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TouchAreaExpander implements Runnable {

    public final SosStrap strap;

    public TouchAreaExpander(SosStrap strap) {
        this.strap = strap;
    }

    @Override
    public void run() {
        View parent = (View) strap.getParent();
        TouchDelegateComposite touchDelegateGroup = new TouchDelegateComposite(parent);
        Rect bounds = new Rect();
        strap.getHitRect(bounds);
        // Extend the touch area to the left
        int outset = (int) LayoutUtils.dpToPx(strap.getContext(), 48f);
        // Only the left edge moves; at density 3 a left edge of 900px becomes 756px.
        bounds.left -= outset;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, strap);
        touchDelegateGroup.delegates.add(touchDelegate);
        parent.setTouchDelegate(touchDelegateGroup);
    }
}
