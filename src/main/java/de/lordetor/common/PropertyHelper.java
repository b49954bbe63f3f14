/*
 * Loads key/value properties from the raw resource R.raw.blitzerde. If the resource is missing or
 * cannot be read, it logs the error and returns null, so callers must handle a null result.
 */
package de.lordetor.common;

import android.content.res.Resources;

import de.lordetor.R;
import de.lordetor.logging.L;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PropertyHelper {

    public static Properties getProperties(final Resources pResources) {
        try {
            final InputStream myIS = pResources.openRawResource(R.raw.blitzerde);

            final Properties properties = new Properties();

            properties.load(myIS);

            return properties;
        } catch (final Resources.NotFoundException e) {
            L.e("Did not find assets resource: " + e);
        } catch (final IOException e) {
            L.e("Failed to open properties file", e);
        }

        // Reached only after one of the two exceptions was logged.
        return null;
    }
}
