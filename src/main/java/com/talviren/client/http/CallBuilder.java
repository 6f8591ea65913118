/*
 * Builds and sends GET requests to the app's API, then wraps each reply in a CallResult. A caller
 * creates one CallBuilder per call with an endpoint name, adds query parameters through param, and
 * ends with get, getBitmap or getUrl. All three rebuild the URL from the same parameter list. get
 * opens a connection with the stored user headers, reads the body only on HTTP 200 and parses it
 * as JSON to find the result code. It repeats the call once when the server reports no session or
 * no user.
 */
package com.talviren.client.http;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import com.talviren.client.R;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;
import com.talviren.common.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import static com.talviren.client.http.TalviRenServerConstants.API_FIELD_CODE;
import static com.talviren.client.http.TalviRenServerConstants.API_FIELD_ERROR_MESSAGE;
import static com.talviren.client.http.TalviRenServerConstants.RESULT_ERR_NO_SESSION;
import static com.talviren.client.http.TalviRenServerConstants.RESULT_ERR_NO_USER;
import static com.talviren.client.http.TalviRenServerConstants.RESULT_OK;
import static com.talviren.client.http.TalviRenServerConstants.RESULT_UNKNOWN_ERROR;
import static com.talviren.client.http.TalviRenServerConstants.SERVER_URL;

/**
 * Single-use request builder. The parameter list only grows, so reusing an instance resends every
 * earlier parameter.
 */
public class CallBuilder {
    private static final String TAG = "CallBuilder";
    private final String baseUrl;
    private final String apiEndpoint;
    /**
     * Query parameters in the order they were added. Entries with a null value are kept here but
     * left out of the URL.
     */
    private final List<Pair<String, CharSequence>> params;

    /**
     * Every injected field stays null until the constructor's injector call has run.
     */
    @Inject
    Prefs prefs;

    @Inject
    TrackingService trackingService;

    @Inject
    HttpUtilService httpUtilService;

    @Inject
    CrashHandlingService crashHandlingService;

    @Inject
    IOService ioService;

    @Inject
    DateUtilsService dateUtilsService;

    public CallBuilder(String apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
        // The host prefix of SERVER_URL can be swapped through the talviren.server.url system
        // property. The property's default is the same prefix being replaced, so without it the
        // base URL is SERVER_URL followed by the endpoint name.
        baseUrl = SERVER_URL.replace("https://api.parkapp.example/", System.getProperty("talviren.server.url", "https://api.parkapp.example/")) + apiEndpoint;
        params = new ArrayList<>();

        // Injection runs last, after baseUrl and params are set. Any method that uses a service
        // field depends on this call having filled it.
        TalviRenApplication.get().getInjector().inject(this);
    }

    /**
     * Only values are encoded, through httpUtilService; keys are appended as given. For example,
     * params (a,"1"), (b,null), (c,"2") give base?a=1&c=2. The null entry is skipped and does not
     * use up the "?" separator.
     */
    private String buildUrl() throws UnsupportedEncodingException {
        StringBuilder urlBuilder = new StringBuilder(baseUrl);

        boolean isFirstParam = true;
        for (Pair<String, CharSequence> param : params) {
            if (param.second == null) {
                continue;
            }

            urlBuilder.append(isFirstParam ? "?" : "&")
                    .append(param.first)
                    .append("=")
                    .append(httpUtilService.urlEncode(param.second.toString()));

            // The flag is cleared only after a parameter is actually written, so the first
            // non-null parameter gets "?" even when null ones come before it.
            isFirstParam = false;
        }

        return urlBuilder.toString();
    }

    /**
     * The public entry point always allows the one retry.
     */
    private CallResult<String> execute(String method) {
        return execute(method, true);
    }

