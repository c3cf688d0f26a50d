/*
 * Holds the AdSessionData for one showing, set once at construction.
 */
package com.tappx.core;

public final class AdSessionImpl implements AdSession {
    public final AdSessionData data;

    public AdSessionImpl(AdSessionData data) {
        this.data = data;
    }
}
