/*
 * Immutable holder for the mediation answer full-screen loads receive and hand to their mediation
 * loader.
 */
package com.tappx.sdk.internal.core.model;

import com.tappx.core.AdResponse;

public final class InterstitialResponse {
    public final AdResponse adResponse;

    public InterstitialResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }
}
