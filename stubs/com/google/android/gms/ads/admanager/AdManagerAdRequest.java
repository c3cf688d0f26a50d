// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): an ad request with
// its custom targeting.
package com.google.android.gms.ads.admanager;

import java.util.HashMap;
import java.util.Map;

public class AdManagerAdRequest {

    /**
     * A public map here; the SDK's request gives its targeting through getCustomTargeting as a
     * Bundle.
     */
    public final Map<String, String> customTargeting;

    private AdManagerAdRequest(Map<String, String> customTargeting) {
        this.customTargeting = customTargeting;
    }

    public static class Builder {

        private final Map<String, String> customTargeting = new HashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            if (key == null || key.isEmpty()) {
                throw new IllegalArgumentException("Empty targeting key");
            }
            customTargeting.put(key, value);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(new HashMap<>(customTargeting));
        }
    }
}
