/*
 * Mediation loader for interstitials described by an ad response. loadAd picks the Google adapter
 * when GoogleInsterstitialLoaderImpl reports valid dependencies, otherwise a no-op adapter, and
 * starts the load with a callback bound to this loader. showAd and destroyAd just forward to that
 * adapter and do nothing before loadAd has set one.
 */
package com.tappx.core;

import android.app.Activity;
import android.content.Context;

import com.tappx.internal.sdk.android.mediation.google.GoogleInsterstitialLoaderImpl;

public final class InterstitialAdLoader extends InterstitialAdLoaderBase {
    public AdResponse adResponse;
    public final AdFactory factory;
    public MediationCallback listener;
    public InterstitialAdapter adapter;

    public InterstitialAdLoader(AdSessionContext context, AdFactory factory, SessionTracker sessionTracker) {
        super(context, sessionTracker);
        this.factory = factory;
    }

    @Override
    public final void showAd() {
        InterstitialAdapter ad = adapter;
        if (ad == null) {
            return;
        }

        ad.show();
    }

    @Override
    public final void destroyAd() {
        InterstitialAdapter ad = adapter;
        if (ad == null) {
            return;
        }

        ad.destroy();
    }

    @Override
    public final long getTimeout(AdResponseBase responseBase) {
        AdResponse response = (AdResponse) responseBase;
        long timeout = response.timeout;
        if (timeout > 0L) {
            return timeout;
        } else {
            return 15000L;
        }
    }

    @Override
    public final void loadAd(Context context, MediationLoadCallback callback, AdResponseBase responseBase) {
        AdResponse response = (AdResponse) responseBase;

        // Listener and response are stored before the Activity check, so they stay set even when a
        // non-Activity context fails the load with code 1.
        this.listener = callback;
        String adUnitId = response.adUnitId;
        this.adResponse = response;

        if (!(context instanceof Activity)) {
            callback.onLoadFailed(1);
            return;
        }

        InterstitialAdapter interstitialAdapter;
        if (GoogleInsterstitialLoaderImpl.hasValidDependencies()) {
            interstitialAdapter = new GoogleInterstitialAdapter(factory.dependencies);
        } else {
            interstitialAdapter = new NoOpInterstitialAdapter();
        }
        adapter = interstitialAdapter;
        interstitialAdapter.load((Activity) context, adUnitId, response.extras, new InterstitialAdCallback(this));
    }
}
