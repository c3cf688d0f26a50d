/*
 * Rewarded counterpart of InterstitialAdapter; load events return through an AdSessionCallback.
 */
package com.tappx.core;

import android.app.Activity;
import android.os.Bundle;

public interface RewardedAdapter {

    void load(Activity activity, String adUnit, Bundle extras, AdSessionCallback callback);

    void show();

    void destroy();
}
