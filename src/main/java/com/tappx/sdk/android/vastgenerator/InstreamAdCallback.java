/*
 * Receives the result of loading an instream ad: the ad itself, or an error.
 */
package com.tappx.sdk.android.vastgenerator;

import com.tappx.sdk.android.TappxAdError;

public interface InstreamAdCallback {

    void onInstreamAdLoaded(InstreamAd instreamAd);

    void onInstreamAdLoadFailed(TappxAdError error);

}
