package de.lordetor.service;

import android.os.Binder;

/**
 * Empty binder that only serves to let clients bind.
 */
public final class StatsService$ServiceBinder extends Binder {
	public StatsService$ServiceBinder() {

	}
}
