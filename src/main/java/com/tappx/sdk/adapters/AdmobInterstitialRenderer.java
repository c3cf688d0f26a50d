/*
 * Adapts a Tappx interstitial to the AdMob mediation interstitial contract. loadInterstitial
 * checks the server parameter, turns it into an app key, and starts a TappxInterstitial load whose
 * Listener resolves the AdMob load callback. After a successful load, AdMob calls showAd, and the
 * Listener forwards shown, clicked and dismissed events to the callback returned by onSuccess. The
 * interstitial field is shared by loadInterstitial, showAd and finalize, and each new load
 * destroys the previous interstitial.
 */
package com.tappx.sdk.adapters;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.tappx.a.AdmobLoadParams;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import java.util.Locale;

public class AdmobInterstitialRenderer implements MediationInterstitialAd {

    private static final String SERVER_PARAMETER = "parameter";

    private static final int ERROR_CODE_INVALID_SERVER_PARAMETER = 1;
    private static final int ERROR_CODE_NO_FILL = 2;
    private static final int ERROR_CODE_NETWORK_ERROR = 3;
    private static final int ERROR_UNDEFINED = 4;
    private static final int ERROR_PLAYBACK_ERROR = 5;

    private static final String DOMAIN = "com.tappx.mediation.google";

    /**
     * The one interstitial this renderer owns, set by loadInterstitial and read by showAd.
     */
    private TappxInterstitial interstitial;


    private void checkDestroyCurrentAd() {
        if (interstitial != null) {
            interstitial.destroy();
        }
        interstitial = null;
    }

    /**
     * Converts a Tappx error into an AdMob AdError: NO_FILL gives code 2, NETWORK_ERROR gives code
     * 3, and every other value gives code 4 with its name lowercased under Locale.US.
     */
    @NonNull
    private AdError getError(TappxAdError error) {
        switch (error) {
            case NO_FILL:
                return new AdError(
                        ERROR_CODE_NO_FILL,
                        "No Fill",
                        DOMAIN);
            case NETWORK_ERROR:
                return new AdError(
                        ERROR_CODE_NETWORK_ERROR,
                        "Network error",
                        DOMAIN);
            default:
                return new AdError(
                        ERROR_UNDEFINED,
                        error.toString().toLowerCase(Locale.US),
                        DOMAIN);
        }
    }

    public void loadInterstitial(MediationInterstitialAdConfiguration adConfiguration,
                                 MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        String parameter = adConfiguration.getServerParameters().getString(SERVER_PARAMETER);

        // A missing or empty parameter fails at once with code 1, before any request is built.
        if (parameter == null || parameter.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            callback.onFailure(new AdError(
                    ERROR_CODE_INVALID_SERVER_PARAMETER,
                    "Invalid server parameter",
                    DOMAIN));
            return;
        }

        final AdRequest request = new AdRequest();
        // The request goes in with the parameter, and the key that comes back is validated
        // separately, again failing with code 1 when it is null or empty.
        final String appKey = new AdmobLoadParams().readAppKey(parameter, request);

        if (appKey == null || appKey.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            callback.onFailure(new AdError(
                    ERROR_CODE_INVALID_SERVER_PARAMETER,
                    "Missing App key",
                    DOMAIN));
            return;
        }

        // Destroys any previous interstitial so that only the one created next is kept.
        checkDestroyCurrentAd();
        interstitial = new TappxInterstitial(adConfiguration.getContext(), appKey);
        interstitial.setListener(new AdmobInterstitialRenderer.Listener(callback));
        interstitial.loadAd(request);
        Log.v("Tappx", "Loading " + this.getClass().getSimpleName());
    }


    /**
     * Destroys the held interstitial when this renderer is garbage collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        checkDestroyCurrentAd();
    }


    @Override
    public void showAd(@NonNull Context context) {
        // The ad is shown only when the interstitial reports it is ready; otherwise the call does
        // nothing and raises no event.
        if (interstitial.isReady()) {
            interstitial.show();
        }
    }

    private final class Listener implements TappxInterstitialListener {

        private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback;
        /**
         * Null until onInterstitialLoaded runs, which is why every event forwarder checks it
         * first.
         */
        private MediationInterstitialAdCallback displayListener;

        public Listener(MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
            this.callback = callback;
        }

        @Override
        public void onInterstitialLoaded(TappxInterstitial tappxInterstitial) {
            // Keeps the callback returned by onSuccess; the other events use it to report
            // impression, open, click and close.
            displayListener = callback.onSuccess(AdmobInterstitialRenderer.this);
        }

        @Override
        public void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError error) {
            callback.onFailure(getError(error));
        }

        @Override
        public void onInterstitialShown(TappxInterstitial tappxInterstitial) {
            // The impression is counted when the ad is shown, not at load, and is reported before
            // the open event.
            if (displayListener != null) {
                displayListener.reportAdImpression();
            }
            if (displayListener!=null) {
                displayListener.onAdOpened();
            }
        }

        @Override
        public void onInterstitialClicked(TappxInterstitial tappxInterstitial) {
            if (displayListener != null) {
                displayListener.reportAdClicked();
            }
        }

        @Override
        public void onInterstitialDismissed(TappxInterstitial tappxInterstitial) {
            if (displayListener != null) {
                displayListener.onAdClosed();
            }
        }
    }



}
