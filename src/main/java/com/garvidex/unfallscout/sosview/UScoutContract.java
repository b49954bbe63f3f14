/*
 * Host contract supplying a Location, plus a fixed request code.
 */
package com.garvidex.unfallscout.sosview;

import android.location.Location;

import androidx.annotation.Keep;

@Keep
public interface UScoutContract {

    Location getLocationForUnfallScout();

    int requestCodeForUnfallScout = 56789;
}
