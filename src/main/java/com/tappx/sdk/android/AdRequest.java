/*
 * Fluent builder for an app's load options; toRequest copies them into the core AdRequest that
 * TappxBanner sends.
 */
package com.tappx.sdk.android;

/**
 * An app's options for one ad load.
 */
public class AdRequest {

    private String keywords;
    private String mediator;

    /**
     * Returns this so calls can be chained; null is accepted and copied as is.
     */
    public AdRequest keywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    /**
     * The mediation SDK that loads this ad, if any.
     */
    public AdRequest mediator(String mediator) {
        this.mediator = mediator;
        return this;
    }

    /**
     * Package-private; appKey becomes placementId. The values are copied now, so later builder
     * changes do not affect a request already made.
     */
    com.tappx.core.AdRequest toRequest(String appKey, String adFormat, int requestType) {
        com.tappx.core.AdRequest request = new com.tappx.core.AdRequest();
        request.placementId = appKey;
        request.adFormat = adFormat;
        request.requestType = requestType;
        request.keywords = keywords;
        request.mediator = mediator;
        return request;
    }
}
