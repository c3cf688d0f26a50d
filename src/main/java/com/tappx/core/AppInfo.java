/*
 * An immutable description of the app, with every field set once by the constructor.
 */
package com.tappx.core;

/**
 * category is 1 for unknown, else the platform's ApplicationInfo category plus 2.
 */
public final class AppInfo {
    public final String appName;
    public final String packageName;
    public final String appVersion;
    public final String language;
    /**
     * Worked through the platform's ApplicationInfo values: CATEGORY_GAME, which is 0, becomes 2.
     * CATEGORY_UNDEFINED, which is -1, becomes 1, the same value as unknown.
     */
    public final int category;
    public final boolean googleAdsAvailable;
    public final boolean hpeExperience;

    public AppInfo(String appName, String packageName, String appVersion, String language, int category,
                   boolean googleAdsAvailable, boolean hpeExperience) {
        this.appName = appName;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.language = language;
        this.category = category;
        this.googleAdsAvailable = googleAdsAvailable;
        this.hpeExperience = hpeExperience;
    }
}
