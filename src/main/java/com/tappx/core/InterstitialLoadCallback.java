/*
 * Receives the Google SDK's interstitial load result and passes it on only while the adapter still
 * has a callback whose loader has a listener.
 */
package com.tappx.core;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Hands a Google interstitial's load result to the loader's listener.
 */
public final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final GoogleInterstitialAdapter adapter;

    public InterstitialLoadCallback(GoogleInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd ad) {
        MediationCallback listener = InterstitialAdCallback.listenerOf(adapter.callback);
        // Either a destroyed adapter or a missing listener drops the result, and the loaded ad is
        // not kept either.
        if (listener == null) {
            return;
        }
        // The ad is stored before onLoaded fires, so a show call made from inside onLoaded already
        // finds it.
        adapter.interstitialAd = ad;
        listener.onLoaded();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        MediationCallback listener = InterstitialAdCallback.listenerOf(adapter.callback);
        if (listener == null) {
            return;
        }
        // The Google error code is passed on unchanged, so it keeps the numbering
        // MediationCallback lists.
        listener.onLoadFailed(loadAdError.getCode());
    }
}
