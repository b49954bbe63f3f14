/*
 * A lazily created shared dispatcher that forwards confirm-positive and confirm-negative clicks,
 * with the clicked view, to each listed observer in list order.
 */
package de.lordetor.activity;

import android.view.View;

import java.util.ArrayList;

public final class ConfirmDispatcher {

	public final ArrayList observers = new ArrayList();
	public static ConfirmDispatcher instance;

	public static ConfirmDispatcher getInstance() {
		if (instance == null) {
			instance = new ConfirmDispatcher();
		}
		return instance;
	}
	
	public void onClickConfirmPositive(View v) {
		// Each element is cast to IConfirmActionObserver, so any other object in the list fails
		// here with ClassCastException.
		for (Object element : observers) {
			((IConfirmActionObserver) element).confirmPositive(v);
		}
	}
	
	public void onClickConfirmNegative(View v) {
		for (Object element : observers) {
			((IConfirmActionObserver) element).confirmNegative(v);
		}
	}
	
}
