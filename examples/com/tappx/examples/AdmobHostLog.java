/*
 * Acts both as the source of load callbacks and as the ad callback the adapter gets back.
 * loadCallback builds a MediationAdLoadCallback whose success stores the ad in ad and returns this
 * object as that ad's callback. Every entry reads "unit event", with unit taken at the moment of
 * recording.
 */
package com.tappx.examples;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The AdMob host's side of a load and of the loaded ad: prints each callback it receives and keeps
 * them in order, with the ad's name in front.
 */
public class AdmobHostLog implements MediationBannerAdCallback, MediationInterstitialAdCallback {

    public final List<String> events = new ArrayList<>();
    /**
     * The caller changes this before each load, and entries recorded afterwards take the new name,
     * e.g. "interstitial loaded".
     */
    public String unit = "banner";
    public Object ad;

    private void record(String event) {
        events.add(unit + " " + event);
        System.out.println("host heard: " + unit + " " + event);
    }

    /** The host's load callback, which hands this log on for the loaded ad's events. */
    @SuppressWarnings("unchecked")
    public <A, C> MediationAdLoadCallback<A, C> loadCallback() {
        return new MediationAdLoadCallback<A, C>() {
            @Override
            public C onSuccess(A loaded) {
                ad = loaded;
                record("loaded");
                // The unchecked cast works for either kind of ad because this class implements
                // both the banner and the interstitial callback interfaces.
                return (C) AdmobHostLog.this;
            }

            @Override
            public void onFailure(AdError adError) {
                record("failed " + adError.getCode() + " " + adError.getMessage());
            }
        };
    }

    @Override
    public void reportAdImpression() {
        record("impression");
    }

    @Override
    public void reportAdClicked() {
        record("clicked");
    }

    @Override
    public void onAdOpened() {
        record("opened");
    }

    @Override
    public void onAdClosed() {
        record("closed");
    }
}
