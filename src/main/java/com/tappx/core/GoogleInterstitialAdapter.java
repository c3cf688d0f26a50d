/*
 * Loads and shows an interstitial through the Google Mobile Ads Ad Manager API on behalf of an
 * InterstitialAdLoader. load records the activity weakly and the callback, then sends a request
 * whose custom targeting comes from the extras. show displays whatever interstitialAd holds at
 * that moment. destroy drops the ad and callback, so late failure reports find no callback and are
 * ignored.
 */
package com.tappx.core;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import java.lang.ref.WeakReference;

public final class GoogleInterstitialAdapter implements InterstitialAdapter {
    public InterstitialAdCallback callback;
    /**
     * Weak so a finished activity can be collected; show does nothing once it is gone.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public AdManagerInterstitialAd interstitialAd;

    public GoogleInterstitialAdapter(AdDependencies dependencies) {
    }

    @Override
    public final void load(Activity activity, String adUnit, Bundle extras, InterstitialAdCallback adCallback) {
        activityRef = new WeakReference<>(activity);
        this.callback = adCallback;

        loadAd(activity, adUnit, extras);
    }

    @Override
    public final void show() {
        try {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            AdManagerInterstitialAd ad = interstitialAd;
            if (ad == null) {
                return;
            }

            ad.setFullScreenContentCallback(new InterstitialShowCallback(this));
            // Errors thrown while showing are swallowed, so show never throws to its caller.
            interstitialAd.show(activity);
        } catch (Throwable t) {
        }
    }

    @Override
    public final void destroy() {
        interstitialAd = null;
        callback = null;
    }

    public final void loadAd(Activity activity, String adUnitId, Bundle extras) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);

                try {
                    // Each extra becomes a targeting pair via String.valueOf, so a null value is
                    // sent as "null".
                    builder.addCustomTargeting(key, String.valueOf(value));
                } catch (Throwable t) {
                    // On failure the request is abandoned rather than sent without targeting, and
                    // failure is reported on the UI thread.
                    activity.runOnUiThread(() -> notifyLoadFailed());
                    return;
                }
            }
        }

        AdManagerAdRequest request = builder.build();
        AdManagerInterstitialAd.load(activity, adUnitId, request, new InterstitialLoadCallback(this));
    }

    public final void notifyLoadFailed() {
        InterstitialAdCallback adCallback = this.callback;
        if (adCallback == null) {
            return;
        }

        InterstitialAdLoader adLoader = adCallback.loader;
        MediationCallback mediationCallback = adLoader.listener;
        if (mediationCallback == null) {
            return;
        }
        // Failure is always reported with code 1, whatever went wrong.
        mediationCallback.onLoadFailed(1);
    }
}
