/*
 * One object answers every kind of callback the ironSource adapters make, whether for init,
 * banners or full-screen ads. Each callback becomes a fixed phrase that is recorded as "unit
 * phrase" and printed. The banner's view is the only state kept apart from the log.
 */
package com.tappx.examples;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import java.util.ArrayList;
import java.util.List;

/**
 * The ironSource host's side of every ad unit: prints each callback it receives and keeps them in
 * order, with the unit's name in front.
 */
public class IronSourceHostLog implements NetworkInitializationListener, BannerAdListener, RewardedVideoAdListener {

    public final List<String> events = new ArrayList<>();
    /**
     * Starts as "network" for the adapter's init callbacks. Callers set it before each unit's
     * load, and it is read at the moment of recording.
     */
    public String unit = "network";
    public View bannerView;

    private void record(String event) {
        events.add(unit + " " + event);
        System.out.println("host heard: " + unit + " " + event);
    }

    @Override
    public void onInitSuccess() {
        record("init success");
    }

    @Override
    public void onAdLoadSuccess(View adView, FrameLayout.LayoutParams layoutParams) {
        // Each banner load overwrites this, so it always refers to the latest banner view. Both
        // overloads record the same "loaded" phrase.
        bannerView = adView;
        record("loaded");
    }

    @Override
    public void onAdLoadSuccess() {
        record("loaded");
    }

    @Override
    public void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage) {
        // The type, the code and the message all go into one entry, so a wait on a failure needs
        // the whole text.
        record("load failed " + errorType + " " + errorCode + " " + errorMessage);
    }

    @Override
    public void onAdShowFailed(int errorCode, String errorMessage) {
        record("show failed " + errorCode + " " + errorMessage);
    }

    @Override
    public void onAdOpened() {
        record("opened");
    }

    @Override
    public void onAdVisible() {
        record("visible");
    }

    @Override
    public void onAdStarted() {
        record("started");
    }

    @Override
    public void onAdEnded() {
        record("ended");
    }

    @Override
    public void onAdRewarded() {
        record("rewarded");
    }

    @Override
    public void onAdClicked() {
        record("clicked");
    }

    @Override
    public void onAdLeftApplication() {
        record("left application");
    }

    @Override
    public void onAdScreenPresented() {
        record("screen presented");
    }

    @Override
    public void onAdScreenDismissed() {
        record("screen dismissed");
    }

    @Override
    public void onAdClosed() {
        record("closed");
    }
}
