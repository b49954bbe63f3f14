/*
 * SQL for a "blitzercount" table holding one count per id. The statements read every row or a
 * single count by id, delete by id or delete all, and insert rows.
 */
package de.lordetor.database;

public class LordetorCountTbl implements LordetorCountTblColumns
{
	public static final String[] ALL_COLUMNS = { ID, COUNT };

	public static final String TABLE_NAME = "blitzercount";

	public static final String STMT_GET_ALL = "SELECT " + ID + ", " + COUNT + " FROM " + TABLE_NAME;

	/**
	 * Binds one parameter, the id, and returns only that row's count.
	 */
	public static final String SQL_SELECT_FOR_ID = "SELECT " + COUNT + " FROM " + TABLE_NAME + " WHERE " + ID + "=?";

	/**
	 * The id is the primary key, so inserting an id that already exists fails with a constraint
	 * error.
	 */
	public static final String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY, " + COUNT + " INTEGER);";

	public static final String STMT_DELETE_BY_ID = "DELETE FROM " + TABLE_NAME + " WHERE " + ID + "=?";

	public static final String STMT_DELETE_ALL = "DELETE FROM " + TABLE_NAME;

	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * Names two columns and binds a placeholder for each, as SQL_INSERT_ALL does.
	 */
	public static final String STMT_INSERT = "INSERT INTO " + TABLE_NAME + " (" + ID + ", " + COUNT + ") VALUES (?, ?)";

	/**
	 * Has the same columns and placeholders as STMT_INSERT.
	 */
	public static final String SQL_INSERT_ALL = "INSERT INTO " + TABLE_NAME + " (" + ID + ", " + COUNT + ") values (?, ?)";
}
