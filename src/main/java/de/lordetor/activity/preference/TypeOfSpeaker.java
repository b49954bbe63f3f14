/*
 * Lists the selectable speaker outputs. Each carries a key string, a localized label, an enabled
 * flag and an optional plus-version note. Labels and flags are resolved once, when the enum class
 * is first initialised, so the LordetorApplication and OptionsHolder instances must be available
 * by then.
 */
package de.lordetor.activity.preference;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.OptionsHolder;

public enum TypeOfSpeaker {
	AUTOMATIC("AUTOMATIC", LordetorApplication.getInstance().getString(R.string.automaticSpeaker), true, null, null),
	INTERNAL_SPEAKER("INTERNAL_SPEAKER", LordetorApplication.getInstance().getString(R.string.internalSpeaker), true, null, null),
	INTERNAL_SPEAKER_COPY("INTERNAL_SPEAKER_COPY", LordetorApplication.getInstance().getString(R.string.usbAndroidAuto), true, null, null),
	BLUETOOTH_A2DP("BLUETOOTH_A2DP", LordetorApplication.getInstance().getString(R.string.bluetoothHDSpeaker), true, null, null),
	/**
	 * Enabled only when OptionsHolder reports HFP as enabled at class initialisation; later
	 * changes to that option do not reach this constant.
	 */
	BLUETOOTH_HFP(
		"BLUETOOTH_HFP", LordetorApplication.getInstance().getString(R.string.bluetoothHFPSpeaker),
		OptionsHolder.getInstance().isBluetoothHFPEnabled(),
		LordetorApplication.getInstance().getString(R.string.onlyAvailableInPlusVersion),
		OptionsHolder.getInstance().isBluetoothHFPEnabled() ? LordetorApplication.getInstance().getString(R.string.betaHFPAdditionalInfoString) : null
	);

    public final String typeOfSpeaker;
	public final String typeOfSpeakerString;
	public final boolean enabled;
	public final String onlyAvailableInPlusVersionString;

	TypeOfSpeaker(String typeOfSpeaker, String typeOfSpeakerString, boolean enabled, String onlyAvailableInPlusVersionString, String additionalInfoString) {
		this.typeOfSpeaker = typeOfSpeaker;
		this.typeOfSpeakerString = typeOfSpeakerString;
		this.enabled = enabled;
		this.onlyAvailableInPlusVersionString = onlyAvailableInPlusVersionString;
	}

	/**
	 * Maps a stored ordinal back to its constant by declaration position, so reordering the
	 * constants changes what saved values mean. An ordinal outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static TypeOfSpeaker fromOrdinal(int ordinal) {
		return TypeOfSpeaker.values()[ordinal];
	}
}
