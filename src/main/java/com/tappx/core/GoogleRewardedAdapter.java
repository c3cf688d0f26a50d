/*
 * Rewarded counterpart of the interstitial adapter: it loads a rewarded ad with the extras as
 * custom targeting and, when shown, forwards the earned reward to the publisher's listener. The
 * AdSessionCallback given to load links back to its RewardedAdLoader. Failure events go from it to
 * the loader's listener; reward events need the loader's session, so they reach the publisher only
 * after showAd has set one. Each path stops silently at the first null link.
 */
package com.tappx.core;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tappx.sdk.android.TappxRewardedVideoListener;

import java.lang.ref.WeakReference;

public final class GoogleRewardedAdapter implements RewardedAdapter {
    public RewardedAd rewardedAd;
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public AdSessionCallback callback;

    public GoogleRewardedAdapter(AdDependencies dependencies) {
    }

    @Override
    public final void load(final Activity activity, final String adUnit, final Bundle extras, final AdSessionCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        loadAd(activity, adUnit, extras, callback);
    }

    @Override
    public final void show() {
        Activity activity = this.activityRef.get();
        RewardedAd ad = rewardedAd;
        // Both a live activity and a loaded ad are needed; otherwise show returns without raising
        // any event.
        if (activity == null || ad == null) {
            return;
        }

        try {
            rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(this));
            // The reward lambda routes to onRewardEarned; exceptions from showing are swallowed.
            rewardedAd.show(activity, rewardItem -> onRewardEarned(rewardItem));
        } catch (Throwable t) {
        }
    }

    @Override
    public final void destroy() {
        rewardedAd = null;
        callback = null;
    }

    /**
     * listener must be the AdSessionCallback passed by load, because the outer catch casts it back
     * to reach the loader.
     */
    public final void loadAd(Activity activity, String adUnitId, Bundle extras, AdLoadListener listener) {
        try {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);

                    try {
                        builder.addCustomTargeting(key, String.valueOf(value));
                    } catch (Throwable t) {
                        // A bad extra reports failure on the UI thread and sends no request. Any
                        // other throw below is reported at once, on the calling thread, by the
                        // outer catch with the same code 1.
                        activity.runOnUiThread(() -> notifyLoadFailed());
                        return;
                    }
                }
            }

            AdManagerAdRequest request = builder.build();
            RewardedAd.load(activity, adUnitId, request, new RewardedLoadCallback(this));
        } catch (Throwable t) {
            RewardedAdLoader rewardedAdLoader = ((AdSessionCallback) listener).loader;
            AdEventListener adEventListener = rewardedAdLoader.listener;
            if (adEventListener != null) {
                adEventListener.onLoadFailed(rewardedAdLoader, 1);
            }
        }
    }

    /**
     * Walks callback, loader, session, session data and listener in turn; a null at any step drops
     * the event, as after destroy clears the callback.
     */
    public final void onRewardEarned(RewardItem rewardItem) {
        AdSessionCallback adSessionCallback = callback;
        if (adSessionCallback == null) {
            return;
        }

        RewardedAdLoader rewardedAdLoader = adSessionCallback.loader;
        AdSession adSession = rewardedAdLoader.session;
        if (adSession == null) {
            return;
        }

        AdSessionData adSessionData = ((AdSessionImpl) adSession).data;
        TappxRewardedVideoListener tappxRewardedVideoListener = adSessionData.rewardedVideoListener;
        if (tappxRewardedVideoListener == null) {
            return;
        }

        tappxRewardedVideoListener.onRewardedVideoCompleted(adSessionData.rewardedVideo);
    }

    public final void notifyLoadFailed() {
        AdSessionCallback adSessionCallback = callback;
        if (adSessionCallback == null) {
            return;
        }

        RewardedAdLoader rewardedAdLoader = adSessionCallback.loader;
        AdEventListener adEventListener = rewardedAdLoader.listener;
        if (adEventListener == null) {
            return;
        }

        adEventListener.onLoadFailed(rewardedAdLoader, 1);
    }
}
