/*
 * A mutable bag of per-request values with public fields. HttpAdLoader.post overwrites endpoint
 * and sessionId just before each send.
 */
package com.tappx.core;

/**
 * One ad request's own values. requestType is one of the TYPE_ constants.
 */
public final class AdRequest {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_INTERSTITIAL = 1;
    public static final int TYPE_REWARDED = 2;

    public String placementId;
    public String adFormat;
    public String keywords;
    public String endpoint;
    public String mediator;
    public int width;
    public int height;
    public int requestType;
    public String sessionId;
    public String customData;
}
