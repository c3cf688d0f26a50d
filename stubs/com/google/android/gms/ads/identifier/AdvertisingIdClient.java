// Stand-in for Google Play services' advertising id (a device service, not served by any reachable
// registry): the device keeps one random id, with ad tracking not limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {

    /**
     * Never throws, not even on the main thread, where the Play services call throws, as it also
     * does when the service is missing.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences device = context.getSharedPreferences("advertising_id_service", Context.MODE_PRIVATE);
        String id = device.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            device.edit().putString("id", id).apply();
        }
        return new Info(id, false);
    }

    public static final class Info {

        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
