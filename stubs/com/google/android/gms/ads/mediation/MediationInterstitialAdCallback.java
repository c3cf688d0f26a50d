// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): what its host hears
// of a loaded interstitial.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback extends MediationAdCallback {
}
