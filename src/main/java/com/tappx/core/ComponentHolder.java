/*
 * Keeps one process-wide holder with the app context and a SettingsStore backed by SdkRegistry
 * storage. It hands out a new DeviceInfoProvider on each getRequestInfo call, creating the shared
 * ServiceFactory first if needed.
 */
package com.tappx.core;

import android.content.Context;

// Guarda las instancias de componentes internos
public final class ComponentHolder {
    public static volatile ComponentHolder instance;
    public final Context context;
    public final SettingsStore settings;

    public ComponentHolder(Context context) {
        this.context = context;

        SdkRegistry sdkRegistry = SdkRegistry.getInstance(context);
        settings = new SettingsStore(sdkRegistry.storage);
    }

    /**
     * The application context is stored, so the first caller's context wins and no activity is
     * retained.
     */
    public static ComponentHolder getInstance(Context context) {
        Context appContext = context.getApplicationContext();

        if (instance == null) {
            synchronized (ComponentHolder.class) {
                if (instance == null) {
                    instance = new ComponentHolder(appContext);
                }
            }
        }

        return instance;
    }

    /**
     * Returns a new provider on every call, while the ServiceFactory it wraps is created only
     * once, under its class lock.
     */
    public final DeviceInfoProvider getRequestInfo() {
        // ServiceFactory reads the registry's context.
        SdkRegistry.getInstance(context);

        if (ServiceFactory.instance == null) {
            synchronized (ServiceFactory.class) {
                if (ServiceFactory.instance == null) {
                    ServiceFactory.instance = new ServiceFactory();
                }
            }
        }

        return new DeviceInfoProvider(settings, ServiceFactory.instance);
    }
}
