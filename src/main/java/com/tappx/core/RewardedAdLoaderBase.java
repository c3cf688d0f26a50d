/*
 * Base for rewarded loaders. Subclasses load with an AdEventListener, show against an
 * AdSessionImpl with ShowParams, and destroy. Unlike the interstitial base, it sets no load
 * timeout and keeps the showing session in a mutable field.
 */
package com.tappx.core;

import android.content.Context;

public abstract class RewardedAdLoaderBase {
    public final AdSessionContext sessionContext;
    /**
     * The showing session, whose listener hears the ad's events; null when none is showing.
     */
    public AdSession session;

    protected RewardedAdLoaderBase(AdSessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public abstract void showAd(AdSessionImpl adSession, ShowParams showParams);

    public abstract void destroyAd();

    public abstract void loadAd(Context context, AdEventListener listener, AdResponseBase responseBase);
}
