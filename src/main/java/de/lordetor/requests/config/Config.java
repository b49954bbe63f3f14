package de.lordetor.requests.config;

/**
 * Gson maps the "config" JSON section onto these six string fields by field name, so the JSON key
 * must be exactly "FCD" in upper case to fill that field. Every value, including the FCD interval,
 * is stored as an unparsed string, and any key the JSON omits leaves its field null. The class
 * only gets and sets values and holds no other logic.
 */
public class Config {
    private String mapTrafficURL;
    private String FCD;
    private String newsURL;
    private String intervalFCD;
    private String awarenessAPI;
    private String mapURL;

    public String getMapTrafficURL() {
        return mapTrafficURL;
    }

    public void setMapTrafficURL(String mapTrafficURL) {
        this.mapTrafficURL = mapTrafficURL;
    }

    public String getFCD() {
        return FCD;
    }

    public void setFCD(String FCD) {
        this.FCD = FCD;
    }

    public String getNewsURL() {
        return newsURL;
    }

    public void setNewsURL(String newsURL) {
        this.newsURL = newsURL;
    }

    public String getIntervalFCD() {
        return intervalFCD;
    }

    public void setIntervalFCD(String intervalFCD) {
        this.intervalFCD = intervalFCD;
    }

    public String getAwarenessAPI() {
        return awarenessAPI;
    }

    public void setAwarenessAPI(String awarenessAPI) {
        this.awarenessAPI = awarenessAPI;
    }

    public String getMapURL() {
        return mapURL;
    }

    public void setMapURL(String mapURL) {
        this.mapURL = mapURL;
    }
}
