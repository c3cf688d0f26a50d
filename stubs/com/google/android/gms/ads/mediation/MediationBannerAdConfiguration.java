// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): a banner load's
// configuration.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Has no ad size, unlike the SDK's, which offers getAdSize.
 */
public class MediationBannerAdConfiguration extends MediationAdConfiguration {

    public MediationBannerAdConfiguration(Context context, Bundle serverParameters) {
        super(context, serverParameters);
    }
}
