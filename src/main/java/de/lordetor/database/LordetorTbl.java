package de.lordetor.database;

/**
 * Range query, count and bulk insert on the same "blitzerstat" table as LordetorStatTbl.
 */
public class LordetorTbl implements  LordetorTblColumns
{

	public static final String TABLE_NAME = "blitzerstat";

	/**
	 * Bind order is min long, max long, min lat, max lat; bounds are inclusive.
	 */
	public static final String SQL_SELECT_FOR_RANGE = "SELECT LAT, LONG, ID, HDG, HDGTYPE, TYPE, STREET, SPD FROM " + TABLE_NAME + " WHERE LONG>=? AND LONG<=? AND LAT>=? AND LAT<=?";
	
	/**
	 * Counts only rows with a positive id.
	 */
	public static final String SQL_COUNT_STATIC = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE ID>0";

//lat, long, id, hdg, spd, type, curve, street, hdgtype
	public static final String SQL_INSERT_ALL = "INSERT INTO " + TABLE_NAME 
	+ " ("			+ LAT + ", "	+ LONG + ", "	+ ID + ", "	+ HDG + ", "	+ SPD + ", " + TYPE + ", "	+ CURVE + ", "+ STREET + ", hdgtype) " 
	+ "values "		+ "(?, ?, ?, ?, ?, ?, ?, ?, ?)";
}
