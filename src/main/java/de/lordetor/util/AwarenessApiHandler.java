package de.lordetor.util;

/**
 * Autostart via the awareness API (fence on driving) is a Plus-version feature: in this edition
 * the Options screen forces it off, so starting and unregistering the fence do nothing.
 */
public final class AwarenessApiHandler {
    public static AwarenessApiHandler instance;

    public static synchronized AwarenessApiHandler getInstance() {
        if (instance == null) {
            instance = new AwarenessApiHandler();
        }
        return instance;
    }

    public final void start() {
        // Plus version only
    }

    public final void disconnectApiAndUnregisterFence() {
        // Plus version only
    }
}
