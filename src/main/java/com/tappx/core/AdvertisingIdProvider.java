/*
 * Each getAdvertisingInfo call asks AdvertisingIdClient afresh and wraps the id and the
 * limit-tracking flag with the fixed labels "google" and "aaid". Nothing is cached between calls.
 */
package com.tappx.core;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Asks Google Play services for the device's advertising id on every call.
 */
public final class AdvertisingIdProvider {
    public final Context context;

    public AdvertisingIdProvider(Context context) {
        this.context = context;
    }

    public final AdvertisingInfo getAdvertisingInfo() {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new AdvertisingInfo("google", "aaid", info.getId(), info.isLimitAdTrackingEnabled());
    }
}
