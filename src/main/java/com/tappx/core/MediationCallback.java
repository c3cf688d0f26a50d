/*
 * InterstitialAdLoaderBase wraps this so that onLoaded or onLoadFailed also stops its load
 * timeout.
 */
package com.tappx.core;

/**
 * What an interstitial's adapter reports. Codes follow the Google ad SDK's load errors: 0 internal,
 * 1 invalid request, 2 network, 3 no fill.
 */
public interface MediationCallback {

    void onLoaded();

    void onLoadFailed(int code);

    void onShown();

    void onClicked();

    void onDismissed();
}
