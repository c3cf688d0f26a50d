/*
 * Reads and writes the ad server URL in the SharedPreferences it is given; getEndpointUrl returns
 * null until setEndpointUrl has stored a value.
 */
package com.tappx.core;

import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in its storage. The ad server's URL has no default: an app points it at
 * its server before loading ads.
 */
public final class SettingsStore {
    public static final String KEY_ENDPOINT_URL = "endpoint_url";
    public final SharedPreferences storage;

    public SettingsStore(SharedPreferences storage) {
        this.storage = storage;
    }

    public final String getEndpointUrl() {
        return storage.getString(KEY_ENDPOINT_URL, null);
    }

    public final void setEndpointUrl(String url) {
        // apply updates the in-memory value at once and writes to disk later; SharedPreferences
        // treats a null value as removing the key.
        storage.edit().putString(KEY_ENDPOINT_URL, url).apply();
    }
}
