/*
 * Receives a shown Google interstitial's full-screen events. Each event first checks that the
 * adapter's callback and the loader's listener still exist. The show and impression events also
 * fire the URLs from the loader's ad response through the session context.
 */
package com.tappx.core;

import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.List;

/**
 * Forwards a shown Google interstitial's events to the loader's listener, and fires the show and
 * impression trackers. Nothing is forwarded once the adapter is destroyed.
 */
public final class InterstitialShowCallback extends FullScreenContentCallback {
    public final GoogleInterstitialAdapter adapter;

    public InterstitialShowCallback(GoogleInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        MediationCallback listener = InterstitialAdCallback.listenerOf(adapter.callback);
        // A non-null listener also proves that adapter.callback is set, which the tracker lookup
        // on the next line relies on.
        if (listener != null) {
            // The show trackers fire before the listener hears onShown.
            track(adapter.callback.loader.adResponse.showTrackers);
            listener.onShown();
        }
    }

    @Override
    public final void onAdImpression() {
        // Impressions reach no listener method; they only fire the impression trackers, and only
        // while a listener exists.
        if (InterstitialAdCallback.listenerOf(adapter.callback) != null) {
            track(adapter.callback.loader.adResponse.impressionTrackers);
        }
    }

    @Override
    public final void onAdClicked() {
        MediationCallback listener = InterstitialAdCallback.listenerOf(adapter.callback);
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        MediationCallback listener = InterstitialAdCallback.listenerOf(adapter.callback);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * The loader's sessionContext must be an AdSessionContextImpl, or this cast throws
     * ClassCastException.
     */
    private void track(List<String> urls) {
        ((AdSessionContextImpl) adapter.callback.loader.sessionContext).track(urls);
    }
}
