/*
 * Keeps the last known Location, null at first, and a date that starts as the holder's creation
 * time; both sit in a lazily created singleton and callers replace them.
 */
package de.lordetor.common;

import android.location.Location;

import java.util.Calendar;
import java.util.Date;

public final class LocationHolder {

    public static LocationHolder instance;

	public Location location = null;
	public Date lastLocationDate = Calendar.getInstance().getTime();

	public static synchronized LocationHolder getInstance() {
		if (instance == null) {
			instance = new LocationHolder();
		}
		return instance;
	}

	public Location getLocation() {
		return location;
	}

	public void setLastLocationDate(Date lastLocationDate) {
		this.lastLocationDate = lastLocationDate;
	}


	@Override
	public String toString() {
		return "LocationHolder{" +
				"location=" + location +
				", lastLocationDate=" + lastLocationDate +
				'}';
	}
}
