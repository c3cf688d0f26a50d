// Stand-in for the ironSource mediation SDK (not served by any reachable registry): what its host
// hears of a network's start.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface NetworkInitializationListener {

    /**
     * The real ironSource listener also declares onInitFailed(int, String).
     */
    void onInitSuccess();
}
