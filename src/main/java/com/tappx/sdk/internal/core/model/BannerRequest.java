/*
 * Immutable wrapper for the generic ad request that a banner load sends.
 */
package com.tappx.sdk.internal.core.model;

import com.tappx.core.AdRequest;

public final class BannerRequest {
    public final AdRequest adRequest;

    public BannerRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }
}
