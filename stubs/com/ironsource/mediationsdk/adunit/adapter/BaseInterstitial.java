// Stand-in for the ironSource mediation SDK (not served by any reachable registry): the
// interstitial ad unit its host loads, checks and shows.
package com.ironsource.mediationsdk.adunit.adapter;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class BaseInterstitial<T extends BaseAdapter> {

    protected final NetworkSettings networkSettings;

    public BaseInterstitial(NetworkSettings networkSettings) {
        this.networkSettings = networkSettings;
    }

    public abstract void loadAd(AdData adData, Context context, InterstitialAdListener listener);

    public abstract boolean isAdAvailable(AdData adData);

    public abstract void showAd(AdData adData, Activity activity, InterstitialAdListener listener);

    public abstract void destroyAd(AdData adData);
}
