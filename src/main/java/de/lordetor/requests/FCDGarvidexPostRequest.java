package de.lordetor.requests;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.view.MenuHostHelper;

import com.android.volley.Cache$Entry;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request$1;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.VolleyLog$MarkerLog;
import com.google.android.gms.tasks.zza;
import com.google.gson.Gson;

import de.lordetor.requests.fcd.FCDData;
import de.lordetor.util.Common;

import io.grpc.internal.CallTracer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A POST request (mMethod 1) carrying gzipped FCD data, with Volley-style queue, cache and
 * listener handling kept inside the class.
 */
public final class FCDGarvidexPostRequest implements Comparable {
    private static final String PROTOCOL_CHARSET = "utf-8";
    public final zza successListener;
    public final MenuHostHelper errorListener;
    private final String mFcdGarvidexUrl = "https://fcd.traffic-gateway.example/api/v1/";
    public RequestQueue mRequestQueue;
    public final int mDefaultTrafficStatsTag;
    public CallTracer mRequestCompleteListener;
    public final Object mLock = new Object();
    public final VolleyLog$MarkerLog mEventLog = VolleyLog$MarkerLog.ENABLED ? new VolleyLog$MarkerLog() : null;

    public boolean mResponseDelivered = false;

    public Integer mSequence;

    public Cache$Entry mCacheEntry = null;

    public boolean mShouldCache = true;

    public final int mMethod = 1;

    public DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(1);

    public final Gson gson;

    public void addMarker(String tag) {
        if (VolleyLog$MarkerLog.ENABLED) {
            long threadId = Thread.currentThread().getId();
            mEventLog.add(threadId, tag);
        }
    }

    @Override
    public int compareTo(Object other) {
        FCDGarvidexPostRequest fcdGarvidexPostRequest = (FCDGarvidexPostRequest) other;
        // Orders by sequence; both mSequence values must be set, or unboxing throws.
        return mSequence - fcdGarvidexPostRequest.mSequence;
    }

    /**
     * Removes this request from the queue's current set and, when marker logging is on, closes the
     * event log on the main thread.
     */
    public void finish(final String tag) {
        if (mRequestQueue != null) {
            synchronized ((HashSet) mRequestQueue.mCurrentRequests) {
                ((HashSet) mRequestQueue.mCurrentRequests).remove(this);
            }
            synchronized ((ArrayList) mRequestQueue.mFinishedListeners) {
                // any registered finished listener is rejected
                Iterator iterator = ((ArrayList) mRequestQueue.mFinishedListeners).iterator();
                // Only the first listener is examined; any listener makes this throw.
                if (iterator.hasNext()) {
                    if (iterator.next() == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
            }
            mRequestQueue.sendRequestEvent();
        }
        if (VolleyLog$MarkerLog.ENABLED) {
            final long threadId = Thread.currentThread().getId();
            // Off the main thread, the final marker and log finish are posted to the main looper
            // and this call returns early.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Request$1(this, tag, threadId));
                return;
            }
            mEventLog.add(threadId, tag);
            mEventLog.finish(this.toString());
        }
    }

    /**
     * Rebuilds the payload from only the REPORT, fcd and fcdstatus keys, then gzips it; returns
     * null if a key is missing or encoding fails.
     */
    public byte[] getBody() {
        byte[] data = null;
        try {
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
            Okio.logGeneral("FCD-Data sent to server: " + gsonRes);

            data = Common.gzip(tempModel.toString().getBytes("utf-8"));
        } catch (JSONException e) {
            VolleyLog.e("FCDGarvidexPostRequest - JSONException: ", e);
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("FCDGarvidexPostRequest - UnsupportedEncodingException: ", e);
        } catch (IOException e) {
            VolleyLog.e("FCDGarvidexPostRequest - IOException: ", e);
        }

        return data;
    }

    public String getCacheKey() {
        // GET (0) and deprecated (-1) methods use the bare URL; here mMethod is 1, so the key is
        // "1-" plus the URL.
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

    public void notifyListenerResponseNotUsable() {
        CallTracer callTracer;
        synchronized (mLock) {
            // The listener is read under the lock but called outside it, so the callback never
            // runs while holding mLock.
            callTracer = mRequestCompleteListener;
        }
        if (callTracer != null) {
            callTracer.onNoUsableResponseReceived(this);
        }
    }

    public void notifyListenerResponseReceived(final Response response) {
        CallTracer callTracer;
        synchronized (mLock) {
            callTracer = mRequestCompleteListener;
        }

        if (callTracer != null) {
            Cache$Entry cacheEntry = (Cache$Entry) response.cacheEntry;
            if (cacheEntry != null) {
                // Only an unexpired cache entry releases the requests waiting on the same cache
                // key; otherwise they are notified that there is no usable response.
                if (cacheEntry.ttl >= System.currentTimeMillis()) {
                    String cacheKey = getCacheKey();
                    List<FCDGarvidexPostRequest> waitingRequests;
                    synchronized (callTracer) {
                        waitingRequests = (List<FCDGarvidexPostRequest>) ((HashMap) callTracer.timeProvider).remove(cacheKey);
                    }
                    if (waitingRequests != null) {
                        if (VolleyLog.DEBUG) {
                            VolleyLog.v("Releasing %d waiting requests for cacheKey=%s.",
                                    waitingRequests.size(), cacheKey);
                        }
                        Iterator iterator = waitingRequests.iterator();
                        while (iterator.hasNext()) {
                            final FCDGarvidexPostRequest waiting = (FCDGarvidexPostRequest) iterator.next();
                            ((zza) callTracer.callsStarted).postResponse(waiting, response, null);
                        }
                    }
                } else {
                    callTracer.onNoUsableResponseReceived(this);
                }
            } else {
                callTracer.onNoUsableResponseReceived(this);
            }
        }
    }

    public Response parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body as UTF-8 whatever the response headers declare.
            String str = new String(response.data, PROTOCOL_CHARSET);
            return new Response(str, Okio.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return new Response(new VolleyError(e));
        }
    }

    public void sendEvent(int eventType) {
        if (mRequestQueue != null) {
            mRequestQueue.sendRequestEvent();
        }
    }


    @Override
    public String toString() {
        // Shows the traffic-stats tag in hex; it is always 0 here, so this prints "0x0".
        String str2 = "0x" + Integer.toHexString(mDefaultTrafficStatsTag);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[ ] ");
        stringBuilder.append(mFcdGarvidexUrl);
        stringBuilder.append(" ");
        stringBuilder.append(str2);
        stringBuilder.append(" ");
        // This block is empty and only briefly takes the lock; "NORMAL" is appended
        // unconditionally.
        synchronized (mLock) {
        }
        stringBuilder.append("NORMAL");
        stringBuilder.append(" ");
        stringBuilder.append(mSequence);
        return stringBuilder.toString();
    }

    /**
     * Sets the fields that depend on the constructor, replacing the field-initialiser retry policy
     * and caching defaults.
     */
    public FCDGarvidexPostRequest() {
        // no URL is given at construction, so the tag stays 0
        String url = null;
        int trafficStatsTag = 0;
        // url is always null, so this branch never runs and the tag stays 0.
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

        mRetryPolicy = new DefaultRetryPolicy(0);

        // Caching is turned off, overriding the field default of true.
        mShouldCache = false;

        successListener = new zza(this);

        errorListener = new MenuHostHelper(this);

        gson = new Gson();
    }


}
