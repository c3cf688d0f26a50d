package com.tappx.core;

/**
 * A full-screen answer from the ad server, which a loader loads.
 */
public abstract class AdResponseBase {
}
