/*
 * Immutable wrapper for the generic ad request that interstitial and rewarded loads both send.
 */
package com.tappx.sdk.internal.core.model;

import com.tappx.core.AdRequest;

public final class InterstitialRequest {
    public final AdRequest adRequest;

    public InterstitialRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }
}
