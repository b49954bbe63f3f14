/*
 * Column names for TypeTbl: "id" and "name".
 */
package de.lordetor.database;

public interface TypeTblColumns
{
	public static final String ID = "id";
	
	public static final String NAME = "name";
	
	
}
