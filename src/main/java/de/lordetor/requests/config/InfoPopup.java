/*
 * Gson fills this from the "infoPopup" JSON object by field name, storing the text, interval and
 * duration as unparsed strings. Any field whose key the JSON omits stays null.
 */
package de.lordetor.requests.config;

public class InfoPopup {
    private String info;
    private String intervalinfoPopup;
    private String durationinfoPopup;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIntervalinfoPopup() {
        return intervalinfoPopup;
    }

    public void setIntervalinfoPopup(String intervalinfoPopup) {
        this.intervalinfoPopup = intervalinfoPopup;
    }

    public String getDurationinfoPopup() {
        return durationinfoPopup;
    }

    public void setDurationinfoPopup(String durationinfoPopup) {
        this.durationinfoPopup = durationinfoPopup;
    }
}
