// Stand-in for the ironSource mediation SDK (not served by any reachable registry): the network
// configuration its host hands to an adapter with each call.
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.Map;

public class AdData {

    private final Map<String, Object> configuration;

    public AdData(Map<String, Object> configuration) {
        this.configuration = configuration;
    }

    public String getString(String key) {
        Object value = configuration.get(key);
        return value == null ? null : value.toString();
    }
}
