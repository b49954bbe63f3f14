package de.lordetor.service;

import android.os.Binder;

/**
 * Empty binder; binding clients get no methods through it.
 */
public final class AutomaticTerminationService$ServiceBinder extends Binder {
	public AutomaticTerminationService$ServiceBinder() {

	}
}
