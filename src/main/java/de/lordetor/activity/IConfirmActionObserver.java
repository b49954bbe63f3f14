/*
 * Callbacks that ConfirmDispatcher forwards positive and negative confirm clicks to.
 */
package de.lordetor.activity;

import android.view.View;

public interface IConfirmActionObserver {

	public abstract void confirmPositive(View v);
	public abstract void confirmNegative(View v);
	
}
