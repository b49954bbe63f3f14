/*
 * Holds a Gson-mapped payload made of a list of Fcd entries, an Fcdstatus block and a REPORT
 * string. It also keeps one shared instance, which getInstance creates on first use.
 */
package de.lordetor.requests.fcd;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FCDData {
	@SerializedName("fcd")
	private                                     List<Fcd> fcd;
	@SerializedName("fcdstatus")
	private                                     Fcdstatus fcdstatus;
	@SerializedName("REPORT")
	private                                     String    REPORT;
	public static                               FCDData instance;

	public final List getFcd() {
		return fcd;
	}

	public final Fcdstatus getFcdstatus() {
		return fcdstatus;
	}

	public final void setFcdstatus(Fcdstatus fcdstatus) {
		this.fcdstatus = fcdstatus;
	}

	/**
	 * Takes no argument and always writes the fixed value COMPLETE.
	 */
	public final void setREPORT() {
		REPORT = "COMPLETE";
	}

	/**
	 * Synchronized, so concurrent first calls build only one instance. The CopyOnWriteArrayList
	 * lets readers walk a snapshot while entries are added. An object stored straight into the
	 * public instance field skips this list setup.
	 */
	public static synchronized FCDData getInstance() {
		FCDData data = instance;
		if (data == null) {
			data = new FCDData();
			data.fcd = new CopyOnWriteArrayList<>();
			instance = data;
		}

		return data;
	}
}
