/*
 * Mutable holder whose single list field stays null until set or filled by deserialization.
 */
package de.lordetor.requests.config;

/**
 * Gson-bound "extras" section: holds the list of extra entries.
 */
public class Extras {
    private List list;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
