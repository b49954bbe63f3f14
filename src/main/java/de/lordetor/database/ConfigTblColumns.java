/*
 * Column names used by ConfigTbl's statements; the id is "_id".
 */
package de.lordetor.database;

public interface ConfigTblColumns
{
	public static final String ID = "_id";
	
	public static final String NAME = "name";
	
	public static final String VALUE = "value";
}
