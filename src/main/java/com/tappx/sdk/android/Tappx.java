/*
 * getVersion returns a fixed literal, so a version change means editing it.
 */
package com.tappx.sdk.android;

public final class Tappx {

    /**
     * In step with the version sent in ad requests and the log tag.
     */
    public static String getVersion() {
        return "4.2.0";
    }
}
