package de.lordetor.requests.config;

import java.util.ArrayList;

/**
 * Because this class is named List, the standard java.util.List must be written out in full. The
 * list starts as an empty ArrayList.
 */
public class List {
    private java.util.List<EntryExtra> entryExtra = new ArrayList<EntryExtra>();

    public java.util.List<EntryExtra> getEntryExtra() {
        return entryExtra;
    }

    public void setEntryExtra(java.util.List<EntryExtra> entryExtra) {
        this.entryExtra = entryExtra;
    }
}
