/*
 * SQL to create, drop and read every row of a "type" table that maps a numeric id to a name.
 */
package de.lordetor.database;

public class TypeTbl implements TypeTblColumns
{
	public static final String TABLE_NAME = "type";

	public static final String STMT_GET_ALL = "SELECT "
								+ ID + ", "
								+ NAME + " FROM " + TABLE_NAME;

	/**
	 * The id is NOT NULL but has no key or unique constraint, so duplicate ids are accepted.
	 */
	public static final String SQL_CREATE = "CREATE TABLE "+ TABLE_NAME + " (" + ID + " INTEGER NOT NULL, " + NAME +  " VARCHAR"+ ")";

	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
