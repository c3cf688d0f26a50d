/*
 * Every call is an empty method, so the adapter itself never calls back: no load, no failure, no
 * show events.
 */
package com.tappx.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in when the Google ad SDK is missing: nothing loads, so the loader's timeout fails it.
 */
public final class NoOpInterstitialAdapter implements InterstitialAdapter {

    @Override
    public void load(Activity activity, String adUnit, Bundle extras, InterstitialAdCallback adCallback) {
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
    }
}
