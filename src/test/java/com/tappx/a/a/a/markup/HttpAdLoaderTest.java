/*
 * Exercises HttpAdLoader against the local ad server: a banner request posts the full JSON body
 * and gets wrapped markup back, an interstitial request gets a parsed mediation answer, and
 * failures arrive as ErrorCode values. Both callbacks write into one AtomicReference, so each
 * helper clears it, issues the request and runs the main looper until something lands. The last
 * test checks that cancelling a request keeps both callbacks silent even after the server has
 * answered.
 */
package com.tappx.a.a.a.markup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tappx.core.AdRequest;
import com.tappx.core.AdResponse;
import com.tappx.core.ComponentHolder;
import com.tappx.core.JsonKeys;
import com.tappx.core.TestSupport;
import com.tappx.sdk.internal.core.model.BannerRequest;
import com.tappx.sdk.internal.core.model.BannerResponse;
import com.tappx.sdk.internal.core.model.InterstitialRequest;
import com.tappx.sdk.internal.core.model.InterstitialResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpAdLoaderTest extends TestSupport {

    private Application app;
    private HttpAdLoader loader;
    /**
     * Holds what the last callback passed: a response object on success or an ErrorCode on
     * failure.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void setUp() {
        app = activity.getApplication();
        loader = new HttpAdLoader(app);
    }

    /**
     * Sets only placement and format; the other body fields checked below are added by the loader.
     */
    private static AdRequest request(String key, String format) {
        AdRequest request = new AdRequest();
        request.placementId = key;
        request.adFormat = format;
        return request;
    }

    private Object banner(String key) throws InterruptedException {
        // Cleared first so the wait below cannot stop on an answer from an earlier call.
        answer.set(null);
        loader.requestBanner(new BannerRequest(request(key, "banner")), answer::set, answer::set);
        TestSupport.runMainUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void bannerPostsTheFullBodyAndGetsWrappedMarkup() throws Exception {
        BannerResponse response = (BannerResponse) banner("key-1");

        assertTrue(response.html.startsWith("<html><head><style>"));
        assertTrue(response.html.contains("Ad for key-1"));
        // Each server log line is the method and path followed by the body, so removing that
        // prefix leaves the JSON.
        JSONObject body = new JSONObject(server.log.get(0).substring("POST /ad ".length()));
        assertEquals("key-1", body.getString(JsonKeys.PLACEMENT_ID));
        assertEquals(app.getPackageName(), body.getString(JsonKeys.APP_PACKAGE));
        assertEquals(Build.MANUFACTURER, body.getString(JsonKeys.DEVICE_MANUFACTURER));
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), body.getString(JsonKeys.ADVERTISING_ID));
        assertEquals("4.2.0", body.getString(JsonKeys.SDK_VERSION));
        // The endpoint the SDK was pointed at is echoed in the body.
        assertEquals(server.adUrl(), body.getString(JsonKeys.ENDPOINT));
    }

    @Test
    public void interstitialGetsAMediationAnswer() throws Exception {
        loader.requestInterstitial(new InterstitialRequest(request("key-1", "interstitial")), answer::set, answer::set);
        TestSupport.runMainUntil(() -> answer.get() != null);

        AdResponse response = ((InterstitialResponse) answer.get()).adResponse;
        assertEquals("/stub/key-1/interstitial", response.adUnitId);
        assertEquals(15000L, response.timeout);
        assertEquals("key-1", response.extras.getString("app_key"));
        assertTrue(response.impressionTrackers.get(0).endsWith("/track/impression/key-1"));
        assertTrue(response.showTrackers.get(0).endsWith("/track/show/key-1"));
    }

    @Test
    public void failuresMapToErrorCodesAndReachLogcat() throws Exception {
        assertEquals(AdLoader.ErrorCode.NO_FILL, banner("other-key"));

        server.stop();
        // Stopping the server turns the next request into a network error, which is also logged
        // under the versioned tag.
        assertEquals(AdLoader.ErrorCode.NETWORK_ERROR, banner("key-1"));
        assertTrue(ShadowLog.getLogsForTag("tappx_v4.2.0").stream()
                .anyMatch(log -> log.msg.contains("failed: NETWORK_ERROR")));

        // With no endpoint set the loader answers with a developer error.
        ComponentHolder.getInstance(app).settings.setEndpointUrl(null);
        assertEquals(AdLoader.ErrorCode.DEVELOPER_ERROR, banner("key-1"));
    }

    @Test
    public void cancelDropsTheAnswer() throws Exception {
        AdLoader.AdRequest handle = loader.requestBanner(new BannerRequest(request("key-1", "banner")), answer::set, answer::set);
        // Cancelled right after sending; the server still receives the request, as the wait on its
        // log shows.
        loader.cancel(handle);
        TestSupport.runMainUntil(() -> server.log.size() == 1);
        // The pause and one more looper pass give a late answer time to arrive, so null here shows
        // it was dropped.
        Thread.sleep(100);
        TestSupport.runMainUntil(() -> true);

        assertNull(answer.get());
    }
}
