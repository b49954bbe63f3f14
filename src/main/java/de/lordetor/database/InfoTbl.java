/*
 * SQL for an "info" table of keyword and value rows. Fixed keyword filters read the totals for
 * fixed cams, mobile cams and danger zones, and two statements reset or set the mobile and danger
 * totals.
 */
package de.lordetor.database;

public class InfoTbl implements InfoTblColumns
{
	public static final String TABLE_NAME = "info";

	public static final String STMT_GET_ALL = "SELECT "
								+ ID + ", "
								+ KEYWORD + ", " + VALUE + " FROM " + TABLE_NAME;

	/**
	 * No primary key or unique constraint, so the same keyword can be stored twice and a count
	 * query then returns several rows.
	 */
	public static final String SQL_CREATE = "CREATE TABLE "+ TABLE_NAME + " (" + ID + " INTEGER NOT NULL, " + KEYWORD +  " VARCHAR, "+ VALUE +  " VARCHAR" + ")";

	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public static final String SQL_GET_COUNT_OF_STATIC_CAMS = "SELECT " + VALUE + " FROM " + TABLE_NAME + " where keyword='totalOfFixedCams'";

	public static final String SQL_GET_COUNT_OF_MOBILE_CAMS = "SELECT " + VALUE + " FROM " + TABLE_NAME + " where keyword='totalOfMobCams'";

	/**
	 * The zero is written into the SQL, so this statement binds no parameters.
	 */
	public static final String SQL_SET_INFO_FOR_MOBILE_CAMS_TO_ZERO = "UPDATE "+ TABLE_NAME + " SET value=0 where keyword='totalOfMobCams'";
	
	public static final String SQL_GET_COUNT_OF_DANGER_CAMS = "SELECT " + VALUE  +  " FROM " + TABLE_NAME + " where keyword='totalOfDangerZones'";

	/**
	 * The single parameter is the new danger zone total.
	 */
	public static final String SQL_SET_COUNT_OF_DANGER_ZONES = "UPDATE "+ TABLE_NAME + " SET " + VALUE + " = ? where keyword='totalOfDangerZones'";

	/**
	 * Parameters bind in the order id, keyword, value.
	 */
	public static final String SQL_INSERT_ALL = "INSERT INTO " + TABLE_NAME
	+ " ("+ ID + ", "				+ KEYWORD + ", "		+ VALUE+")"
	+ " values "+ "(?, ?, ?)";

}
