/*
 * Column names for LordetorReportTbl; the id is "_id".
 */
package de.lordetor.database;

public interface LordetorReportTblColumns
{

	public static final String ID = "_id";

	public static final String URI = "uri";

}
