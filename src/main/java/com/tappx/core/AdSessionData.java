/*
 * Pairs a rewarded video with the listener its events go to. Both are set once and never change,
 * and AdSessionImpl carries this pair for one showing.
 */
package com.tappx.core;

import com.tappx.sdk.android.TappxRewardedVideo;
import com.tappx.sdk.android.TappxRewardedVideoListener;

/**
 * Whom a showing rewarded ad reports to.
 */
public final class AdSessionData {
    public final TappxRewardedVideoListener rewardedVideoListener;
    public final TappxRewardedVideo rewardedVideo;

    public AdSessionData(TappxRewardedVideoListener rewardedVideoListener, TappxRewardedVideo rewardedVideo) {
        this.rewardedVideoListener = rewardedVideoListener;
        this.rewardedVideo = rewardedVideo;
    }
}
