/*
 * Adapts a Tappx banner to the AdMob mediation banner contract. AdMob calls loadBanner with a
 * configuration and a load callback; the method checks the server parameter, turns it into an app
 * key, and starts a TappxBanner load. The inner Listener maps Tappx banner events back to AdMob,
 * first resolving the load callback and then forwarding clicks, expansions and collapses to the
 * callback that onSuccess returns. The banner field is shared by loadBanner and getView, so
 * getView shows the banner made by the latest load.
 */
package com.tappx.sdk.adapters;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.tappx.a.AdmobLoadParams;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

import java.util.Locale;

public class AdmobBannerRenderer  implements MediationBannerAd {

    /**
     * Key under which AdMob's server parameters carry the raw Tappx configuration string read in
     * loadBanner.
     */
    private static final String SERVER_PARAMETER = "parameter";

    private static final int ERROR_CODE_INVALID_SERVER_PARAMETER = 1;
    private static final int ERROR_CODE_NO_FILL = 2;
    private static final int ERROR_CODE_NETWORK_ERROR = 3;
    private static final int ERROR_UNDEFINED = 4;
    private static final int ERROR_PLAYBACK_ERROR = 5;

    private static final String DOMAIN = "com.tappx.mediation.google";

    /**
     * Holds the single live banner; each loadBanner destroys the previous one before replacing it.
     */
    private TappxBanner banner;

    /**
     * Releases the current banner, if any, and clears the reference so a later call does nothing.
     */
    private void checkDestroyCurrentAd() {
        if (banner != null) {
            banner.destroy();
        }
        banner = null;
    }

    /**
     * Maps a Tappx error onto an AdMob AdError: NO_FILL becomes code 2 "No Fill", NETWORK_ERROR
     * becomes code 3, and any other value becomes code 4 with the constant's name in lowercase,
     * where Locale.US keeps the text the same on every device locale.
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

    @NonNull
    @Override
    public View getView() {
        return banner;
    }

    /**
     * Reports a failure through the callback and returns early on either validation step, so no
     * banner is created for a bad configuration.
     */
    public void loadBanner(MediationBannerAdConfiguration adConfiguration,
                           MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        String parameter = adConfiguration.getServerParameters().getString(SERVER_PARAMETER);

        if (parameter == null || parameter.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            callback.onFailure(new AdError(
                    ERROR_CODE_INVALID_SERVER_PARAMETER,
                    "Invalid server parameter",
                    DOMAIN));
            return;
        }

        final AdRequest request = new AdRequest();
        // The fresh request is passed in together with the parameter; the returned key is checked
        // on its own because a non-empty parameter can still yield no key.
        final String appKey = new AdmobLoadParams().readAppKey(parameter, request);

        if (appKey == null || appKey.isEmpty()) {
            Log.e("Tappx", "Admob adapter: invalid app key as server parameter");
            callback.onFailure(new AdError(
                    ERROR_CODE_INVALID_SERVER_PARAMETER,
                    "Missing App key",
                    DOMAIN));
            return;
        }

        // Destroys any earlier banner before the field is overwritten, so the old view is not left
        // loading or running.
        checkDestroyCurrentAd();
        banner = new TappxBanner(adConfiguration.getContext(), appKey);
        // The listener keeps the AdMob load callback, so every load result for this banner goes
        // back to the caller of this load.
        banner.setListener(new AdmobBannerRenderer.Listener(callback));
        banner.loadAd(request);
        Log.v("Tappx", "Loading " + this.getClass().getSimpleName());
    }

    /**
     * displayListener stays null until a load succeeds, so click and expand events that arrive
     * earlier are dropped.
     */
    private final class Listener implements TappxBannerListener {

        private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback;
        private MediationBannerAdCallback displayListener;

        public Listener(MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
            this.callback = callback;
        }

        @Override
        public void onBannerLoaded(TappxBanner banner) {
            // onSuccess hands back the callback used for all later events, and the impression is
            // reported as soon as the banner loads.
            displayListener = callback.onSuccess(AdmobBannerRenderer.this);
            displayListener.reportAdImpression();
        }

        @Override
        public void onBannerLoadFailed(TappxBanner banner, TappxAdError error) {
            callback.onFailure(getError(error));
        }

        @Override
        public void onBannerClicked(TappxBanner banner) {
            if (displayListener != null) {
                displayListener.reportAdClicked();
            }
        }

        @Override
        public void onBannerExpanded(TappxBanner banner) {
            // Each expansion is reported as the ad opening.
            if (displayListener != null) {
                displayListener.onAdOpened();
            }
        }

        @Override
        public void onBannerCollapsed(TappxBanner banner) {
            displayListener.onAdClosed();
        }
    }

}
