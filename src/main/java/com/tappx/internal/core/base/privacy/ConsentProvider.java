/*
 * Lazily creates one ConsentManager per process and returns the same one on every call.
 */
package com.tappx.internal.core.base.privacy;

import android.content.Context;

/**
 * Holds the one ConsentManager of the process, made with the application context.
 */
public final class ConsentProvider {

    /**
     * Volatile so the double-checked initialisation publishes a fully built provider.
     */
    private static volatile ConsentProvider instance;

    private final ConsentManager consentManager;

    private ConsentProvider(Context context) {
        consentManager = new ConsentManager(context);
    }

    /**
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static ConsentProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ConsentProvider.class) {
                if (instance == null) {
                    instance = new ConsentProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ConsentManager getConsentManager() {
        return consentManager;
    }
}
