package com.tappx.a;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.tappx.sdk.android.AdRequest;

/**
 * Reads the ironSource network configuration: the app key, and the keywords for the request.
 */
public class Y1 {

    public static final String APP_KEY = "appKey";
    public static final String KEYWORDS = "keywords";

    public String a(AdData adData) {
        return adData.getString(APP_KEY);
    }

    public void a(AdData adData, AdRequest request) {
        request.mediator("ironsource").keywords(adData.getString(KEYWORDS));
    }
}
