/*
 * Loads a rewarded video in the same two stages: the HTTP loader fetches the server's mediation
 * answer, then a fresh RewardedAdLoader loads it and its Events callback marks the video ready.
 * Showing passes the loader a new ad session that carries the listener and this video, while
 * Events itself covers only load, load failure and the impression, reported as the video's start.
 * The ready flag is cleared before each show and by destroy, which also cancels the latest server
 * request and destroys the loader.
 */
package com.tappx.sdk.android;

import android.content.Context;

import com.tappx.a.a.a.markup.AdLoader;
import com.tappx.a.a.a.markup.HttpAdLoader;
import com.tappx.core.AdDependencies;
import com.tappx.core.AdEventListener;
import com.tappx.core.AdFactory;
import com.tappx.core.AdSessionContextImpl;
import com.tappx.core.AdSessionData;
import com.tappx.core.AdSessionImpl;
import com.tappx.core.RewardedAdLoader;
import com.tappx.core.ShowParams;
import com.tappx.sdk.internal.core.model.InterstitialRequest;

/**
 * A rewarded video: the ad server's mediation answer, loaded and shown by RewardedAdLoader. It is
 * ready from its load until it is shown or destroyed; its impression is the video's start.
 */
public class TappxRewardedVideo {

    private final Context context;
    private final String appKey;
    private final AdLoader adLoader;
    private TappxRewardedVideoListener listener;
    /**
     * Handle of the latest server request, kept so destroy can cancel it.
     */
    private AdLoader.AdRequest pending;
    /**
     * Null until a server answer arrives; replaced by each answer.
     */
    private RewardedAdLoader loader;
    /**
     * Set only by a successful mediation load; cleared by show and destroy.
     */
    private boolean ready;

    public TappxRewardedVideo(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        this.adLoader = new HttpAdLoader(context);
    }

    public void setListener(TappxRewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        InterstitialRequest request = new InterstitialRequest(
                adRequest.toRequest(appKey, "rewarded", com.tappx.core.AdRequest.TYPE_REWARDED));
        pending = adLoader.requestInterstitial(request, response -> {
            loader = new RewardedAdLoader(new AdSessionContextImpl(), new AdFactory(new AdDependencies()));
            loader.loadAd(context, new Events(), response.adResponse);
        }, error -> listener.onRewardedVideoLoadFailed(this, TappxAdError.valueOf(error.name())));
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (ready) {
            // Cleared before showing, so a repeated call does nothing until another load succeeds.
            ready = false;
            // A new session and default show parameters are built for every show.
            loader.showAd(new AdSessionImpl(new AdSessionData(listener, this)), new ShowParams());
        }
    }

    public void destroy() {
        ready = false;
        if (pending != null) {
            adLoader.cancel(pending);
        }
        if (loader != null) {
            loader.destroyAd();
        }
    }

    /**
     * Reports load outcomes and the impression to the public listener, always passing the
     * enclosing video.
     */
    private final class Events implements AdEventListener {

        @Override
        public void onLoaded(RewardedAdLoader loader) {
            ready = true;
            listener.onRewardedVideoLoaded(TappxRewardedVideo.this);
        }

        @Override
        public void onLoadFailed(RewardedAdLoader loader, int code) {
            listener.onRewardedVideoLoadFailed(TappxRewardedVideo.this, TappxAdError.fromMediationCode(code));
        }

        /**
         * The impression is what the listener hears as the video's start.
         */
        @Override
        public void onImpression(RewardedAdLoader loader) {
            listener.onRewardedVideoStart(TappxRewardedVideo.this);
        }
    }
}
