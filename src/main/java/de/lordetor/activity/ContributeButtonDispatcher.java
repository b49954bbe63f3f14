/*
 * Keeps one lazily created shared instance with an observer list, and declares the interface
 * through which activities let their contribute button be enabled or disabled.
 */
package de.lordetor.activity;

import java.util.ArrayList;

public final class ContributeButtonDispatcher {
    public static ContributeButtonDispatcher instance;
    public final ArrayList observers = new ArrayList();

    public static ContributeButtonDispatcher getInstance() {
        if (instance == null) {
            instance = new ContributeButtonDispatcher();
        }
        return instance;
    }

    public interface IContributeableObserverActivity {
        void disableContributeButton();

        void enableContributeButton();
    }
}
