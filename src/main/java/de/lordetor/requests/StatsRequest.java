/*
 * Builds a stats URL by filling the placeholders of the STATS_API_URL template held in
 * StatsHolder's properties, sends it over a plain URLConnection, and stores the returned user
 * counts back in StatsHolder. Position, session id, app version, detail level and app mode are
 * read from the shared singletons LocationHolder, UniqueIdProvider, VersionHolder and
 * BackgroundInfoHolder. Any exception on the way is caught in retrieveStats, logged as a failed
 * request, and leaves the stored counts as they were.
 */
package de.lordetor.requests;

import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;

import de.lordetor.application.LordetorApplication;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.Constants;
import de.lordetor.common.IOUtils;
import de.lordetor.common.LocationHolder;
import de.lordetor.common.StatsHolder;
import de.lordetor.common.UniqueIdProvider;
import de.lordetor.common.VersionHolder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public abstract class StatsRequest {

    public static void retrieveStats(int statsDet) {

        // The template carries tokens such as [lat] and [mod]; a token missing from it is left
        // alone, because String.replace changes nothing when the text is absent.
        String statsApiUrl = StatsHolder.getInstance().properties.getProperty("STATS_API_URL");

        URL url = null;

        try {

            Location latestLocationUpdate = LocationHolder.getInstance().location;
            // With no location, all four location tokens become 0, and this flag later decides
            // whether the around-users count is stored.
            boolean validLocation = latestLocationUpdate != null;
            if (validLocation) {
                statsApiUrl = statsApiUrl.replace("[lat]", Double.valueOf(latestLocationUpdate.getLatitude()).toString());
                statsApiUrl = statsApiUrl.replace("[lng]", Double.valueOf(latestLocationUpdate.getLongitude()).toString());
                // Bearing is rounded to a whole number, so 123.6 goes into [dir] as 124.
                statsApiUrl = statsApiUrl.replace("[dir]", getRoundedValue(Double.valueOf(latestLocationUpdate.getBearing())).toString());
                // Speed from the location is multiplied by the constant and then rounded, so [csp]
                // always carries an integer.
                statsApiUrl = statsApiUrl.replace("[csp]", getRoundedValue(Double.valueOf(latestLocationUpdate.getSpeed() * Constants.METERS_PER_SECOND_2_KILOMETER_PER_HOUR)).toString());
            } else {
                // replace [lat], [lng], [dir] and [csp]
                statsApiUrl = statsApiUrl.replace("[lat]", "0");
                statsApiUrl = statsApiUrl.replace("[lng]", "0");
                statsApiUrl = statsApiUrl.replace("[dir]", "0");
                statsApiUrl = statsApiUrl.replace("[csp]", "0");
            }

            statsApiUrl = statsApiUrl.replace("[ses]", UniqueIdProvider.getInstance().getUniqueId());
            statsApiUrl = statsApiUrl.replace("[ave]", VersionHolder.getInstance().getAppVersion());
            statsApiUrl = statsApiUrl.replace("[det]", getStatsDetValue(statsDet));

            // 1 = in foreground, 2 = in background, 3/4 = in background with panel shown/hidden
            int mode = 1;
            // Example: no activity counted, background panel enabled and panel view visible gives
            // mode 3; the same case with the view null or hidden gives 4.
            if (BackgroundInfoHolder.getInstance().activityCounter == 0) {
                mode = 2;
                if (BackgroundInfoHolder.getInstance().isPanelForBackgroundModus()) {
                    LinearLayout panelView = LordetorApplication.getInstance().panelView;
                    mode = 4;
                    if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
                        mode = 3;
                    }
                }
            }
            statsApiUrl = statsApiUrl.replace("[mod]", String.valueOf(mode));

            url = new URL(statsApiUrl);

            URLConnection connection = url.openConnection();

            // Success is logged as soon as the connection object exists and before the body is
            // read, so a read or parse failure afterwards writes a second, failed entry for the
            // same URL.
            RequestLogger.logHttpRequest(statsApiUrl, true);

            Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
            String responseText = IOUtils.toString(reader);
            // A null or empty body skips parsing and leaves both counts untouched.
            if(responseText!=null && responseText.length()>0) {
                JSONObject response = new JSONObject(responseText);

                int totalNumberOfUsers = response.getInt("tuser");
                StatsHolder.getInstance().setTotalNumberOfUsers(totalNumberOfUsers);

                JSONObject numberOfAroundUsers = response.getJSONObject("user");
                int cuser = numberOfAroundUsers.getInt("cuser");
                // cuser is read whenever a body arrives, so a missing key still fails the call,
                // but it is stored only when real coordinates were sent.
                if (validLocation) StatsHolder.getInstance().setTotalNumberOfAroundUsers(cuser);
            }
        } catch (Exception e) {
            RequestLogger.logHttpRequest(statsApiUrl, false);
            // just swallow
        }
    }

    /**
     * 1 gives "default" and 2 gives "min"; any other value throws, so the request is logged as
     * failed and not sent.
     */
    public static String getStatsDetValue(int statsDet) {
        switch (statsDet) {
            case 1:
                return "default";
            case 2:
                return "min";
            default:
                throw new IllegalArgumentException("Unknown stats detection " + statsDet);
        }
    }

    public static Integer getRoundedValue(Double value)
    {
        Integer roundedValue = null;

        if (value != null)
        {
            // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2; a null input
            // returns null.
            roundedValue = (int) (Math.round(value / 1.0) * 1.0);
        }

        return roundedValue;
    }
}
