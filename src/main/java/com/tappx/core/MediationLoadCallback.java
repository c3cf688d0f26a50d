package com.tappx.core;

/**
 * The callback a load is started with; the loader keeps it as its MediationCallback.
 */
public interface MediationLoadCallback extends MediationCallback {
}
