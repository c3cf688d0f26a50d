/*
 * Loads a full-screen ad in two stages and relays its events to one listener. loadAd first asks
 * the HTTP loader for the server's mediation answer; on success a fresh InterstitialAdLoader loads
 * that answer, and its Events callback sets the ready flag and reports back. show works only while
 * ready and clears the flag first, so each successful load allows at most one show. destroy clears
 * the flag, cancels the latest server request and tears down the mediation loader. setListener
 * belongs before loadAd, since every callback goes straight to the listener.
 */
package com.tappx.sdk.android;

import android.content.Context;

import com.tappx.a.a.a.markup.AdLoader;
import com.tappx.a.a.a.markup.HttpAdLoader;
import com.tappx.core.AdDependencies;
import com.tappx.core.AdFactory;
import com.tappx.core.AdSessionContextImpl;
import com.tappx.core.InterstitialAdLoader;
import com.tappx.core.MediationLoadCallback;
import com.tappx.core.SessionTracker;
import com.tappx.sdk.internal.core.model.InterstitialRequest;

/**
 * A full-screen ad: the ad server's mediation answer, loaded and shown by InterstitialAdLoader. It
 * is ready from its load until it is shown or destroyed.
 */
public class TappxInterstitial {

    private final Context context;
    private final String appKey;
    private final AdLoader adLoader;
    private TappxInterstitialListener listener;
    /**
     * Handle of the latest server request, replaced by each loadAd and kept so destroy can cancel
     * it.
     */
    private AdLoader.AdRequest pending;
    /**
     * Null until the first server answer arrives; a new one is built for every answer.
     */
    private InterstitialAdLoader loader;
    /**
     * Set only by a successful mediation load; cleared by show and destroy.
     */
    private boolean ready;

    public TappxInterstitial(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        this.adLoader = new HttpAdLoader(context);
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        // The format string and type constant tag the request as an interstitial.
        InterstitialRequest request = new InterstitialRequest(
                adRequest.toRequest(appKey, "interstitial", com.tappx.core.AdRequest.TYPE_INTERSTITIAL));
        // A server error is looked up in TappxAdError by its constant name, so every loader error
        // code needs a same-named TappxAdError constant.
        pending = adLoader.requestInterstitial(request, response -> {
            loader = new InterstitialAdLoader(new AdSessionContextImpl(), new AdFactory(new AdDependencies()),
                    SessionTracker.getInstance(context));
            // The ad is not ready when the server answers; readiness comes only from the Events
            // callback once the mediation load succeeds.
            loader.load(context, new Events(), response.adResponse);
        }, error -> listener.onInterstitialLoadFailed(this, TappxAdError.valueOf(error.name())));
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (ready) {
            // Cleared before showing, so a second call does nothing until another load succeeds.
            ready = false;
            loader.showAd();
        }
    }

    public void destroy() {
        ready = false;
        if (pending != null) {
            adLoader.cancel(pending);
        }
        if (loader != null) {
            loader.destroy();
        }
    }

    /**
     * Bridges the mediation loader's callbacks to the public listener, always passing the
     * enclosing interstitial.
     */
    private final class Events implements MediationLoadCallback {

        @Override
        public void onLoaded() {
            ready = true;
            listener.onInterstitialLoaded(TappxInterstitial.this);
        }

        @Override
        public void onLoadFailed(int code) {
            // Mediation failures carry a numeric code mapped by fromMediationCode, unlike server
            // failures, which map by name.
            listener.onInterstitialLoadFailed(TappxInterstitial.this, TappxAdError.fromMediationCode(code));
        }

        @Override
        public void onShown() {
            listener.onInterstitialShown(TappxInterstitial.this);
        }

        @Override
        public void onClicked() {
            listener.onInterstitialClicked(TappxInterstitial.this);
        }

        @Override
        public void onDismissed() {
            listener.onInterstitialDismissed(TappxInterstitial.this);
        }
    }
}
