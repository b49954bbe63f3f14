/*
 * Builds the config URL once in the constructor and later loads a JsonConfig on a worker thread.
 * When the network check passes, it downloads the JSON, publishes the parsed result to
 * JsonConfigHolder and saves the raw text to a private file. If the download throws, or the device
 * is offline, it reads the saved text from disk instead, and falls back to the raw resource when
 * that is empty. buildConfig parses the text with Gson and makes one more attempt from the raw
 * resource when parsing fails.
 */
package de.lordetor.requests;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import de.lordetor.application.LordetorApplication;
import de.lordetor.common.InternetReachability;
import de.lordetor.common.JsonConfigHolder;
import de.lordetor.common.PropertyHelper;
import de.lordetor.common.UniqueIdProvider;
import de.lordetor.common.VersionHolder;
import de.lordetor.requests.config.JsonConfig;
import de.lordetor.util.Common;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;

/**
 * Background task that fetches the JSON config over the network when the check below passes, else
 * loads it from disk or raw resources, and publishes it to JsonConfigHolder.
 */
public final class ConfigRequestTask extends AsyncTask {

    /**
     * Set only by the constructor, so each task instance reuses the URL built when it was created.
     */
    public String jsonConfigUrl;

    public ConfigRequestTask() {
        // CONFIG_URL and APP_KEY must both be present, because String.replace throws on a null
        // string or replacement.
        Properties properties = PropertyHelper.getProperties(LordetorApplication.getInstance().getResources());
        jsonConfigUrl = properties.getProperty("CONFIG_URL");
        // replace swaps every occurrence of a placeholder; for example each "[key]" becomes the
        // APP_KEY value.
        jsonConfigUrl = jsonConfigUrl.replace("[key]", properties.getProperty("APP_KEY"));
        jsonConfigUrl = jsonConfigUrl.replace("[ave]", VersionHolder.getInstance().getAppVersion());
        jsonConfigUrl = jsonConfigUrl.replace("[ses]", UniqueIdProvider.getInstance().getUniqueId());
        jsonConfigUrl = jsonConfigUrl.replace("[lang]", Locale.getDefault().getLanguage());
    }

    /**
     * Returns the parsed config, or the config parsed from the raw resource if the given text
     * fails to parse, or null if both attempts throw.
     */
    public static JsonConfig buildConfig(String jsonString) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonString, JsonConfig.class);
        } catch (Exception e) {
            try {
                String configRaw = Common.readStringFromRaw();
                return gson.fromJson(configRaw, JsonConfig.class);
            } catch (Exception e1) {
            }
        }
        return null;
    }

    /** The system calls this to perform work in a worker thread and delivers
     * it the parameters given to AsyncTask.execute() */
    @Override
    public final Object doInBackground(Object[] objects) {
        String url = jsonConfigUrl;
        String jsonString = "";
        if (InternetReachability.isNetworkAvailable()) {
            try {
                URLConnection connection = new URL(url).openConnection();
                // This logs success before the stream is opened; if reading then fails, the catch
                // logs a failure for the same URL as well.
                RequestLogger.logHttpRequest(url, true);
                Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
                StringWriter writer = new StringWriter();
                char[] buffer = new char[4096];
                while (true) {
                    // Reads up to 4096 chars per call until read returns -1, so responses of any
                    // length are joined whole.
                    int read = reader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    writer.write(buffer, 0, read);
                }
                jsonString = writer.toString();
                // An empty body leaves both the published config and the saved file unchanged.
                if (jsonString != null && jsonString.length() > 0 ) {
                    JsonConfigHolder.getInstance().jsonConfig = buildConfig(jsonString);
                    // keep the latest config for offline starts
                    FileOutputStream stream = null;
                    try {
                        // MODE_PRIVATE replaces the saved file, so only the most recent non-empty
                        // response is kept.
                        stream = LordetorApplication.getInstance().openFileOutput("json_config", Context.MODE_PRIVATE);
                        stream.write(jsonString.getBytes());
                    } catch (Exception e) {
                        // A failed save is only printed; the freshly parsed config has already
                        // been published.
                        e.printStackTrace();
                    } finally {
                        Common.close(stream);
                    }
                }
            } catch (Exception e) {
                // buildConfig catches its own parse errors, so this branch handles connection and
                // read failures.
                RequestLogger.logHttpRequest(url, false);
                jsonString = Common.readStringFromDisk();
                if (jsonString == null || jsonString.length() == 0) {
                    jsonString = Common.readStringFromRaw();
                }
                JsonConfigHolder.getInstance().jsonConfig = buildConfig(jsonString);
            }
        } else {
            // Offline, the order is the same as after a failed download: saved file first, raw
            // resource second.
            jsonString = Common.readStringFromDisk();
            if (jsonString != null && jsonString.length() > 0 ) {
                JsonConfigHolder.getInstance().jsonConfig = buildConfig(jsonString);
            } else {
                jsonString = Common.readStringFromRaw();
                JsonConfigHolder.getInstance().jsonConfig = buildConfig(jsonString);
            }
        }
        // Always returns true, whichever source supplied the config or whether parsing produced
        // null.
        return true;
    }

}
