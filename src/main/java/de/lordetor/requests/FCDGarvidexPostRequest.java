/*
 * Holds the state of a POST request that uploads FCD data. getBody serializes the FCDData
 * singleton with Gson, keeps only the "fcdstatus", "fcd" and "REPORT" keys, logs the full JSON and
 * gzips the result. parseNetworkResponse decodes the reply as UTF-8 and attaches cache metadata
 * from the response headers. compareTo orders requests by mSequence.
 */
package de.lordetor.requests;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import de.lordetor.logging.FileLogger;
import de.lordetor.requests.fcd.FCDData;
import de.lordetor.util.Common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A POST request (mMethod 1) carrying gzipped FCD data; VersionHolder.executeRequest sends it.
 */
public final class FCDGarvidexPostRequest implements Comparable {
    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Fixed endpoint; it is used for the cache key and the toString output.
     */
    private final String mFcdGarvidexUrl = "https://fcd.traffic-gateway.example/api/v1/";
    /**
     * Always 0, because the constructor has no URL to hash.
     */
    public final int mDefaultTrafficStatsTag;
    /**
     * Guards reads of mResponseDelivered.
     */
    public final Object mLock = new Object();

    public boolean mResponseDelivered = false;

    /**
     * Must be set on both requests before compareTo, which unboxes it.
     */
    public Integer mSequence;

    public Cache.Entry mCacheEntry = null;

    public boolean mShouldCache = true;

    /**
     * 1 is Volley's POST method constant.
     */
    public final int mMethod = 1;

    public DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy();

    public final Gson gson;

    @Override
    public int compareTo(Object other) {
        FCDGarvidexPostRequest fcdGarvidexPostRequest = (FCDGarvidexPostRequest) other;
        // Subtraction gives ascending order; for sequences 3 and 5 the result is -2, so the
        // request with 3 sorts first.
        return mSequence - fcdGarvidexPostRequest.mSequence;
    }

    public byte[] getBody() {
        byte[] data = null;
        try {
            // The Gson JSON is reparsed with org.json so exactly three keys can be copied; a
            // missing key throws JSONException.
            String gsonRes = this.gson.toJson(FCDData.getInstance());

            final JSONObject d = new JSONObject(gsonRes);

            String REPORT = d.getString("REPORT");
            JSONArray fcd = d.getJSONArray("fcd");
            JSONObject fcdstatus = d.getJSONObject("fcdstatus");

            JSONObject tempModel = new JSONObject();
            tempModel.put("fcdstatus", fcdstatus);
            tempModel.put("fcd", fcd);
            tempModel.put("REPORT", REPORT);

            // log data to be sent
            FileLogger.logGeneral("FCD-Data sent to server: " + gsonRes);

            // The reduced JSON is encoded as UTF-8 and then gzipped, so the server receives
            // compressed bytes.
            data = Common.gzip(tempModel.toString().getBytes("utf-8"));
        } catch (JSONException e) {
            VolleyLog.e("FCDGarvidexPostRequest - JSONException: ", e);
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("FCDGarvidexPostRequest - UnsupportedEncodingException: ", e);
        } catch (IOException e) {
            VolleyLog.e("FCDGarvidexPostRequest - IOException: ", e);
        }

        // Null whenever one of the caught exceptions occurred.
        return data;
    }

    public String getCacheKey() {
        // GET (0) and -1 would use the bare URL; with mMethod fixed at 1 the key is always "1-"
        // followed by the URL.
        if ((mMethod == 0 || mMethod == -1)) {
            return mFcdGarvidexUrl;
        }
        return Integer.toString(mMethod) + '-' + mFcdGarvidexUrl;
    }

    public boolean hasHadResponseDelivered() {
        synchronized (mLock) {
            return mResponseDelivered;
        }
    }

    public Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 regardless of the response's declared charset.
            String body = new String(response.data, PROTOCOL_CHARSET);
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError(e));
        }
    }


    @Override
    public String toString() {
        String tag = "0x" + Integer.toHexString(mDefaultTrafficStatsTag);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[ ] ");
        stringBuilder.append(mFcdGarvidexUrl);
        stringBuilder.append(" ");
        stringBuilder.append(tag);
        stringBuilder.append(" ");
        synchronized (mLock) {
        }
        // Always "NORMAL"; a typical result is "[ ] <url> 0x0 NORMAL 7".
        stringBuilder.append("NORMAL");
        stringBuilder.append(" ");
        stringBuilder.append(mSequence);
        return stringBuilder.toString();
    }

    public FCDGarvidexPostRequest() {
        // no URL is given at construction, so the tag stays 0
        String url = null;
        int trafficStatsTag = 0;
        // TextUtils.isEmpty(null) is true, so this block is skipped and the tag stays 0.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    trafficStatsTag = host.hashCode();
                }
            }
        }
        mDefaultTrafficStatsTag = trafficStatsTag;

        mRetryPolicy = new DefaultRetryPolicy();

        // Overrides the field's default of true, so responses are not cached.
        mShouldCache = false;

        // Used by getBody for each serialization.
        gson = new Gson();
    }


}
