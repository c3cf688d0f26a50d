/*
 * Serves as one listener for banners, interstitials and rewarded videos at once. Each callback
 * turns into a fixed phrase that record both appends to events and prints after "app heard:". The
 * examples register one instance on every ad, then wait for an exact phrase to appear in events,
 * so these phrases and the strings the waits look for must stay in step. The ad object passed to
 * each callback is ignored, so events from two ads of the same kind look alike.
 */
package com.tappx.examples;

import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;
import com.tappx.sdk.android.TappxRewardedVideo;
import com.tappx.sdk.android.TappxRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's listener for all three ads: prints each event it hears and keeps them in order.
 */
public class AdEventLog implements TappxBannerListener, TappxInterstitialListener, TappxRewardedVideoListener {

    /**
     * Every recorded phrase in arrival order. Duplicates are kept, so a second banner load adds a
     * second "banner loaded" rather than replacing the first. It is public so that callers can
     * search it.
     */
    public final List<String> events = new ArrayList<>();

    private void record(String event) {
        events.add(event);
        System.out.println("app heard: " + event);
    }

    @Override
    public void onBannerLoaded(TappxBanner banner) {
        record("banner loaded");
    }

    @Override
    public void onBannerLoadFailed(TappxBanner banner, TappxAdError error) {
        // Load failures put the error's string form after the fixed phrase. Callers search the
        // list with contains, which compares whole entries, so a wait on a failure must spell out
        // the full text.
        record("banner load failed " + error);
    }

    @Override
    public void onBannerClicked(TappxBanner banner) {
        record("banner clicked");
    }

    @Override
    public void onBannerExpanded(TappxBanner banner) {
        record("banner expanded");
    }

    @Override
    public void onBannerCollapsed(TappxBanner banner) {
        record("banner collapsed");
    }

    @Override
    public void onInterstitialLoaded(TappxInterstitial interstitial) {
        record("interstitial loaded");
    }

    @Override
    public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
        // With a no-fill answer this yields "interstitial load failed NO_FILL", the exact entry
        // AppExample waits for.
        record("interstitial load failed " + error);
    }

    @Override
    public void onInterstitialShown(TappxInterstitial interstitial) {
        record("interstitial shown");
    }

    @Override
    public void onInterstitialClicked(TappxInterstitial interstitial) {
        record("interstitial clicked");
    }

    @Override
    public void onInterstitialDismissed(TappxInterstitial interstitial) {
        record("interstitial dismissed");
    }

    @Override
    public void onRewardedVideoLoaded(TappxRewardedVideo rewardedVideo) {
        record("rewarded loaded");
    }

    @Override
    public void onRewardedVideoLoadFailed(TappxRewardedVideo rewardedVideo, TappxAdError error) {
        record("rewarded load failed " + error);
    }

    @Override
    public void onRewardedVideoStart(TappxRewardedVideo rewardedVideo) {
        record("rewarded start");
    }

    @Override
    public void onRewardedVideoPlaybackFailed(TappxRewardedVideo rewardedVideo) {
        record("rewarded playback failed");
    }

    @Override
    public void onRewardedVideoClicked(TappxRewardedVideo rewardedVideo) {
        record("rewarded clicked");
    }

    @Override
    public void onRewardedVideoClosed(TappxRewardedVideo rewardedVideo) {
        record("rewarded closed");
    }

    @Override
    public void onRewardedVideoCompleted(TappxRewardedVideo rewardedVideo) {
        record("rewarded completed");
    }
}
