/*
 * Column names for InfoTbl; the id is "id".
 */
package de.lordetor.database;

public interface InfoTblColumns
{
	public static final String ID = "id";
	
	public static final String KEYWORD = "keyword";
	
	public static final String VALUE = "value";
	
	
}
