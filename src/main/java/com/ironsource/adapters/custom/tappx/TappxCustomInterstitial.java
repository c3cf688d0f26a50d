/*
 * Bridges ironSource interstitial calls to a Tappx interstitial held in the tappxInterstitial
 * field. loadAd reads the app key, creates the interstitial, installs a listener that relays load,
 * show, click and dismiss events to the InterstitialAdListener, and starts the request. showAd and
 * isAdAvailable both check that same object's isReady state, so a load must come first or the show
 * reports failure. The Activity-based load and the two-argument show forward to the Context-based
 * load and the three-argument show, so every path runs one implementation.
 */
package com.ironsource.adapters.custom.tappx;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.tappx.a.IronSourceLoadParams;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

public class TappxCustomInterstitial extends BaseInterstitial<TappxCustomAdapter> {

    public static final String ERROR_MESSAGE_NOFILL = "no-fill";

    private TappxInterstitial tappxInterstitial;

    public TappxCustomInterstitial(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    /**
     * An Activity is a Context, so the cast only selects the overriding loadAd below.
     */
    public void loadAd(@NonNull AdData adData,
                       @NonNull Activity activity,
                       @NonNull InterstitialAdListener ironsourceListener) {
        loadAd(adData, (Context) activity, ironsourceListener);
    }

    public void showAd(@NonNull AdData adData,
                       @NonNull InterstitialAdListener ironsourceListener) {
        // Passes a null activity, which the three-argument showAd never reads.
        showAd(adData, null, ironsourceListener);
    }

    public boolean isAdAvailable(@NonNull AdData adData) {
        // False before any load has created the interstitial; otherwise it follows the SDK's
        // readiness.
        return tappxInterstitial != null && tappxInterstitial.isReady();
    }

    @Override
    public void loadAd(@NonNull AdData adData,
                       @NonNull Context context,
                       @NonNull InterstitialAdListener ironsourceListener) {

        IronSourceLoadParams loadParams = new IronSourceLoadParams();
        String appKey = loadParams.readAppKey(adData);
        // A missing key fails with code 1002 and creates nothing, so any earlier interstitial
        // stays in the field.
        if (appKey == null || appKey.isEmpty()) {
            ironsourceListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, "missing-app-key");
        } else {
            tappxInterstitial = new TappxInterstitial(context, appKey);

            tappxInterstitial.setListener(new TappxInterstitialListener() {
                @Override
                public void onInterstitialLoaded(TappxInterstitial tappxInterstitial) {
                    ironsourceListener.onAdLoadSuccess();
                }

                @Override
                public void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError tappxAdError) {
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
                public void onInterstitialShown(TappxInterstitial tappxInterstitial) {
                    // A shown interstitial is reported as both opened and visible.
                    ironsourceListener.onAdOpened();
                    ironsourceListener.onAdVisible();
                }

                @Override
                public void onInterstitialClicked(TappxInterstitial tappxInterstitial) {
                    ironsourceListener.onAdClicked();
                }

                @Override
                public void onInterstitialDismissed(TappxInterstitial tappxInterstitial) {
                    ironsourceListener.onAdClosed();

                    // The parameter shadows the field, so this destroys the instance that raised
                    // the event; the field is not cleared.
                    tappxInterstitial.destroy();
                }
            });

            AdRequest interstitialRequest = new AdRequest();
            loadParams.fillRequest(adData, interstitialRequest);

            tappxInterstitial.loadAd(interstitialRequest);
        }
    }

    @Override
    public void showAd(@NonNull AdData adData,
                       @NonNull Activity activity,
                       @NonNull InterstitialAdListener ironsourceListener) {

        // Shows only when ready. Otherwise, for example when show is called before any load, code
        // 1001 is reported and nothing is shown.
        if (tappxInterstitial != null && tappxInterstitial.isReady()) {
            tappxInterstitial.show();
        } else {
            ironsourceListener.onAdShowFailed(1001, "ad not ready or expired");
        }
    }

    @Override
    public void destroyAd(@NonNull AdData adData) {
        if (tappxInterstitial != null) {
            // Releases the interstitial without clearing the field; a null field means no load
            // ever created one.
            tappxInterstitial.destroy();
        }
    }
}
