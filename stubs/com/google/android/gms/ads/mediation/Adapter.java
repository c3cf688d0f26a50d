// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): a mediation
// network's adapter, which its host asks for banners and interstitials.
package com.google.android.gms.ads.mediation;

/**
 * Lacks the SDK's initialize and version methods, which real adapters must implement.
 */
public abstract class Adapter {

    public abstract void loadBannerAd(MediationBannerAdConfiguration configuration,
                                      MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback);

    public abstract void loadInterstitialAd(MediationInterstitialAdConfiguration configuration,
                                            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback);
}
