// Stand-in for the ironSource mediation SDK (not served by any reachable registry): the settings its
// host creates a network's ad units with.
package com.ironsource.mediationsdk.model;

public class NetworkSettings {

    /**
     * The real ironSource class exposes this through getProviderName(), not a public field.
     */
    public final String providerName;

    public NetworkSettings(String providerName) {
        this.providerName = providerName;
    }
}
