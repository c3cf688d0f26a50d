/*
 * Wraps a subclass's loadAd with a main-thread timer. If neither onLoaded nor onLoadFailed arrives
 * within getTimeout milliseconds, the ad is destroyed and failed with CODE_TIMEOUT. Either answer
 * cancels the timer, and the show, click and dismiss events pass straight through. destroy cancels
 * the timer before destroying the ad.
 */
package com.tappx.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts an interstitial's load and fails it with code 2 when it has not answered after
 * getTimeout ms. destroy ends the wait too.
 */
public abstract class InterstitialAdLoaderBase {
    /**
     * The same value as the network error code in MediationCallback, so a timeout reaches the app
     * as a network error.
     */
    public static final int CODE_TIMEOUT = 2;
    public final AdSessionContext sessionContext;
    public final SessionTracker sessionTracker;
    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread, whichever
     * thread called load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the runnable posted by the latest load call; destroy and the load answers remove that
     * runnable.
     */
    private Runnable timeout;

    protected InterstitialAdLoaderBase(AdSessionContext sessionContext, SessionTracker sessionTracker) {
        this.sessionContext = sessionContext;
        this.sessionTracker = sessionTracker;
    }

    public abstract void showAd();

    public abstract void destroyAd();

    public abstract long getTimeout(AdResponseBase responseBase);

    public abstract void loadAd(Context context, MediationLoadCallback callback, AdResponseBase responseBase);

    public final void load(Context context, MediationLoadCallback callback, AdResponseBase response) {
        timeout = () -> {
            // The ad is destroyed before the failure is reported, so an answer that comes in after
            // the timeout finds no live ad.
            destroyAd();
            callback.onLoadFailed(CODE_TIMEOUT);
        };
        // With getTimeout returning 10000, the failure fires 10 s after this line unless an answer
        // removes it first.
        handler.postDelayed(timeout, getTimeout(response));
        loadAd(context, new MediationLoadCallback() {
            @Override
            public void onLoaded() {
                // The timer is removed before forwarding, so the caller never sees both a load
                // result and a timeout failure.
                handler.removeCallbacks(timeout);
                callback.onLoaded();
            }

            @Override
            public void onLoadFailed(int code) {
                handler.removeCallbacks(timeout);
                callback.onLoadFailed(code);
            }

            @Override
            public void onShown() {
                callback.onShown();
            }

            @Override
            public void onClicked() {
                callback.onClicked();
            }

            @Override
            public void onDismissed() {
                callback.onDismissed();
            }
        }, response);
    }

    /**
     * The timer is cancelled first so it cannot later call destroyAd again and report a failure
     * for a loader that is already gone.
     */
    public final void destroy() {
        handler.removeCallbacks(timeout);
        destroyAd();
    }
}
