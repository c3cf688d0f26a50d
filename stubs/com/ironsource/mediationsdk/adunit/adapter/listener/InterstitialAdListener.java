// Stand-in for the ironSource mediation SDK (not served by any reachable registry): what its host
// hears of an interstitial.
package com.ironsource.mediationsdk.adunit.adapter.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface InterstitialAdListener {

    void onAdLoadSuccess();

    void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage);

    void onAdOpened();

    void onAdVisible();

    void onAdClicked();

    void onAdClosed();

    void onAdShowFailed(int errorCode, String errorMessage);
}
