package com.tappx.core;

/**
 * How a rewarded ad is shown; the Google adapter takes no options.
 */
public final class ShowParams {
}
