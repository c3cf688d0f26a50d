// Stand-in for the ironSource mediation SDK (not served by any reachable registry): what its host
// hears of a rewarded video.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface RewardedVideoAdListener extends InterstitialAdListener {

    void onAdStarted();

    void onAdEnded();

    void onAdRewarded();
}
