/*
 * An immutable advertising id record, as AdvertisingIdProvider fills it: the provider and type
 * labels, the id itself, and whether the user limited ad tracking.
 */
package com.tappx.core;

public final class AdvertisingInfo {
    public final String idProvider;
    public final String idType;
    public final String advertisingId;
    public final boolean limitAdTracking;

    public AdvertisingInfo(String idProvider, String idType, String advertisingId, boolean limitAdTracking) {
        this.idProvider = idProvider;
        this.idType = idType;
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }
}
