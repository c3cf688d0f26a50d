/*
 * Holds the RewardedAdLoader given at construction; the reference is final and never changes.
 */
package com.tappx.core;

/**
 * Leads a rewarded adapter's events back to its loader.
 */
public final class AdSessionCallback implements AdLoadListener {
    public final RewardedAdLoader loader;

    public AdSessionCallback(RewardedAdLoader loader) {
        this.loader = loader;
    }
}
