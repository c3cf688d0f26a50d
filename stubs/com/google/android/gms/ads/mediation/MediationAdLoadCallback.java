// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): how an adapter
// answers its host's load; a success gives back the callback for the ad's later events.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<A, C> {

    C onSuccess(A ad);

    void onFailure(AdError adError);
}
