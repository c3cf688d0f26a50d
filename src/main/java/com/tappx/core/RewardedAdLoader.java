/*
 * Mediation loader for rewarded ads. loadAd selects the Google or no-op adapter and starts it with
 * the loader's single AdSessionCallback. showAd records the session, shows the ad and fires the
 * show trackers, and destroyAd tears down. The session set by showAd is what adapter callbacks use
 * to reach the publisher's listener.
 */
package com.tappx.core;

import android.app.Activity;
import android.content.Context;

import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLoaderImpl;

public final class RewardedAdLoader extends RewardedAdLoaderBase {
    public AdResponse adResponse;
    public AdEventListener listener;
    public RewardedAdapter adapter;
    public final AdFactory factory;
    public final AdSessionCallback callback = new AdSessionCallback(this);

    public RewardedAdLoader(AdSessionContext context, AdFactory factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    public final void showAd(AdSessionImpl adSession, ShowParams showParams) {
        // Set before showing so that reward and close events raised during show can find the
        // session.
        this.session = adSession;

        RewardedAdapter ad = adapter;
        if (ad != null) {
            ad.show();
        }

        // Show trackers fire whenever a response was loaded, even when no adapter exists.
        AdResponse response = adResponse;
        if (response == null) {
            return;
        }

        ((AdSessionContextImpl) sessionContext).track(response.showTrackers);
    }

    @Override
    public final void destroyAd() {
        RewardedAdapter ad = adapter;
        if (ad != null) {
            ad.destroy();
        }

        // Clearing session and listener makes any later adapter event stop at a null link.
        this.session = null;
        listener = null;
    }

    @Override
    public final void loadAd(Context context, AdEventListener listener, AdResponseBase responseBase) {
        AdResponse response = (AdResponse) responseBase;
        this.listener = listener;

        if (!(context instanceof Activity)) {
            // A non-Activity context fails with code 3, before the response is stored.
            listener.onLoadFailed(this, 3);
            return;
        }

        String adUnitId = response.adUnitId;
        adResponse = response;

        RewardedAdapter rewardedAdapter;
        if (GoogleRewardedLoaderImpl.hasValidDependencies()) {
            rewardedAdapter = new GoogleRewardedAdapter(factory.dependencies);
        } else {
            rewardedAdapter = new NoOpRewardedAdapter();
        }
        adapter = rewardedAdapter;
        rewardedAdapter.load((Activity) context, adUnitId, response.extras, callback);
    }
}
