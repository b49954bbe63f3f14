/*
 * Registration and removal of IDatabaseObserverActivity instances as observers.
 */
package de.lordetor.database;

import de.lordetor.activity.IDatabaseObserverActivity;

public interface IDatabaseObservable {

	public abstract void addObserver(IDatabaseObserverActivity observer);

	public abstract void removeObserver(IDatabaseObserverActivity observer);

}
