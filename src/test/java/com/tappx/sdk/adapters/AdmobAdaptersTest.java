/*
 * Runs the AdMob adapter against the local ad server and compares the ordered events its recording
 * host collects for banner and interstitial loads. The load helpers set the host's unit to banner
 * or interstitial before each call, matching the event prefixes asserted. The server parameter is
 * trimmed before use, blank ones fail with code 1, and server failures map to codes 2, 3 and 4
 * with their messages. A renderer shown before its load answers reports nothing.
 */
package com.tappx.sdk.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.tappx.core.ComponentHolder;
import com.tappx.core.TestSupport;
import com.tappx.examples.AdmobHostLog;
import com.tappx.sdk.android.TappxBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest extends TestSupport {

    private final AdmobHostLog host = new AdmobHostLog();
    private final AdmobAdapter adapter = new AdmobAdapter();

    /**
     * The adapter reads its app key from the parameter entry of the server parameters bundle.
     */
    private void loadBanner(String parameter) {
        Bundle parameters = new Bundle();
        parameters.putString("parameter", parameter);
        host.unit = "banner";
        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, parameters), host.loadCallback());
    }

    private void loadInterstitial(String parameter) {
        Bundle parameters = new Bundle();
        parameters.putString("parameter", parameter);
        host.unit = "interstitial";
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, parameters), host.loadCallback());
    }

    private void await(String event) throws InterruptedException {
        TestSupport.runMainUntil(() -> host.events.contains(event));
    }

    @Test
    public void bannerLoadsWithAnImpressionAndReportsClicksAndExpansions() throws Exception {
        // The spaces are trimmed, so this still loads the filled key-1.
        loadBanner(" key-1 ");
        await("banner loaded");
        TappxBanner banner = (TappxBanner) ((MediationBannerAd) host.ad).getView();
        WebView web = (WebView) banner.getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://example.org/offer");
        client.shouldOverrideUrlLoading(web, "mraid://expand");
        client.shouldOverrideUrlLoading(web, "mraid://close");

        // Loading also reports an impression; expand and close URLs become opened and closed.
        assertEquals(Arrays.asList("banner loaded", "banner impression", "banner clicked", "banner opened",
                "banner closed"), host.events);
        // The first request body names admob as its mediator.
        assertTrue(server.log.get(0).contains("\"mediator\":\"admob\""));
    }

    @Test
    public void interstitialShowsWithImpressionAndOpen() throws Exception {
        loadInterstitial("key-1");
        await("interstitial loaded");
        ((MediationInterstitialAd) host.ad).showAd(activity);
        // Closing the displayed ad produces the closed event after impression and opened.
        FullScreenAd.showing.close();

        assertEquals(Arrays.asList("interstitial loaded", "interstitial impression", "interstitial opened",
                "interstitial closed"), host.events);
    }

    @Test
    public void badParametersFailWithCodeOne() {
        // Empty and blank keys fail at once with code 1, with a different message for each format.
        loadBanner("");
        loadInterstitial(" ");

        assertEquals(Arrays.asList("banner failed 1 Invalid server parameter", "interstitial failed 1 Missing App key"),
                host.events);
    }

    @Test
    public void loadErrorsMapToTheirCodes() throws Exception {
        loadBanner("other-key");
        await("banner failed 2 No Fill");
        // No endpoint gives a developer error, code 4; restoring it while the server is stopped
        // gives a network error, code 3.
        ComponentHolder.getInstance(activity).settings.setEndpointUrl(null);
        loadInterstitial("key-1");
        await("interstitial failed 4 developer_error");
        server.stop();
        ComponentHolder.getInstance(activity).settings.setEndpointUrl(server.adUrl());
        loadBanner("key-1");
        await("banner failed 3 Network error");
    }

    @Test
    public void showBeforeTheLoadAnswersDoesNothing() throws Exception {
        host.unit = "interstitial";
        // The renderer is used directly so show can be called before its load has answered.
        AdmobInterstitialRenderer renderer = new AdmobInterstitialRenderer();
        Bundle parameters = new Bundle();
        parameters.putString("parameter", "key-1");
        renderer.loadInterstitial(new MediationInterstitialAdConfiguration(activity, parameters), host.loadCallback());
        // This show comes before the answer, so it must add no event and leave only the loaded
        // one.
        renderer.showAd(activity);
        await("interstitial loaded");

        assertEquals(Collections.singletonList("interstitial loaded"), host.events);
    }
}
