/*
 * Reads two entries from the ironSource AdData, under the APP_KEY and KEYWORDS names. readAppKey
 * returns the app key entry as it is. fillRequest tags the request with mediator "ironsource" and
 * copies the keywords entry onto it.
 */
package com.tappx.a;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.tappx.sdk.android.AdRequest;

/**
 * Reads the ironSource network configuration: the app key, and the keywords for the request.
 */
public class IronSourceLoadParams {

    public static final String APP_KEY = "appKey";
    public static final String KEYWORDS = "keywords";

    public String readAppKey(AdData adData) {
        return adData.getString(APP_KEY);
    }

    public void fillRequest(AdData adData, AdRequest request) {
        request.mediator("ironsource").keywords(adData.getString(KEYWORDS));
    }
}
