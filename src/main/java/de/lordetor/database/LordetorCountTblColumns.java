/*
 * Column names for the blitzercount table.
 */
package de.lordetor.database;

public interface LordetorCountTblColumns
{

	public static final String ID = "id";

	public static final String COUNT = "count";

}//blitzercount
