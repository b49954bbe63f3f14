/*
 * Builds a general log line by prefixing the text with a millisecond timestamp and the tag
 * "general", then passes it to log, whose body is empty.
 */
package de.lordetor.logging;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileLogger {

	public static void logGeneral(String logtext) {
		log(getLogDate() + " - " + "general" + " - " + logtext);
	}

	protected static String getLogDate() {
        // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across threads.
        SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS");
        return formater.format(Calendar.getInstance().getTime());
    }

	// Logging output is disabled
	protected static void log(String logEntry) {
    }
}
