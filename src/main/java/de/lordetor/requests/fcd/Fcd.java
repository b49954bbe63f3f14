/*
 * Plain Gson-mapped record whose fields are serialized under the JSON keys acc, csp, dir, lat, lng
 * and time. Only time has a getter; every other field is set through its setter and read back only
 * by serialization.
 */
package de.lordetor.requests.fcd;

import com.google.gson.annotations.SerializedName;

public final class Fcd {
	@SerializedName("acc")
	private                                     int acc;
	@SerializedName("csp")
	private                                     String csp;
	@SerializedName("dir")
	private                                     String dir;
	/**
	 * lat and lng are doubles, so fractional values keep full double precision in the JSON.
	 */
	@SerializedName("lat")
	private                                     double lat;
	@SerializedName("lng")
	private                                     double lng;
	/**
	 * Stored as a long, so a value above 2147483647 is kept whole.
	 */
	@SerializedName("time")
	private                                     long time;

	public final long getTime() {
		return time;
	}

	public final void setAcc(int acc) {
		this.acc = acc;
	}

	public final void setCsp(String csp) {
		this.csp = csp;
	}

	public final void setDir(String dir) {
		this.dir = dir;
	}

	public final void setLat(double lat) {
		this.lat = lat;
	}

	public final void setLng(double lng) {
		this.lng = lng;
	}

	public final void setTime(long time) {
		this.time = time;
	}
}
