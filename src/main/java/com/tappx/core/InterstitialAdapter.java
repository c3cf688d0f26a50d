/*
 * The contract a network adapter meets; NoOpInterstitialAdapter implements it with empty methods,
 * and events return through the InterstitialAdCallback.
 */
package com.tappx.core;

import android.app.Activity;
import android.os.Bundle;

public interface InterstitialAdapter {

    void load(Activity activity, String adUnit, Bundle extras, InterstitialAdCallback adCallback);

    void show();

    void destroy();
}
