/*
 * Receives the result of an instream ad request as a VAST URL or an error.
 */
package com.tappx.sdk.android.vastgenerator;

import com.tappx.sdk.android.TappxAdError;

public interface InstreamAdUrlCallback {

    void onInstreamAdUrlLoaded(String vastUrl);

    void onInstreamAdLoadFailed(TappxAdError error);

}
