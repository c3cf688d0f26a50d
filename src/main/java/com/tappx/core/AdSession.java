package com.tappx.core;

/**
 * One showing of a rewarded ad.
 */
public interface AdSession {
}
