/*
 * Three reports that a rewarded adapter sends about one RewardedAdLoader: loaded, failed with an
 * int code, and impression.
 */
package com.tappx.core;

/**
 * What a rewarded ad's adapter reports, with the MediationCallback's codes.
 */
public interface AdEventListener {

    void onLoaded(RewardedAdLoader loader);

    void onLoadFailed(RewardedAdLoader loader, int code);

    void onImpression(RewardedAdLoader loader);
}
