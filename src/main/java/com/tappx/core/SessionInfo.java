/*
 * Immutable result of SessionInfoProvider: a lowercase country code, which may be empty, and an
 * optional location.
 */
package com.tappx.core;

public final class SessionInfo {
    public final String country;
    /**
     * Null when the app may not read the location or none is known.
     */
    public final GeoLocation location;

    public SessionInfo(String country, GeoLocation location) {
        this.country = country;
        this.location = location;
    }
}
