/*
 * Applies the same class-loading test to the Google rewarded ad class.
 */
package com.tappx.internal.sdk.android.mediation.google;

public final class GoogleRewardedLoaderImpl {

    /**
     * True when the Google ad SDK's rewarded classes load.
     */
    public static boolean hasValidDependencies() {
        return GoogleInsterstitialLoaderImpl.classLoads("com.google.android.gms.ads.rewarded.RewardedAd");
    }
}
