/*
 * Process-wide singleton created on the first getInstance call, holding the application context
 * and the private tappx_sdk preferences file. ServiceFactory reads instance directly, so
 * getInstance must run before any provider that uses it.
 */
package com.tappx.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's application context and its own preferences, shared by the process.
 */
public final class SdkRegistry {
    public static final String STORAGE = "tappx_sdk";
    /**
     * Volatile so the double-checked lazy initialisation in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile SdkRegistry instance;
    public final Context context;
    public final SharedPreferences storage;

    public SdkRegistry(Context context) {
        this.context = context;
        this.storage = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; every later call returns the same instance and
     * ignores its argument.
     */
    public static SdkRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkRegistry.class) {
                if (instance == null) {
                    // The application context is stored, so passing an Activity does not keep that
                    // Activity alive.
                    instance = new SdkRegistry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
