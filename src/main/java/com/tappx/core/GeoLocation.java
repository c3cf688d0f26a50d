/*
 * Immutable fix copied out of an android.location.Location: degrees, accuracy in meters, time in
 * epoch milliseconds.
 */
package com.tappx.core;

public final class GeoLocation {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final long time;

    public GeoLocation(double latitude, double longitude, float accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }
}
