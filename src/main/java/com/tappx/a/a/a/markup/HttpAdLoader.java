/*
 * requestBanner and requestInterstitial both go through post. post registers a fresh handle in
 * pending, stamps the request, and starts one thread that builds the JSON body, sends it with send
 * and parses the answer. The outcome, either a parsed response or an ErrorCode, is posted back to
 * the main looper. The handle is both the caller's cancel token and a once-only guard: whichever
 * of cancel or delivery removes it first wins, so a request fires at most one callback and none
 * after cancel.
 */
package com.tappx.a.a.a.markup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tappx.core.AdRequestJsonBuilder;
import com.tappx.core.AdResponse;
import com.tappx.core.AdvertisingIdProvider;
import com.tappx.core.AppInfoProvider;
import com.tappx.core.ComponentHolder;
import com.tappx.core.DeviceProfileProvider;
import com.tappx.core.ErrorCallback;
import com.tappx.core.PrivacyProvider;
import com.tappx.core.SdkLog;
import com.tappx.core.SessionInfoProvider;
import com.tappx.core.SessionTracker;
import com.tappx.core.SettingsStore;
import com.tappx.core.SuccessCallback;
import com.tappx.sdk.internal.core.model.BannerRequest;
import com.tappx.sdk.internal.core.model.BannerResponse;
import com.tappx.sdk.internal.core.model.InterstitialRequest;
import com.tappx.sdk.internal.core.model.InterstitialResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;

/**
 * The ad server client. Each request's body is posted to the ad server URL from the settings on a
 * background thread, and the answer comes back on the main looper. A 204 answer is no fill, other
 * 4xx answers and a missing URL are the developer's errors, 5xx answers and unreadable bodies the
 * server's. Failures are logged.
 */
public final class HttpAdLoader implements AdLoader {

    private final SettingsStore settings;
    private final SessionTracker sessionTracker;
    private final AdRequestJsonBuilder bodyBuilder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the handles of requests still awaiting delivery. post adds to it, and cancel and
     * delivery remove from it; the synchronized wrapper makes each of those single calls atomic.
     */
    private final Set<AdRequest> pending = Collections.synchronizedSet(new HashSet<>());

    public HttpAdLoader(Context context) {
        // Everything is built from the application context, so a loader created from an activity
        // passes that activity to none of its parts.
        Context appContext = context.getApplicationContext();
        ComponentHolder holder = ComponentHolder.getInstance(appContext);
        settings = holder.settings;
        sessionTracker = SessionTracker.getInstance(appContext);
        bodyBuilder = new AdRequestJsonBuilder(holder.getRequestInfo(), new AdvertisingIdProvider(appContext),
                new DeviceProfileProvider(), AppInfoProvider.getInstance(appContext),
                new SessionInfoProvider(appContext), new PrivacyProvider(appContext), sessionTracker);
    }

    @Override
    public AdRequest requestBanner(BannerRequest request, SuccessCallback<BannerResponse> onSuccess, ErrorCallback<ErrorCode> onError) {
        // The banner body must be a JSON object with a string "html". Without it, getString throws
        // JSONException, which post turns into SERVER_ERROR.
        return post(request.adRequest,
                body -> new BannerResponse(HtmlWrapper.wrapHtml(new JSONObject(body).getString("html"))),
                onSuccess, onError);
    }

    @Override
    public AdRequest requestInterstitial(InterstitialRequest request, SuccessCallback<InterstitialResponse> onSuccess, ErrorCallback<ErrorCode> onError) {
        return post(request.adRequest, body -> new InterstitialResponse(toAdResponse(new JSONObject(body))),
                onSuccess, onError);
    }

    @Override
    public void cancel(AdRequest adRequest) {
        // For a handle that is unknown or already delivered, this does nothing. After a cancel,
        // the request's thread still runs to the end, and only its result is dropped.
        pending.remove(adRequest);
    }

    private interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    /**
     * Carries the ErrorCode that send chose out through the catch in post, so status mapping
     * survives the exception.
     */
    private static final class Failure extends Exception {
        final ErrorCode code;

        Failure(ErrorCode code, String message) {
            super(message);
            this.code = code;
        }
    }

