/*
 * An eagerly created shared dispatcher that tells each registered IConfirmableObserverActivity to
 * show or hide its confirm view and records the mode in ConfirmStateHolder.
 */
package de.lordetor.activity;

import de.lordetor.common.ConfirmStateHolder;

import java.util.ArrayList;

public final class ShowConfirmViewDispatcher {

	public ArrayList observers;
	public static final ShowConfirmViewDispatcher instance;
	
	static {
	
		instance = new ShowConfirmViewDispatcher();
		instance.observers = new ArrayList();
	
	}
	
	public final void showConfirmView() {
		
		for (Object element : observers) {

			((IConfirmableObserverActivity) element).showConfirmView();
	
		}
		
		// The flag changes only after every observer has run, so during the callbacks it still
		// holds the previous mode.
		ConfirmStateHolder.instance.inConfirmMode = true;
	
	}
	
	public final void hideConfirmView() {
	
		for (Object element : observers) {

			((IConfirmableObserverActivity) element).hideConfirmView();
	
		}
		
		ConfirmStateHolder.instance.inConfirmMode = false;
	
	}
	
}
