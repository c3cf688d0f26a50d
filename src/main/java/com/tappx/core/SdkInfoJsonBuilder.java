/*
 * Builds a small JSON summary of the SDK and the host app. The advertising ID and its
 * limit-tracking flag are added only when an ID exists, and COPPA only when it is set. A
 * JSONException keeps the fields written so far, and they are still returned.
 */
package com.tappx.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInfoJsonBuilder {
    public final AdvertisingIdProvider advertisingIdProvider;
    public final PrivacyProvider privacyProvider;

    public SdkInfoJsonBuilder(AdvertisingIdProvider advertisingIdProvider, PrivacyProvider privacyProvider) {
        this.advertisingIdProvider = advertisingIdProvider;
        this.privacyProvider = privacyProvider;
    }

    public final String buildSdkJson(Context context) {
        Context appContext = context.getApplicationContext();
        // Falls back to the passed context when getApplicationContext returns null.
        Context ctx = appContext != null ? appContext : context;

        JSONObject json = new JSONObject();

        try {
            json.put("version", "3.0");
            json.put("sdk", "Tappx");
            json.put("sdkVersion", "4.2.0");
            json.put("appId", ctx.getPackageName());

            AdvertisingInfo advertisingInfo = advertisingIdProvider.getAdvertisingInfo();

            String ifa = advertisingInfo.advertisingId;
            // A null or empty ID leaves out both ifa and limitAdTracking, so the flag is never
            // sent alone.
            if (ifa != null && !ifa.isEmpty()) {
                json.put("ifa", advertisingInfo.advertisingId);
                json.put("limitAdTracking", advertisingInfo.limitAdTracking);
            }

            PrivacySettings privacySettings = privacyProvider.getPrivacySettings();
            TargetingSettings targeting = privacySettings.targeting;

            Boolean coppa = targeting.coppa;
            // An unset COPPA value omits the key rather than sending false.
            if (coppa != null) {
                json.put("coppa", coppa);
            }
        } catch (JSONException e) {
        }

        return json.toString();
    }
}
