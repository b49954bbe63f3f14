/*
 * SQL for a "blitzerreport" table that queues URI text rows. Rows are read in full, then removed
 * one by one by id or all together.
 */
package de.lordetor.database;

public class LordetorReportTbl implements LordetorReportTblColumns
{
	public static final String[] ALL_COLUMNS = { ID, URI};

	public static final String TABLE_NAME = "blitzerreport";

	public static final String STMT_GET_ALL = "SELECT " + ID + ", " + URI + " FROM " + TABLE_NAME;

	/**
	 * Autoincrement means each inserted row gets a new id, and a deleted id is not handed out
	 * again.
	 */
	public static final String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + URI + " TEXT NOT NULL);";

	public static final String STMT_DELETE_BY_ID = "DELETE FROM " + TABLE_NAME + " WHERE " + ID + "=?";

	public static final String STMT_DELETE_ALL = "DELETE FROM " + TABLE_NAME;

	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * Binds only the URI; SQLite assigns the id.
	 */
	public static final String STMT_INSERT = "INSERT INTO " + TABLE_NAME + " (" + URI + ") VALUES (?)";

}
