// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): an interstitial.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;

public class AdManagerInterstitialAd extends FullScreenAd {

    /**
     * Context and request are ignored, unlike in the SDK.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        answer(adUnitId, new AdManagerInterstitialAd(), callback);
    }

    public void show(Activity activity) {
        present();
    }
}