    /**
     * resultCode stays RESULT_UNKNOWN_ERROR (-1) unless a JSON body with a code field is read.
     * That covers a non-200 status, an empty body, unparsable JSON and an IOException. On a JSON
     * failure, content can still hold the raw text while rootNode is null.
     */
    private CallResult<String> execute(String method, boolean allowRetry) {
        int resultCode = RESULT_UNKNOWN_ERROR;
        JSONObject rootNode = null;
        String errorMessage = null;
        String resultSet = null;

        HttpURLConnection urlConnection = null;

        try {
            // Create a URL for the desired page
            urlConnection = getDefaultTalvirenConnection(method, buildUrl());

            // Read all the text returned by the server
            if (urlConnection.getResponseCode() == 200) {
                // The body is read only for status 200. Any other status leaves resultSet null, so
                // no JSON is parsed.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                resultSet = ioService.getString(in);
            }

            // The server clock offset is updated from the Date header on every completed response,
            // including non-200 ones.
            dateUtilsService.updateLocalTimeServerOffset(urlConnection.getDate());

            rootNode = StringUtils.isEmpty(resultSet) ? null : new JSONObject(resultSet);

            if (rootNode != null) {
                resultCode = rootNode.optInt(API_FIELD_CODE, RESULT_UNKNOWN_ERROR);
                errorMessage = rootNode.optString(API_FIELD_ERROR_MESSAGE);
                // Errors are tracked for each attempt, so a retried call can record the session or
                // user error before the second try.
                trackError(resultCode);

                // An expired session or unknown user gets one more attempt
                if (allowRetry && (resultCode == RESULT_ERR_NO_SESSION || resultCode == RESULT_ERR_NO_USER)) {
                    // The second attempt passes false, so at most two requests are sent. Its
                    // result replaces this one. The finally block still disconnects the first
                    // connection.
                    return execute(method, false);
                }
            }

            Log.d(TAG, apiEndpoint + "\n\n" + resultSet);
        } catch (JSONException | IOException e) {
            handleException(e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return new CallResult<>(resultCode, resultSet, rootNode, errorMessage);
    }

    /**
     * Sends a tracking event only for codes other than RESULT_OK. The action names the endpoint
     * and the label holds the numeric code.
     */
    private void trackError(int resultCode) {
        if (resultCode != RESULT_OK) {
            trackingService.trackEvent()
                    .category(R.string.category_system_errors)
                    .action("talviren/apiv2/" + apiEndpoint)
                    .label(String.valueOf(resultCode))
                    .send();
        }
    }

    /**
     * Connect and read timeouts are 20 seconds each. The user identity headers are added only when
     * a stored token is non-empty, so requests before login carry only User-Agent and
     * Accept-Language.
     */
    private HttpURLConnection getDefaultTalvirenConnection(String method, String url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();

        urlConnection.setRequestMethod(method);
        urlConnection.setReadTimeout(20000);
        urlConnection.setConnectTimeout(20000);

        if (StringUtils.isNotEmpty(prefs.getToken())) {
            urlConnection.addRequestProperty("X-User", prefs.getPhone());
            urlConnection.addRequestProperty("X-Token", prefs.getToken());
        }

        urlConnection.addRequestProperty("User-Agent", TalviRenApplication.get().getUserAgent());
        urlConnection.addRequestProperty("Accept-Language", "he");

        return urlConnection;
    }

    /**
     * Exceptions are printed and reported but not rethrown. execute therefore always returns a
     * CallResult.
     */
    private void handleException(Exception ex) {
        ex.printStackTrace();

        crashHandlingService.reportLog(ex);
    }

    public CallResult<String> get() {
        return execute("GET");
    }

    /**
     * Builds the same URL as get but hands it to httpUtilService for the download. Returns null if
     * URL encoding fails.
     */
    public Bitmap getBitmap() {
        try {
            return httpUtilService.downloadBitmap(buildUrl());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            crashHandlingService.reportLog(e);

            return null;
        }
    }

    /**
     * Gives the URL a get call would request, without sending anything.
     */
    public String getUrl() throws UnsupportedEncodingException {
        return buildUrl();
    }

    /**
     * A null value is accepted and later left out of the URL.
     */
    public CallBuilder param(String key, CharSequence value) {
        params.add(new Pair<>(key, value));

        return this;
    }

    public CallBuilder param(String key, Number value) {
        // String.valueOf turns a null Number into the text "null". That parameter is therefore
        // sent, unlike a null CharSequence.
        return param(key, String.valueOf(value));
    }

    /**
     * content is the raw body, or null when no 200 body was read. rootNode is null whenever
     * content is empty or is not valid JSON. errorMessage is null without a rootNode; otherwise it
     * is optString's result, which is empty when the field is absent.
     */
    public static final class CallResult<T> {
        public final int resultCode;
        public final T content;
        public final JSONObject rootNode;
        public final String errorMessage;

        public CallResult(int resultCode, T content, JSONObject rootNode, String errorMessage) {
            this.resultCode = resultCode;
            this.content = content;
            this.rootNode = rootNode;
            this.errorMessage = errorMessage;
        }

        public boolean isSuccessful() {
            // Only code 0 counts as success. The -1 default and every server error code return
            // false.
            return resultCode == RESULT_OK;
        }
    }
}
