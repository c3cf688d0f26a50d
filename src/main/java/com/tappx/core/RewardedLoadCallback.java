/*
 * Receives the Google SDK's rewarded load result and forwards it to the listener of the loader
 * behind the adapter's AdSessionCallback, passing that loader as the first argument. No callback,
 * or no listener, drops the event.
 */
package com.tappx.core;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Hands a Google rewarded ad's load result to the loader's listener.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final GoogleRewardedAdapter adapter;

    public RewardedLoadCallback(GoogleRewardedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        AdSessionCallback callback = adapter.callback;
        // The same guard InterstitialAdCallback.listenerOf applies, written inline because this
        // callback type holds a different loader.
        if (callback == null || callback.loader.listener == null) {
            return;
        }
        // Stored before notifying, so a show call made from inside onLoaded finds the ad.
        adapter.rewardedAd = ad;
        callback.loader.listener.onLoaded(callback.loader);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdSessionCallback callback = adapter.callback;
        if (callback == null || callback.loader.listener == null) {
            return;
        }
        // The Google error code is passed on unchanged.
        callback.loader.listener.onLoadFailed(callback.loader, loadAdError.getCode());
    }
}
