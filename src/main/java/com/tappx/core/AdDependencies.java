package com.tappx.core;

/**
 * What the ad adapters are built with; the Google ones need nothing from it.
 */
public final class AdDependencies {
}
