package de.lordetor.common;

/**
 * Callbacks for changes between online and offline state.
 */
public interface OptionsHolder$IOnlineObserver
{

    public abstract void appIsOnline();

    public abstract void appIsOffline();

}
