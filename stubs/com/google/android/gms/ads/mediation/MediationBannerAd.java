// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): a loaded banner,
// whose view its host shows.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {

    View getView();
}
