/*
 * Every method is empty, so load never calls back on the AdSessionCallback and whatever waits on
 * it hears nothing from this adapter.
 */
package com.tappx.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in when the Google ad SDK is missing: nothing loads.
 */
public final class NoOpRewardedAdapter implements RewardedAdapter {

    @Override
    public void load(Activity activity, String adUnit, Bundle extras, AdSessionCallback callback) {
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
    }
}
