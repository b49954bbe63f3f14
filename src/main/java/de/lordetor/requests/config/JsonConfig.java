package de.lordetor.requests.config;

/**
 * Top-level shape of the config JSON that ConfigRequestTask.buildConfig parses with Gson and
 * publishes to JsonConfigHolder. Gson matches each field to the JSON key of the same name, reading
 * status and latestVersion as strings and the other four keys as nested objects. A section missing
 * from the JSON leaves its field null, so readers must check for null before going deeper.
 */
public class JsonConfig {

    private String status;
    private String latestVersion;
    private Extras extras;
    private Config config;
    private InfoPopup infoPopup;
    private AdvertPopup advertPopup;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public InfoPopup getInfoPopup() {
        return infoPopup;
    }

    public void setInfoPopup(InfoPopup infoPopup) {
        this.infoPopup = infoPopup;
    }

    public AdvertPopup getAdvertPopup() {
        return advertPopup;
    }

    public void setAdvertPopup(AdvertPopup advertPopup) {
        this.advertPopup = advertPopup;
    }
}
