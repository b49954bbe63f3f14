/*
 * Plain mutable bean; either field stays null when the JSON lacks it or no setter is called.
 */
package de.lordetor.requests.config;

/**
 * Gson-bound extras entry: the name shown in the extras menu and the URL it opens.
 */
public class EntryExtra {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
