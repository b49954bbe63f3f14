package de.lordetor.common;

/**
 * Marker type with no methods; it only types the observer list in BackgroundInfoHolder.
 */
public interface BackgroundInfoHolder$IBackgroundInfoHolderObserver {
}
