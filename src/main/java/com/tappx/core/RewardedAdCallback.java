/*
 * Relays Google full-screen events for a shown rewarded ad. Click, dismiss and show failure each
 * walk from the adapter's callback to the loader, its session, the session data and the publisher
 * listener. They quietly stop at the first null, so nothing is delivered before showAd or after
 * destroy. Impressions go instead to the loader's event listener and fire the response's
 * impression trackers.
 */
package com.tappx.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.tappx.sdk.android.TappxRewardedVideoListener;

public final class RewardedAdCallback extends FullScreenContentCallback {
    public final GoogleRewardedAdapter rewardedAdapter;

    public RewardedAdCallback(GoogleRewardedAdapter rewardedAdapter) {
        this.rewardedAdapter = rewardedAdapter;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdSessionCallback adSessionCallback = rewardedAdapter.callback;
        if (adSessionCallback == null) {
            return;
        }

        RewardedAdLoader rewardedAdLoader = adSessionCallback.loader;
        AdSession adSession = rewardedAdLoader.session;
        if (adSession == null) {
            return;
        }

        // The cast relies on the session having been set by RewardedAdLoader.showAd, whose
        // parameter is an AdSessionImpl.
        AdSessionData adSessionData = ((AdSessionImpl) adSession).data;
        TappxRewardedVideoListener tappxRewardedVideoListener = adSessionData.rewardedVideoListener;
        if (tappxRewardedVideoListener == null) {
            return;
        }

        tappxRewardedVideoListener.onRewardedVideoClicked(adSessionData.rewardedVideo);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdSessionCallback adSessionCallback = rewardedAdapter.callback;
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

        // Closing maps to onRewardedVideoClosed; a reward, if earned, arrives separately through
        // the show listener in GoogleRewardedAdapter.
        tappxRewardedVideoListener.onRewardedVideoClosed(adSessionData.rewardedVideo);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdSessionCallback adSessionCallback = rewardedAdapter.callback;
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

        // A failure to show reaches the publisher as a playback failure, not as a load failure.
        tappxRewardedVideoListener.onRewardedVideoPlaybackFailed(adSessionData.rewardedVideo);
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AdSessionCallback adSessionCallback = rewardedAdapter.callback;
        if (adSessionCallback == null) {
            return;
        }

        // An impression needs only the adapter's callback, not a session. The trackers fire even
        // when no event listener is set, and adResponse is already set because loadAd stores it
        // before creating the adapter.
        AdEventListener adEventListener = adSessionCallback.loader.listener;
        if (adEventListener != null) {
            adEventListener.onImpression(adSessionCallback.loader);
        }

        ((AdSessionContextImpl) adSessionCallback.loader.sessionContext)
                .track(adSessionCallback.loader.adResponse.impressionTrackers);
    }
}
