/*
 * Column names for the "blitzermob" table. LordetorMobTbl selects one more column, "count", which
 * it writes out literally rather than taking from here.
 */
package de.lordetor.database;

public interface LordetorMobTblColumns
{

	public static final String LAT = "lat";
	
	public static final String LONG = "long";
	
	public static final String ID = "id";
	
	public static final String HDG = "hdg";
	
	public static final String SPD = "spd";
	
	public static final String TYPE = "type";
	
	public static final String CURVE = "curve";
	
	public static final String STREET = "street";
	
}//blitzermob
