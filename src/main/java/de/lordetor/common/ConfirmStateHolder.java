/*
 * Holds a single shared flag for whether a confirm mode is active, kept volatile so other threads
 * see changes.
 */
package de.lordetor.common;

public final class ConfirmStateHolder {

    public volatile boolean inConfirmMode;
    public static final ConfirmStateHolder instance = new ConfirmStateHolder();

    @Override
    public String toString() {
        return "ConfirmStateHolder{" +
                "inConfirmMode=" + inConfirmMode +
                '}';
    }
}
