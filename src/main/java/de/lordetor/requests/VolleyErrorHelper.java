package de.lordetor.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.nio.charset.Charset;

/**
 * Helper to return correct error texts from volley error
 */
public class VolleyErrorHelper {
    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     *
     * @param error Error.
     */
    public static String getMessage(VolleyError error) {
        String msg;
        // The checks run in this order, so the first matching branch decides the label.
        // TimeoutError gets its own text ahead of the network and server groups.
        if (error instanceof TimeoutError) {
            msg = "SERVER DOWN: " + error.getMessage();
        } else if (isNetworkProblem(error)) {
            msg = "NETWORK PROBLEM: " + error.getMessage();
        } else if (isServerProblem(error)) {
            msg = "SERVER PROBLEM: " + handleServerError(error);
        } else {
            msg = "OTHER ERROR: " + error.getMessage();
        }
        return msg;
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(VolleyError error) {
        return (error instanceof NoConnectionError) || (error instanceof NetworkError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(VolleyError error) {
        // Authentication failures are reported under the server label.
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Builds the server error text from the status code and the response body.
     */
    private static String handleServerError(VolleyError err) {
        // networkResponse can be null, for example when no response arrived, and then the text is
        // empty.
        NetworkResponse response = err.networkResponse;

        if (response != null) {
            switch (response.statusCode) {
                case 401:
                default:
                    break;
            }
            //Additional cases
            return "" + response.statusCode + new String(response.data, Charset.forName("UTF-8"));

        } else {
            // An empty result leaves the message as just "SERVER PROBLEM: ".
            return "";
        }
    }
}
