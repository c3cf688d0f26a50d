// Stand-in for the ironSource mediation SDK (not served by any reachable registry): the kinds of
// load failure an adapter reports.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public enum AdapterErrorType {
    ADAPTER_ERROR_TYPE_INTERNAL,
    /**
     * The real ironSource enum also has ADAPTER_ERROR_TYPE_AD_EXPIRED.
     */
    ADAPTER_ERROR_TYPE_NO_FILL
}