    @SuppressWarnings("unchecked")
    private <T> AdRequest post(com.tappx.core.AdRequest request, Parser<T> parser,
                               SuccessCallback<T> onSuccess, ErrorCallback<ErrorCode> onError) {
        AdRequest handle = new AdRequest();
        // The handle is added before the thread starts, so even a very fast answer finds it in
        // place unless the request was cancelled.
        pending.add(handle);
        // The URL is read once here, so changing the setting later leaves requests already in
        // flight alone. A null URL is handled in send.
        String url = settings.getEndpointUrl();
        request.endpoint = url;
        // Every post gets a new session id, including a repeat of the same request object.
        request.sessionId = UUID.randomUUID().toString();
        sessionTracker.onRequest();

        new Thread(() -> {
            Object answer;
            try {
                // Building the body, sending it and parsing the answer share one try, so a failure
                // in any of them becomes an ErrorCode.
                answer = parser.parse(send(url, bodyBuilder.toJson(request)));
            } catch (Exception e) {
                // For example: a 503 answer arrives as a Failure with SERVER_ERROR, a refused
                // connection as an IOException and so NETWORK_ERROR, and a banner body without
                // "html" as a JSONException and so SERVER_ERROR.
                answer = e instanceof Failure ? ((Failure) e).code
                        : e instanceof IOException ? ErrorCode.NETWORK_ERROR : ErrorCode.SERVER_ERROR;
                SdkLog.logger.log(Level.WARNING, "Ad request for " + request.placementId + " failed: " + answer, e);
            }
            // This copy is needed because answer is assigned in both the try and the catch, so it
            // is not effectively final and the lambda cannot capture it.
            Object result = answer;
            mainHandler.post(() -> {
                // false here means cancel already took the handle. That holds even when the answer
                // arrived first and cancel ran before this posted runnable.
                if (!pending.remove(handle)) {
                    return;
                }
                if (result instanceof ErrorCode) {
                    onError.onError((ErrorCode) result);
                } else {
                    // The only value that is not an ErrorCode is the parser's T, which is what
                    // makes this cast hold.
                    onSuccess.onSuccess((T) result);
                }
            });
        }).start();
        return handle;
    }

    private static String send(String url, String body) throws IOException, Failure {
        // A missing URL fails as DEVELOPER_ERROR before any connection is opened. A malformed URL
        // instead throws MalformedURLException, an IOException, and becomes NETWORK_ERROR.
        if (url == null) {
            throw new Failure(ErrorCode.DEVELOPER_ERROR, "No ad server URL is set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The output stream is closed before getResponseCode, which finishes sending the body
            // and reads the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Worked cases: 204 gives NO_FILL, 500 or 503 gives SERVER_ERROR, and 201, 302 or 404
            // all fall through to DEVELOPER_ERROR. Only 200 goes on to read the body.
            if (status == HttpURLConnection.HTTP_NO_CONTENT) {
                throw new Failure(ErrorCode.NO_FILL, "No fill");
            } else if (status >= 500) {
                throw new Failure(ErrorCode.SERVER_ERROR, "Server answered " + status);
            } else if (status != HttpURLConnection.HTTP_OK) {
                throw new Failure(ErrorCode.DEVELOPER_ERROR, "Server answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path out of the try, including a thrown Failure.
            connection.disconnect();
        }
    }

    private static AdResponse toAdResponse(JSONObject json) throws JSONException {
        Bundle extras = new Bundle();
        // extras is optional, and each of its values is read with getString.
        JSONObject extrasJson = json.optJSONObject("extras");
        if (extrasJson != null) {
            for (Iterator<String> keys = extrasJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extras.putString(key, extrasJson.getString(key));
            }
        }
        // adUnit is required, and a missing one throws and so becomes SERVER_ERROR. A missing
        // timeout comes out of optLong as 0, which AdResponse treats as the default. Missing
        // tracker arrays become empty lists.
        return new AdResponse(json.getString("adUnit"), json.optLong("timeout"), extras,
                toList(json.optJSONArray("impressionTrackers")), toList(json.optJSONArray("showTrackers")));
    }

    private static List<String> toList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        // A null array ends the loop at once, so the result is an empty list, never null.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
