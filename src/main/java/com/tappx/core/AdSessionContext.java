package com.tappx.core;

/**
 * Where a loader's ad reports what the ad server tracks.
 */
public interface AdSessionContext {
}
