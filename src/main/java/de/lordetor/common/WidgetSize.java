/*
 * Immutable value set once in the constructor; nothing checks that id, name or code are non-null
 * or unique.
 */
package de.lordetor.common;

/**
 * One panel size: numeric id (radio button id), label shown to the user and the code stored in the
 * preference "widgetSize".
 */
public final class WidgetSize {
    public final int id;
    public final String name;
    public final String code;

    public WidgetSize(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }
}
