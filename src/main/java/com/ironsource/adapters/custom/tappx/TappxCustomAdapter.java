/*
 * Reports initialization success to the mediation layer at once, without calling into the Tappx
 * SDK, and supplies the SDK version and a fixed adapter version. The banner, interstitial and
 * rewarded classes name this class as their adapter type.
 */
package com.ironsource.adapters.custom.tappx;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.tappx.sdk.android.Tappx;

public class TappxCustomAdapter extends BaseAdapter {

    public static final String ADAPTERS_VERSION = "1.0.1";

    @Override
    public void init(@NonNull AdData adData,
                     @NonNull Context context,
                     @Nullable NetworkInitializationListener listener) {

        // The listener may be null, so success is signalled only when one is given; adData and
        // context go unused.
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    @Override
    public String getNetworkSDKVersion() {
        return Tappx.getVersion();
    }

    @NonNull
    @Override
    public String getAdapterVersion() {
        return ADAPTERS_VERSION;
    }
}
