/*
 * Bridges ironSource banner requests to a Tappx banner view. loadAd moves to the UI thread, and
 * loadBanner then reads the app key from the ad data, creates a TappxBanner stored in the banner
 * field, attaches a listener that turns each Tappx banner event into BannerAdListener calls, and
 * starts the request. destroyAd releases the stored view and clears the field, which only ever
 * references the latest banner.
 */
package com.ironsource.adapters.custom.tappx;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.BaseBanner;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.tappx.a.IronSourceLoadParams;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

public class TappxCustomBanner extends BaseBanner<TappxCustomAdapter> {

    public static final String ERROR_MESSAGE_NOFILL = "no-fill";

    private TappxBanner banner;

    public TappxCustomBanner(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public void loadAd(@NonNull AdData adData,
                       @NonNull Activity activity,
                       @NonNull ISBannerSize isBannerSize,
                       @NonNull BannerAdListener listener) {

        // The banner is a view built on the activity, so creation and loading run on the UI
        // thread; loadAd returns before the load begins, and isBannerSize is not used.
        activity.runOnUiThread(() -> loadBanner(adData, activity, listener));
    }

    private void loadBanner(@NonNull AdData adData,
                            @NonNull Activity activity,
                            @NonNull BannerAdListener listener) {

        IronSourceLoadParams loadParams = new IronSourceLoadParams();
        String appKey = loadParams.readAppKey(adData);
        // A null or empty key fails at once with code 1002 and creates no banner, leaving any
        // earlier banner in the field.
        if (appKey == null || appKey.isEmpty()) {
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, "missing-app-key");
        } else {
            banner = new TappxBanner(activity, appKey);

            banner.setListener(new TappxBannerListener() {
                @Override
                public void onBannerLoaded(final TappxBanner tappxBanner) {
                    // The loaded banner is returned as the view to display, sized to its own
                    // content and centered in its container.
                    FrameLayout.LayoutParams layParams =
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layParams.gravity = Gravity.CENTER;

                    listener.onAdLoadSuccess(tappxBanner, layParams);
                    listener.onAdOpened();
                }

                @Override
                public void onBannerLoadFailed(final TappxBanner tappxBanner, final TappxAdError tappxAdError) {
                    AdapterErrorType iSType = AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL;
                    String errMsg = ERROR_MESSAGE_NOFILL;
                    // Only NO_FILL maps to a no-fill result; any other TappxAdError value becomes
                    // an internal error whose message embeds the error's string form. Both paths
                    // report code 1000.
                    if (tappxAdError != TappxAdError.NO_FILL) {
                        iSType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
                        errMsg = "error = " + tappxAdError;
                    }

                    listener.onAdLoadFailed(iSType, 1000, errMsg);
                }

                @Override
                public void onBannerClicked(TappxBanner tappxBanner) {
                    // A click is reported both as a click and as the user leaving the app.
                    listener.onAdClicked();
                    listener.onAdLeftApplication();
                }

                @Override
                public void onBannerExpanded(TappxBanner tappxBanner) {
                    // Expanding and collapsing the banner map to the full-screen presented and
                    // dismissed events.
                    listener.onAdScreenPresented();
                }

                @Override
                public void onBannerCollapsed(TappxBanner tappxBanner) {
                    listener.onAdScreenDismissed();
                }
            });

            AdRequest bannerRequest = new AdRequest();
            // The request is filled from the same ad data that supplied the app key before it is
            // sent.
            loadParams.fillRequest(adData, bannerRequest);

            banner.loadAd(bannerRequest);
        }

    }

    @Override
    public void destroyAd(@NonNull AdData adData) {
        if (banner != null) {
            banner.destroy();
        }

        // Clearing the field after destroy means a later destroyAd skips the destroy call.
        banner = null;
    }
}
