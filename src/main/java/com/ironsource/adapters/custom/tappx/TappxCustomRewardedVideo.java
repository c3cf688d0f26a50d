/*
 * Bridges ironSource rewarded-video calls to a Tappx rewarded video held in the tappxRewardedVideo
 * field. loadAd reads the app key, creates the video, installs a listener that turns each Tappx
 * playback event into RewardedVideoAdListener calls, and starts the request. isAdAvailable and
 * showAd then check that same object's isReady. The Activity-based load and the two-argument show
 * forward to the Context-based load and the three-argument show. The video is destroyed when it
 * closes, when it fails to play, and on destroyAd.
 */
package com.ironsource.adapters.custom.tappx;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.tappx.a.IronSourceLoadParams;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxRewardedVideo;
import com.tappx.sdk.android.TappxRewardedVideoListener;

public class TappxCustomRewardedVideo extends BaseRewardedVideo<TappxCustomAdapter> {

    public static final String ERROR_MESSAGE_NOFILL = "no-fill";

    private TappxRewardedVideo tappxRewardedVideo;

    public TappxCustomRewardedVideo(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public boolean isAdAvailable(AdData adData) {
        // False until a load has created the video; after that it follows the SDK's readiness.
        return tappxRewardedVideo != null && tappxRewardedVideo.isReady();
    }

    public void loadAd(@NonNull AdData adData,
                       @NonNull Activity activity,
                       @NonNull RewardedVideoAdListener ironsourceListener) {
        // The cast only selects the Context-based overload below, since an Activity is a Context.
        loadAd(adData, (Context) activity, ironsourceListener);
    }

    public void showAd(@NonNull AdData adData,
                       @NonNull RewardedVideoAdListener ironsourceListener) {
        // Passes a null activity, which the three-argument showAd never reads.
        showAd(adData, null, ironsourceListener);
    }

    @Override
    public void loadAd(@NonNull AdData adData,
                       @NonNull Context context,
                       @NonNull RewardedVideoAdListener ironsourceListener) {

        IronSourceLoadParams loadParams = new IronSourceLoadParams();
        String appKey = loadParams.readAppKey(adData);
        // A missing key fails at once with code 1002 and creates no video, leaving any earlier one
        // in the field.
        if (appKey == null || appKey.isEmpty()) {
            ironsourceListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, "missing-app-key");
        } else {

            // Each load with a valid key replaces the field with a new video; the previous one is
            // not destroyed here.
            tappxRewardedVideo = new TappxRewardedVideo(context, appKey);

            tappxRewardedVideo.setListener(new TappxRewardedVideoListener() {
                @Override
                public void onRewardedVideoLoaded(TappxRewardedVideo tappxRewardedVideo) {
                    ironsourceListener.onAdLoadSuccess();
                }

                @Override
                public void onRewardedVideoLoadFailed(TappxRewardedVideo tappxRewardedVideo, TappxAdError tappxAdError) {
                    AdapterErrorType iSType = AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL;
                    String errMsg = ERROR_MESSAGE_NOFILL;
                    // NO_FILL maps to no-fill; any other error becomes an internal error carrying
                    // the error's text. Both report code 1000.
                    if (tappxAdError != TappxAdError.NO_FILL) {
                        iSType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
                        errMsg = "error = " + tappxAdError;
                    }

                    ironsourceListener.onAdLoadFailed(iSType, 1000, errMsg);
                }

                @Override
                public void onRewardedVideoStart(TappxRewardedVideo tappxRewardedVideo) {
                    // The start of playback is reported as both opened and started.
                    ironsourceListener.onAdOpened();
                    ironsourceListener.onAdStarted();
                }

                @Override
                public void onRewardedVideoPlaybackFailed(TappxRewardedVideo tappxRewardedVideo) {
                    // A failed playback ends the show: the video is destroyed, as on close.
                    tappxRewardedVideo.destroy();
                    // The show failure uses code 1001, the same code showAd reports when no ready
                    // video exists.
                    ironsourceListener.onAdShowFailed(1001, "playback failed");
                }

                @Override
                public void onRewardedVideoClicked(TappxRewardedVideo tappxRewardedVideo) {
                    ironsourceListener.onAdClicked();
                }

                @Override
                public void onRewardedVideoClosed(TappxRewardedVideo tappxRewardedVideo) {
                    // The video is destroyed before onAdClosed is sent, which is the reverse of
                    // the interstitial's order.
                    tappxRewardedVideo.destroy();
                    ironsourceListener.onAdClosed();
                }

                @Override
                public void onRewardedVideoCompleted(TappxRewardedVideo tappxRewardedVideo) {
                    // The end of playback is reported first, then the reward. The reward is
                    // granted only here, so a video closed before completion never triggers
                    // onAdRewarded.
                    ironsourceListener.onAdEnded();
                    ironsourceListener.onAdRewarded();
                }
            });

            AdRequest rewardedRequest = new AdRequest();
            loadParams.fillRequest(adData, rewardedRequest);

            tappxRewardedVideo.loadAd(rewardedRequest);
        }
    }

    @Override
    public void showAd(@NonNull AdData adData,
                       @NonNull Activity activity,
                       @NonNull RewardedVideoAdListener ironsourceListener) {

        // Shows only a ready video; otherwise, for example before any load, it reports code 1001
        // and shows nothing.
        if (tappxRewardedVideo != null && tappxRewardedVideo.isReady()) {
            tappxRewardedVideo.show();
        } else {
            ironsourceListener.onAdShowFailed(1001, "ad not ready or expired");
        }
    }

    @Override
    public void destroyAd(@NonNull AdData adData) {
        if (tappxRewardedVideo != null) {
            // Releases the video but leaves the field set, so isAdAvailable still queries this
            // instance.
            tappxRewardedVideo.destroy();
        }
    }

}
