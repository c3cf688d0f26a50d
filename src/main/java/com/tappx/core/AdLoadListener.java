package com.tappx.core;

/**
 * Handed to an adapter's load; the rewarded one is an AdSessionCallback.
 */
public interface AdLoadListener {
}
