/*
 * Runs the SDK's banner, interstitial and rewarded video against the local ad server and the
 * stubbed full-screen ads, and checks the exact order of listener events each one records in an
 * AdEventLog. Loads answer through main-looper work, so each test waits with
 * TestSupport.runMainUntil for a loaded or failed line before acting. Full-screen ads are then
 * driven through FullScreenAd.showing, the ad the stub put on screen, and tracker hits are checked
 * afterwards in the server's request log. The last test builds an InterstitialAdLoader by hand to
 * check its timeout choice and how it treats a rejected targeting key.
 */
package com.tappx.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.FullScreenAd;
import com.tappx.core.AdDependencies;
import com.tappx.core.AdFactory;
import com.tappx.core.AdResponse;
import com.tappx.core.AdSessionContextImpl;
import com.tappx.core.InterstitialAdLoader;
import com.tappx.core.MediationLoadCallback;
import com.tappx.core.SessionTracker;
import com.tappx.core.TestSupport;
import com.tappx.examples.AdEventLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TappxAdsTest extends TestSupport {

    private final AdEventLog log = new AdEventLog();

    /**
     * Events arrive from posted main-looper work, so the looper has to be run until the expected
     * line appears; a single check right after loadAd would see an empty log.
     */
    private void await(String event) throws InterruptedException {
        TestSupport.runMainUntil(() -> log.events.contains(event));
    }

    /**
     * Takes a Context rather than an Activity so that loadFailuresKeepTheirCodes can pass the
     * application and reach the non-Activity path.
     */
    private TappxInterstitial loadInterstitial(Context context) {
        TappxInterstitial interstitial = new TappxInterstitial(context, "key-1");
        interstitial.setListener(log);
        interstitial.loadAd(new AdRequest());
        return interstitial;
    }

    private TappxRewardedVideo loadRewarded(Context context) {
        TappxRewardedVideo rewarded = new TappxRewardedVideo(context, "key-1");
        rewarded.setListener(log);
        rewarded.loadAd(new AdRequest());
        return rewarded;
    }

    /**
     * Both tracker URLs carry the app key, and the wait ends only once the show and the impression
     * tracker have both been hit, in either order.
     */
    private void awaitTrackers() throws InterruptedException {
        TestSupport.runMainUntil(() -> server.log.contains("GET /track/show/key-1")
                && server.log.contains("GET /track/impression/key-1"));
    }

    @Test
    public void bannerShowsTheMarkupAndReportsLinksAndMraid() throws Exception {
        TappxBanner banner = new TappxBanner(activity, "key-1");
        banner.setListener(log);
        banner.loadAd(new AdRequest());
        await("banner loaded");

        // The banner's first child is the WebView; its shadow keeps the HTML last given to
        // loadDataWithBaseURL, which must name the key.
        WebView web = (WebView) banner.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Ad for key-1"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://example.org/offer");
        client.shouldOverrideUrlLoading(web, "mraid://expand");
        client.shouldOverrideUrlLoading(web, "mraid://close");
        assertEquals(Arrays.asList("banner loaded", "banner clicked", "banner expanded", "banner collapsed"), log.events);
        // The click must have started an activity whose data is exactly the link it was given.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://example.org/offer", opened.getDataString());

        // destroy must take the WebView out of the banner, leaving no children.
        banner.destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndFiresTrackers() throws Exception {
        TappxInterstitial interstitial = loadInterstitial(activity);
        await("interstitial loaded");
        // isReady is true only between load and show.
        assertTrue(interstitial.isReady());

        interstitial.show();
        // Showing uses up the loaded ad, so it is no longer ready.
        assertFalse(interstitial.isReady());
        // The ad the stub put on screen plays the user: click and close go into the full-screen
        // callback that the SDK set on it.
        FullScreenAd.showing.click();
        FullScreenAd.showing.close();
        assertEquals(Arrays.asList("interstitial loaded", "interstitial shown", "interstitial clicked",
                "interstitial dismissed"), log.events);
        // The tracker hits are HTTP requests that land later, so they are awaited after the
        // listener events instead of being asserted together with them.
        awaitTrackers();
    }

    @Test
    public void rewardedStartsCompletesAndCloses() throws Exception {
        TappxRewardedVideo rewarded = loadRewarded(activity);
        await("rewarded loaded");

        // There is no click here: show alone yields start and completed, because the stubbed
        // rewarded ad earns its reward as it is presented.
        rewarded.show();
        FullScreenAd.showing.close();
        assertEquals(Arrays.asList("rewarded loaded", "rewarded start", "rewarded completed", "rewarded closed"),
                log.events);
        awaitTrackers();
    }

    @Test
    public void loadFailuresKeepTheirCodes() throws Exception {
        TappxBanner unfilled = new TappxBanner(activity, "other-key");
        unfilled.setListener(log);
        unfilled.loadAd(new AdRequest());
        // other-key is not filled, so the banner's failure must carry NO_FILL and not some other
        // code.
        await("banner load failed NO_FILL");

        // A context that is no Activity: code 1 for the interstitial, 3 for the rewarded video.
        loadInterstitial(activity.getApplication());
        // Each load starts only after the previous failure is logged, so the three failures can't
        // be confused with one another.
        await("interstitial load failed DEVELOPER_ERROR");
        loadRewarded(activity.getApplication());
        await("rewarded load failed NO_FILL");
    }

    @Test
    public void eventsAfterDestroyAreDropped() throws Exception {
        TappxInterstitial interstitial = loadInterstitial(activity);
        await("interstitial loaded");
        interstitial.show();
        // The interstitial is destroyed while on screen, so the close that follows must reach no
        // listener; that is why "interstitial dismissed" is absent.
        interstitial.destroy();
        FullScreenAd.showing.close();

        TappxRewardedVideo rewarded = loadRewarded(activity);
        await("rewarded loaded");
        rewarded.destroy();
        // Destroying a loaded rewarded video drops its ad, and the show after it must log nothing.
        assertFalse(rewarded.isReady());
        rewarded.show();

        // Only the events from before each destroy remain.
        assertEquals(Arrays.asList("interstitial loaded", "interstitial shown", "rewarded loaded"), log.events);
    }

    @Test
    public void interstitialLoaderRules() throws Exception {
        // Built with fresh dependencies and no TappxInterstitial around it, so getTimeout and load
        // can be called on it alone.
        InterstitialAdLoader loader = new InterstitialAdLoader(new AdSessionContextImpl(),
                new AdFactory(new AdDependencies()), SessionTracker.getInstance(activity));
        // A timeout of 0 in the response falls back to 15000 ms, while 500 is kept as given.
        assertEquals(15000L, loader.getTimeout(response(0L, new Bundle())));
        assertEquals(500L, loader.getTimeout(response(500L, new Bundle())));

        // A rejected targeting key fails the load with code 1 before any request.
        Bundle extras = new Bundle();
        // The stubbed targeting builder rejects an empty key by throwing.
        extras.putString("", "value");
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records every callback with its arguments, so any call other than the
        // single failure, such as a success or a second failure, would show up in the list.
        loader.load(activity, (MediationLoadCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MediationLoadCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                }), response(0L, extras));
        // Idling 20 seconds of looper time runs past the 15000 ms default timeout, so a late
        // timeout failure would also be recorded; the list must still hold exactly one call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(Collections.singletonList("onLoadFailed[1]"), calls);
    }

    /**
     * Builds a response with ad unit /unit, the given timeout and extras, and two empty lists.
     */
    private static AdResponse response(long timeout, Bundle extras) {
        return new AdResponse("/unit", timeout, extras, Collections.emptyList(), Collections.emptyList());
    }
}
