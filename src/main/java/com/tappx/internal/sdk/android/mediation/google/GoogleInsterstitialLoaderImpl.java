/*
 * Checks at run time whether an optional dependency class can be loaded, so the caller can pick
 * the Google adapter or a no-op one.
 */
package com.tappx.internal.sdk.android.mediation.google;

public final class GoogleInsterstitialLoaderImpl {

    /**
     * True when the Google ad SDK's interstitial classes load.
     */
    public static boolean hasValidDependencies() {
        return classLoads("com.google.android.gms.ads.admanager.AdManagerInterstitialAd");
    }

    static boolean classLoads(String name) {
        try {
            // forName also initialises the class, so a class that throws while it is initialised
            // also counts as unavailable.
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
