// Stand-in for the ironSource mediation SDK (not served by any reachable registry): the rewarded
// video ad unit its host loads, checks and shows.
package com.ironsource.mediationsdk.adunit.adapter;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class BaseRewardedVideo<T extends BaseAdapter> {

    protected final NetworkSettings networkSettings;

    public BaseRewardedVideo(NetworkSettings networkSettings) {
        this.networkSettings = networkSettings;
    }

    public abstract void loadAd(AdData adData, Context context, RewardedVideoAdListener listener);

    public abstract boolean isAdAvailable(AdData adData);

    public abstract void showAd(AdData adData, Activity activity, RewardedVideoAdListener listener);

    public abstract void destroyAd(AdData adData);
}
