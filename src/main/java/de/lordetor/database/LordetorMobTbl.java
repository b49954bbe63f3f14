package de.lordetor.database;

/**
 * Query for the "blitzermob" table.
 */
public class LordetorMobTbl implements LordetorMobTblColumns
{

	/**
	 * "count" is written literally in the query because this interface defines no constant for it.
	 */
	public static final String TABLE_NAME = "blitzermob";

	//lat, long, id, hdg, spd, type, curve, street, count
	public static final String STMT_GET_ALL = "SELECT " + LAT	+ ", " + LONG + ", " + ID + ", " + HDG + ", " + SPD
			+ ", " + TYPE + ", " + CURVE + ", " + STREET +", count"  
			+ " FROM " + TABLE_NAME;

	
}//blitzermob
