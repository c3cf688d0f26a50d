/*
 * Drives the ironSource custom adapters against the local ad server, which fills only key-1, and
 * checks the exact ordered events each adapter reports to a recording host. Loads answer from
 * background threads, so tests wait on the main looper for a named event before acting or
 * asserting. Failure paths are covered too: a missing or empty key fails with code 1002, showing
 * before a load fails with 1001, and server errors become no-fill or internal errors according to
 * their cause.
 */
package com.ironsource.adapters.custom.tappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.tappx.a.IronSourceLoadParams;
import com.tappx.core.TestSupport;
import com.tappx.examples.IronSourceHostLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdaptersTest extends TestSupport {

    /**
     * Records every adapter callback as a string in arrival order; the assertions compare that
     * whole list.
     */
    private final IronSourceHostLog host = new IronSourceHostLog();
    private final NetworkSettings settings = new NetworkSettings("Tappx");

    /**
     * Builds adapter data whose only entry is the app key.
     */
    private static AdData key(String appKey) {
        return new AdData(Collections.singletonMap(IronSourceLoadParams.APP_KEY, appKey));
    }

    /**
     * Waits until the host has recorded the event; runMainUntil fails the test on timeout.
     */
    private void await(String event) throws InterruptedException {
        TestSupport.runMainUntil(() -> host.events.contains(event));
    }

    /**
     * Loads a key-1 rewarded ad, waits for the load and shows it, leaving the ad open for the
     * caller to close or fail.
     */
    private void showRewarded() throws InterruptedException {
        TappxCustomRewardedVideo rewarded = new TappxCustomRewardedVideo(settings);
        rewarded.loadAd(key("key-1"), activity, host);
        await("network loaded");
        rewarded.showAd(key("key-1"), host);
    }

    @Test
    public void initSucceedsWithBothVersions() {
        TappxCustomAdapter adapter = new TappxCustomAdapter();
        adapter.init(key("key-1"), activity, host);
        // A second init without a listener still works but must add no event, so the list holds
        // one success only.
        adapter.init(key("key-1"), activity, null);

        assertEquals(Collections.singletonList("network init success"), host.events);
        assertEquals("4.2.0", adapter.getNetworkSDKVersion());
        assertEquals("1.0.1", adapter.getAdapterVersion());
    }

    @Test
    public void bannerLoadsAndReportsItsEvents() throws Exception {
        new TappxCustomBanner(settings).loadAd(key("key-1"), activity, ISBannerSize.BANNER, host);
        await("network opened");

        // The banner's first child is the WebView with the markup; its client receives the URL
        // loads a tap or ad script would make.
        WebView web = (WebView) ((ViewGroup) host.bannerView).getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An ordinary link counts as a click and leaving the app; the expand and close URLs become
        // screen presented and dismissed.
        client.shouldOverrideUrlLoading(web, "https://example.org/offer");
        client.shouldOverrideUrlLoading(web, "mraid://expand");
        client.shouldOverrideUrlLoading(web, "mraid://close");
        assertEquals(Arrays.asList("network loaded", "network opened", "network clicked", "network left application",
                "network screen presented", "network screen dismissed"), host.events);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        TappxCustomInterstitial interstitial = new TappxCustomInterstitial(settings);
        interstitial.loadAd(key("key-1"), activity, host);
        await("network loaded");
        interstitial.showAd(key("key-1"), host);
        // Closing the displayed ad ends the show, after which the interstitial reports no ad
        // available.
        FullScreenAd.showing.close();

        assertEquals(Arrays.asList("network loaded", "network opened", "network visible", "network closed"), host.events);
        assertFalse(interstitial.isAdAvailable(key("key-1")));
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() throws Exception {
        showRewarded();
        FullScreenAd.showing.close();

        assertEquals(Arrays.asList("network loaded", "network opened", "network started", "network ended",
                "network rewarded", "network closed"), host.events);
    }

    @Test
    public void rewardedPlaybackFailureIsAShowFailure() throws Exception {
        showRewarded();
        // A playback error after the reward ends with a show failure, code 1001, instead of a
        // close.
        FullScreenAd.showing.fail(new AdError(0, "internal error", "com.google.android.gms.ads"));

        assertEquals(Arrays.asList("network loaded", "network opened", "network started", "network ended",
                "network rewarded", "network show failed 1001 playback failed"), host.events);
    }

    @Test
    public void missingKeysFailAndUnreadyAdsDoNotShow() {
        AdData noKey = new AdData(Collections.emptyMap());
        new TappxCustomBanner(settings).loadAd(noKey, activity, ISBannerSize.BANNER, host);
        new TappxCustomInterstitial(settings).loadAd(noKey, activity, host);
        // An empty key fails exactly like a missing one.
        new TappxCustomRewardedVideo(settings).loadAd(key(""), activity, host);
        new TappxCustomInterstitial(settings).showAd(noKey, host);
        new TappxCustomRewardedVideo(settings).showAd(noKey, host);

        String missing = "network load failed ADAPTER_ERROR_TYPE_INTERNAL 1002 missing-app-key";
        String notReady = "network show failed 1001 ad not ready or expired";
        // Every one of these failures is reported during the call, so the list is checked with no
        // waiting.
        assertEquals(Arrays.asList(missing, missing, missing, notReady, notReady), host.events);
    }

    @Test
    public void loadErrorsMapToNoFillOrInternal() throws Exception {
        // The server does not fill other-key, which the adapter reports as no-fill with code 1000.
        new TappxCustomInterstitial(settings).loadAd(key("other-key"), activity, host);
        await("network load failed ADAPTER_ERROR_TYPE_NO_FILL 1000 no-fill");

        // With the server stopped the load fails as internal, carrying the loader's network error
        // name.
        server.stop();
        new TappxCustomRewardedVideo(settings).loadAd(key("key-1"), activity, host);
        await("network load failed ADAPTER_ERROR_TYPE_INTERNAL 1000 error = NETWORK_ERROR");
    }
}
