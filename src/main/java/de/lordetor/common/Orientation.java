/*
 * Immutable value: all three fields are set once in the constructor and read directly, with no
 * validation of id, name or code.
 */
package de.lordetor.common;

/**
 * One screen orientation mode: numeric id (radio button id), label shown to the user and the code
 * stored in the preference "orientationCode".
 */
public final class Orientation {
    public final int id;
    public final String name;
    public final String code;

    public Orientation(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }
}
