/*
 * Links an adapter back to the loader it serves, so the Google callbacks can reach the loader's
 * listener.
 */
package com.tappx.core;

/**
 * Leads an interstitial adapter's events back to its loader.
 */
public final class InterstitialAdCallback {
    public final InterstitialAdLoader loader;

    public InterstitialAdCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    /**
     * Null once the adapter is destroyed or before a load was started, so the event is dropped.
     */
    static MediationCallback listenerOf(InterstitialAdCallback callback) {
        // The listener is read from the loader on every event rather than captured once, so
        // clearing it on the loader also stops events that arrive later.
        return callback == null ? null : callback.loader.listener;
    }
}
