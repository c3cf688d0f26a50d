// Stand-in for the ironSource mediation SDK (not served by any reachable registry): what its host
// hears of a banner.
package com.ironsource.mediationsdk.adunit.adapter.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface BannerAdListener {

    void onAdLoadSuccess(View adView, FrameLayout.LayoutParams layoutParams);

    void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage);

    void onAdOpened();

    void onAdClicked();

    void onAdLeftApplication();

    void onAdScreenPresented();

    void onAdScreenDismissed();
}
