package de.lordetor.common;

import com.android.volley.Header;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack$UrlConnectionInputStream;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.zzw;
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import de.lordetor.requests.FCDGarvidexPostRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.Okio;

public final class VersionHolder implements SuccessContinuation, StackTraceTrimmingStrategy, ObjectConstructor
{

    public static VersionHolder instance;

    public static VersionHolder DEFAULT;

    public static String appVersion;

    public static VersionHolder getInstance()
    {
        if (instance == null)
        {
            instance = new VersionHolder();
        }

        return instance;
    }

    public static String getAppVersion()
    {
        return appVersion == null ? "" : appVersion;
    }

    /**
     * Entries with a null key are skipped; each value in a key's list becomes its own Header, so
     * repeated headers stay separate.
     */
    public static ArrayList convertHeaders(Map headerFields)
    {
        ArrayList headers = new ArrayList(headerFields.size());

        for (Object object : headerFields.entrySet())
        {
            Map.Entry entry = (Map.Entry) object;

            if (entry.getKey() != null)
            {
                for (Object value : (List) entry.getValue())
                {
                    headers.add(new Header((String) entry.getKey(), (String) value));
                }
            }
        }

        return headers;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace)
    {
        // Maps each frame to the index where it was last seen, to detect a sequence repeating
        // right after itself.
        HashMap seenElements = new HashMap();
        StackTraceElement[] trimmedStackTrace = new StackTraceElement[stackTrace.length];

        int numEntries = 0;
        int repeatCount = 1;

        for (int i = 0; i < stackTrace.length; i++)
        {
            StackTraceElement element = stackTrace[i];
            Integer lastSeenIndex = (Integer) seenElements.get(element);
            seenElements.put(element, i);
            boolean endOfSequence = false;

            if (lastSeenIndex != null)
            {
                int start = lastSeenIndex;
                // The candidate repeat runs from the previous sighting up to i; e.g. a frame seen
                // at 3 and again at 7 gives a length of 4, checked against frames 7..10.
                int length = i - start;

                // Skips the check when the repeat would run past the end of the trace.
                if (i + length <= stackTrace.length)
                {
                    boolean isRepeatedSequence = true;

                    for (int j = 0; j < length; j++)
                    {
                        if (!stackTrace[start + j].equals(stackTrace[i + j]))
                        {
                            isRepeatedSequence = false;
                            break;
                        }
                    }

                    if (isRepeatedSequence)
                    {
                        // Keep at most ten copies of a repeated sequence.
                        if (repeatCount < 10)
                        {
                            System.arraycopy(stackTrace, i, trimmedStackTrace, numEntries, length);
                            numEntries += length;
                            repeatCount++;
                        }

                        // Set i to the end of the sequence (so that it will be
                        // incremented to the beginning of the next for the
                        // next iteration).
                        i += length - 1;
                        endOfSequence = true;
                    }
                }
            }

            // If the entry at i is not part of a repeated sequence, record the
            // entry and move on.
            if (!endOfSequence)
            {
                trimmedStackTrace[numEntries++] = stackTrace[i];
                repeatCount = 1;
            }
        }

        StackTraceElement[] finalStackTrace = new StackTraceElement[numEntries];
        System.arraycopy(trimmedStackTrace, 0, finalStackTrace, 0, finalStackTrace.length);

        // When nothing was dropped the original array is returned instead of the copy.
        return numEntries >= stackTrace.length ? stackTrace : finalStackTrace;
    }

    @Override
    public Object construct()
    {
        return new LinkedTreeMap();
    }

    @Override
    public zzw then(Object object)
    {
        // The Void result is ignored; the continuation always yields a completed task holding
        // true.
        Void unused = (Void) object;
        return Okio.forResult(true);
    }

    public HttpResponse executeRequest(FCDGarvidexPostRequest request, Map additionalHeaders) throws IOException
    {
        Map headers = new HashMap();
        // The fixed JSON and gzip headers are added after the caller's headers, so they override
        // any caller value for the same name.
        headers.putAll(additionalHeaders);

        Map thisConnectionHeaders = new HashMap();
        thisConnectionHeaders.put("Accept", "application/json");
        thisConnectionHeaders.put("Content-type", "application/json");
        thisConnectionHeaders.put("Content-Encoding", "gzip");
        headers.putAll(thisConnectionHeaders);

        URL parsedUrl = new URL("https://fcdgate.example/api/v1/");

        HttpURLConnection connection = (HttpURLConnection) parsedUrl.openConnection();

        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // The retry policy's current timeout is used for both connecting and reading.
        connection.setConnectTimeout(request.mRetryPolicy.mCurrentTimeoutMs);
        connection.setReadTimeout(request.mRetryPolicy.mCurrentTimeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        boolean httpsUrlConnection = "https".equals(parsedUrl.getProtocol());

        // A response with a body keeps the connection open while it is read.
        boolean keepConnectionOpen = false;

        try
        {
            for (Object key : headers.keySet())
            {
                connection.setRequestProperty((String) key, (String) headers.get(key));
            }

            int method = request.mMethod;

            switch (method)
            {
                case 1: // POST
                    connection.setRequestMethod("POST");
                    byte[] postBody = request.getBody();

                    if (postBody != null)
                    {
                        connection.setDoOutput(true);

                        // The key is case-sensitive, so the "Content-type" set above does not
                        // count and "Content-Type" may also be added.
                        boolean hasContentTypeHeader = connection.getRequestProperties().containsKey("Content-Type");

                        if (!hasContentTypeHeader)
                        {
                            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        }

                        // Body writing happens before getResponseCode, which sends the request.
                        DataOutputStream out = new DataOutputStream(connection.getOutputStream());

                        out.write(postBody);
                        out.close();
                    }
                    break;
                case 0: // GET
                    connection.setRequestMethod("GET");
                    break;
                default:
                    throw new IllegalStateException("Unknown method type.");
            }

            // -1 means no valid HTTP response code could be read.
            int responseCode = connection.getResponseCode();

            if (responseCode == -1)
            {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            // Only responses that can carry a body keep the connection open and hand over a
            // stream; 1xx, 204 and 304 do not.
            if (method != 4 && (100 > responseCode || responseCode >= 200) && responseCode != 204
                && responseCode != 304)
            {
                // From here on the returned stream owns the connection, so finally leaves it open.
                keepConnectionOpen = true;
                return new HttpResponse(responseCode, convertHeaders(connection.getHeaderFields()),
                    connection.getContentLength(), new HurlStack$UrlConnectionInputStream(connection));
            }

            // Bodiless responses carry a length of -1 and a null stream, and finally disconnects.
            return new HttpResponse(responseCode, convertHeaders(connection.getHeaderFields()), -1, null);
        }
        finally
        {
            if (!keepConnectionOpen)
            {
                connection.disconnect();
            }
        }
    }

}
