// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): a rewarded ad,
// whose show also earns its reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class RewardedAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            RewardedAdLoadCallback callback) {
        answer(adUnitId, new RewardedAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present();
        // Earns the reward at once on show; the SDK earns it only once the user finishes watching.
        listener.onUserEarnedReward(new RewardItem(1, "reward"));
    }
}
