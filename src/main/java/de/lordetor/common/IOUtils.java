/*
 * Copies a Reader into a StringWriter in 4096-char chunks until read returns -1; the reader is not
 * closed here, and an empty stream yields an empty string.
 */
package de.lordetor.common;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Reads a whole character stream into a String.
 */
public final class IOUtils {

    public static String toString(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, read);
        }
        return writer.toString();
    }
}
