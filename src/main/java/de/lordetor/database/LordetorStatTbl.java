/*
 * Read-only queries on the "blitzerstat" table: fetch all rows, test for a row, count rows and get
 * the lowest and highest ids.
 */
package de.lordetor.database;

public class LordetorStatTbl implements LordetorStatTblColumns
{


	public static final String TABLE_NAME = "blitzerstat";

	//lat, long, id, hdg, spd, type, curve, street, hdgtype
	public static final String STMT_GET_ALL = "SELECT " + LAT	+ ", " + LONG + ", " + ID + ", " + HDG + ", " + SPD
			+ ", " + TYPE + ", " + CURVE + ", " + STREET + ", hdgtype"  
			+ " FROM " + TABLE_NAME;

	/**
	 * Returns 1 or more if a row with id 1 exists, else 0.
	 */
	public static final String STMT_CHECK = "SELECT COUNT(id) FROM " + TABLE_NAME + " WHERE ID=1";
	
	/**
	 * Counts only rows with id of 1 or more, so rows with an id of 0 or below are left out.
	 */
	public static final String STMT_COUNT_STAT_CAMS = "SELECT COUNT(id) FROM " + TABLE_NAME + " WHERE ID>=1";
	
	
	public static final String SELECT_LOWEST_ID = "SELECT MIN(id) FROM " + TABLE_NAME;
	
	public static final String SELECT_HIGHEST_ID = "SELECT MAX(id) FROM " + TABLE_NAME;
}//blitzerstat
