/*
 * Gson-mapped status block that FCDData holds under the key fcdstatus. Each of its five fields is
 * a String, filled through its setter and written under the key in its annotation. intervalFCD is
 * one of them, so it holds text, not a number.
 */
package de.lordetor.requests.fcd;

import com.google.gson.annotations.SerializedName;

public final class Fcdstatus {
	@SerializedName("ave")
	private                                     String ave;
	@SerializedName("cc")
	private                                     String cc;
	@SerializedName("intervalFCD")
	private                                     String intervalFCD;
	@SerializedName("key")
	private                                     String key;
	@SerializedName("ses")
	private                                     String ses;

	public final void setAve(String ave) {
		this.ave = ave;
	}

	public final void setCc(String cc) {
		this.cc = cc;
	}

	public final void setIntervalFCD(String intervalFCD) {
		this.intervalFCD = intervalFCD;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setSes(String ses) {
		this.ses = ses;
	}
}
