/*
 * An immutable record of one selectable language: numeric id, two-letter ISO 639 code and display
 * name.
 */
package de.lordetor.common;

public final class Language {

    public final String isoCode; // Format ISO 639, alpha-2
    public final String nameToShow;
    public final int id;

    public Language(int id, String isoCode, String nameToShow) {
        this.isoCode = isoCode;
        this.nameToShow = nameToShow;
        this.id = id;
    }

}
