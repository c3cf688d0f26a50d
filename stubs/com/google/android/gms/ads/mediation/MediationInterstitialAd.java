// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): a loaded
// interstitial, which its host shows.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {

    void showAd(Context context);
}
