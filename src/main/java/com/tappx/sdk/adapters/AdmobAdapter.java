/*
 * Entry class that Google Mobile Ads mediation creates and calls for banner and interstitial
 * loads. Each call hands the mediation configuration and callback to a newly created renderer. No
 * state is kept here, so two loads never share a renderer, and the result reaches the mediation
 * SDK only through the callback that renderer receives.
 */
package com.tappx.sdk.adapters;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

/**
 * The class AdMob mediation loads: each load gets its own renderer.
 */
public class AdmobAdapter extends Adapter {

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration configuration,
                             MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        // A new renderer per call keeps each banner's state apart; the renderer reports success or
        // failure through the given callback.
        new AdmobBannerRenderer().loadBanner(configuration, callback);
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration,
                                   MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // Like the banner path, with a new renderer for each interstitial load.
        new AdmobInterstitialRenderer().loadInterstitial(configuration, callback);
    }
}
