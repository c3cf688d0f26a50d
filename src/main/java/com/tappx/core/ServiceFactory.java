/*
 * context() reads SdkRegistry.instance without creating it, so it throws NullPointerException
 * until SdkRegistry.getInstance has run.
 */
package com.tappx.core;

import android.content.Context;

/**
 * Hands the providers the context whose system services they read: the registry's application
 * context.
 */
public final class ServiceFactory {
    public static volatile ServiceFactory instance;

    public final Context context() {
        return SdkRegistry.instance.context;
    }
}
