// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): what its two
// full-screen ads share. A load answers on the main looper, a show reports shown and impression,
// and clicks, closes and failures to play are made on the ad on screen.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;


public abstract class FullScreenAd {

    /** The ad on screen, which the user taps or closes. */
    public static FullScreenAd showing;

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present() {
        showing = this;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
    }

    public void click() {
        callback.onAdClicked();
    }

    /** The ad on screen fails to play. */
    public void fail(AdError error) {
        showing = null;
        callback.onAdFailedToShowFullScreenContent(error);
    }

    public void close() {
        showing = null;
        callback.onAdDismissedFullScreenContent();
    }

    /** An empty ad unit is an invalid request (code 1); any other gets an ad. */
    protected static <T> void answer(String adUnitId, T ad, AdLoadCallback<T> callback) {
        // Any non-empty ad unit gets its ad with no request sent, unlike the SDK, which asks its
        // servers and may answer no fill.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
