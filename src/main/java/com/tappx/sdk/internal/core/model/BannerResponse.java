/*
 * Immutable holder for the banner answer HttpAdLoader passes to its success callback.
 */
package com.tappx.sdk.internal.core.model;

/**
 * A banner's markup, wrapped as a whole HTML page.
 */
public final class BannerResponse {
    public final String html;

    public BannerResponse(String html) {
        this.html = html;
    }
}
