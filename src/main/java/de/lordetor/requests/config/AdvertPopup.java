/*
 * Gson fills this from the "advertPopup" object of the config JSON, matching JSON keys to the
 * field names. It only stores values and does no parsing, so interval and duration stay raw
 * strings. Keys absent from the JSON leave their fields null.
 */
package de.lordetor.requests.config;

public class AdvertPopup {
    private String intervaladvertPopup;
    private String durationadvertPopup;
    private String url;

    public String getIntervaladvertPopup() {
        return intervaladvertPopup;
    }

    public void setIntervaladvertPopup(String intervaladvertPopup) {
        this.intervaladvertPopup = intervaladvertPopup;
    }

    public String getDurationadvertPopup() {
        return durationadvertPopup;
    }

    public void setDurationadvertPopup(String durationadvertPopup) {
        this.durationadvertPopup = durationadvertPopup;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
