/*
 * SQL for a "config" table of name and value text pairs. STMT_GET_VALUE finds a row's id and value
 * by name, and STMT_UPDATE_VALUE then changes the value by that id.
 */
package de.lordetor.database;

public class ConfigTbl implements ConfigTblColumns
{

	public static final String[] ALL_COLUMNS = { ID, NAME, VALUE };

	public static final String TABLE_NAME = "config";

	public static final String STMT_GET_VALUE = "SELECT " + ID + ", " + VALUE + " FROM " + TABLE_NAME + " WHERE " + NAME + " = ?";

	public static final String STMT_UPDATE_VALUE = "UPDATE " + TABLE_NAME + " SET " + VALUE + " = ? " + " WHERE " + ID + " = ?";

	/**
	 * Name is not unique, so running STMT_INSERT again for the same name adds a second row rather
	 * than replacing the first.
	 */
	public static final String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +  NAME +" TEXT NOT NULL, " + VALUE +  " TEXT);";

	public static final String STMT_CONFIG_DELETE = "DELETE FROM " + TABLE_NAME;

	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public static final String STMT_INSERT = "INSERT INTO " +TABLE_NAME +" ("+ NAME + ", " + VALUE +") VALUES (?,?)";

}
