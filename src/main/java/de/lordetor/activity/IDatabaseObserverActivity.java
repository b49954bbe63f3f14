/*
 * Declares no methods, so implementing it only marks a type.
 */
package de.lordetor.activity;

public interface IDatabaseObserverActivity {

	
}
