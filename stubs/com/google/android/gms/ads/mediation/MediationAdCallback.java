// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): what its host hears
// of a loaded ad.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {

    void reportAdImpression();

    void reportAdClicked();

    void onAdOpened();

    void onAdClosed();
}
