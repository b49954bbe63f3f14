/*
 * Calls ShowConfirmViewDispatcher makes on every registered observer to show or hide.
 */
package de.lordetor.activity;

public interface IConfirmableObserverActivity {

	public abstract void showConfirmView();
	public abstract void hideConfirmView();
	
}
