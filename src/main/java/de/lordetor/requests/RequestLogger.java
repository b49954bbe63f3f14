/*
 * Static helpers that write one line per HTTP request, success or failure, to FileLogger; the two
 * named variants just fix the success flag.
 */
package de.lordetor.requests;

import de.lordetor.common.OptionsHolder;
import de.lordetor.logging.FileLogger;
import de.lordetor.service.DBDownloadService;

/**
 * Logs the HTTP requests of the app through FileLogger when the property LOG_HTTP_CONNECTIONS is
 * "true"; the URL is logged without its key.
 */
public final class RequestLogger {

    public static void logHttpRequest(String url, boolean connectionSuccessful) {
        // A missing property gives null, which this literal-first comparison treats as off; "TRUE"
        // in any case turns logging on.
        if ("true".equalsIgnoreCase(OptionsHolder.getInstance().properties.getProperty("LOG_HTTP_CONNECTIONS"))) {
            FileLogger.logGeneral("http - " + (connectionSuccessful ? "successful" : "NOT successful") + " - " + DBDownloadService.getUrlWithoutKey(url));
        }
    }

    public static void logSucessfulHttpRequest(String url) {
        logHttpRequest(url, true);
    }

    public static void logUnsucessfulHttpRequest(String url) {
        logHttpRequest(url, false);
    }
}
