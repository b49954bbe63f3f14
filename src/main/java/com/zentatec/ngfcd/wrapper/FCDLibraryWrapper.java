package com.zentatec.ngfcd.wrapper;

/**
 * Java interface for the FCD C++ framework
 */
public class FCDLibraryWrapper {

    /**
     * Lazily created by getInstance; there is no synchronization, so two threads calling it at
     * once could each build an instance.
     */
    private static FCDLibraryWrapper instance = null;

    static {
        // Runs once when the class is first touched, so every native method below can assume the
        // "fcd" library is loaded; a missing library fails here with an UnsatisfiedLinkError.
        System.loadLibrary("fcd");
    }

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private FCDLibraryWrapper() {
    }

    /**
     * @return the single instance of this singleton class
     */
    public static FCDLibraryWrapper getInstance() {
        // Check-then-create without locking; keep first use on one thread.
        if (instance == null) {
            instance = new FCDLibraryWrapper();
        }
        return instance;
    }

    /**
     * Sets the path where the FCD logs are saved
     * 
     * @param path
     */
    private static native void setlogpath(String path);

    /**
     * Initializes FCD module
     */
    public native boolean initialize();

    /**
     * Checks if the FCD module is on
     */
    public native boolean isinitialized();

    /**
     * Finalizes FCD module
     */
    @Override
    public native void finalize();

    /**
     * Uninitializes FCD module
     */
    public native void uninitialize();

    /**
     * Sets the developer key authentication
     * 
     * @param key
     */
    public native void setdeveloperkey(String key);

    /**
     * Sets whether the FCD module is online
     * 
     * @param online
     */
    public native void setonline(boolean online);

    /**
     * Gets the upload interval in seconds
     */
    public native int getuploadinterval();

    /**
     * Sets the upload interval
     * 
     * @param timeInterval upload interval in seconds
     * @return true if operation succeeded
     */
    public native boolean setuploadinterval(int timeInterval);

    /**
     * Starts a trip
     * 
     * @param rallyID
     * @param tripStatus
     */
    public native String starttrip(int rallyID, int tripStatus);

    /**
     * Stops trip
     */
    public native void stoptrip();

    /**
     * Sets parameters
     * 
     * @param appName
     * @param appVersion
     * @param osName
     * @param osVersion
     * @param mobileType
     * @param mobileVendor
     * @param language
     * @param country
     * @param carrier
     * @param imei
     * @param authentication
     * @param versionId
     * @param deviceType
     */
    public native void setparameters(String appName, String appVersion, String osName, String osVersion, String mobileType, String mobileVendor,
            String language, String country, String carrier, String imei, String authentication, String versionId, int deviceType);

    /**
     * Sets the orientation of the mobile device
     * 
     * @param deviceOrientation
     */
    public native void setdeviceorientation(int deviceOrientation);

    /**
     * @param latitude position in degrees
     * @param longitude position in degrees
     * @param time
     * @param extLog additional information in case of a cellular position
     * @param precision precision in meters
     * @param speed speed in meters per second
     * @param heading heading in degrees
     * @param altitude position in meters
     * @return false if the data could not be added
     */
    public native boolean addposition(float latitude, float longitude, int time, int extLog, float precision, float speed, float heading, float altitude);

    /**
     * @param time
     * @param ax - acceleration on axis X
     * @param ay - acceleration on axis Y
     * @param az - acceleration on axis Z
     * @param gx - angular speed around axis X
     * @param gy - angular speed around axis Y
     * @param gz - angular speed around axis Z
     */
    public native void addacceleration(float time, float ax, float ay, float az, float gx, float gy, float gz);
}
