/*
 * A single shared instance that holds the LastLordetor the portrait panel stores before it shows
 * its confirm view.
 */
package de.lordetor.panel;

import de.lordetor.location.LastLordetor;

public final class PanelLastLordetorToConfirmHolder {
    public static final PanelLastLordetorToConfirmHolder instance = new PanelLastLordetorToConfirmHolder();
    public LastLordetor lastLordetorForConfirmView;
}
