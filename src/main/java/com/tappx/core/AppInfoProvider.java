/*
 * Collects the app's identity for ad requests: package, label, language, version name, a store
 * category code, whether the Google Mobile Ads library is usable, and one Play system feature. One
 * process-wide instance is created lazily through getInstance. getAppInfo queries the
 * PackageManager and resources afresh on each call, so a locale change shows up in the next
 * request. Lookup failures fall back to defaults instead of propagating.
 */
package com.tappx.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.Locale;

public final class AppInfoProvider {
    public final Context context;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile AppInfoProvider instance;

    public AppInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * The first caller's application context is kept for the life of the process, so no activity
     * is held.
     */
    public static final AppInfoProvider getInstance(Context context) {
        // Later calls ignore their context argument and return the same instance.
        if (instance == null) {
            synchronized (AppInfoProvider.class) {
                if (instance == null) {
                    instance = new AppInfoProvider(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public final AppInfo getAppInfo() {
        String packageName = context.getPackageName();
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Locale locale = context.getResources().getConfiguration().locale;

        if (locale == null) {
            locale = Locale.getDefault();
        }

        String languageCode;
        if (locale != null) {
            // Only the bare language is sent, e.g. "es" for a Spanish-Spain locale, without the
            // region.
            languageCode = locale.getLanguage();
        } else {
            languageCode = "en-us";
        }

        String appVersion;
        try {
            // A missing package gives an empty version string rather than an exception.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }

        PackageManager pm = context.getPackageManager();

        // Category starts at 1, meaning unknown. It stays 1 below Android O, when the lookup
        // throws, and for Android's undefined -1 or any value above 8. Known categories 0 to 8 are
        // shifted up by 2, so game (0) becomes 2.
        int category = 1;
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                switch (applicationInfo.category) {
                    case 0:
                        category = 2;
                        break;
                    case 1:
                        category = 3;
                        break;
                    case 2:
                        category = 4;
                        break;
                    case 3:
                        category = 5;
                        break;
                    case 4:
                        category = 6;
                        break;
                    case 5:
                        category = 7;
                        break;
                    case 6:
                        category = 8;
                        break;
                    case 7:
                        category = 9;
                        break;
                    case 8:
                        category = 10;
                        break;
                }
            }
        } catch (Exception e) {
        }

        boolean hasGoogleAds;
        try {
            // Probes both that the ads classes load and that a request can be built. Throwable is
            // caught because a missing library surfaces as NoClassDefFoundError, which is not an
            // Exception.
            Class.forName("com.google.android.gms.ads.AdView");
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            builder.addCustomTargeting("test", "value");
            hasGoogleAds = true;
        } catch (Throwable e) {
            hasGoogleAds = false;
        }

        boolean hpeDevice = pm.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");

        return new AppInfo(appName, packageName, appVersion, languageCode, category, hasGoogleAds, hpeDevice);
    }
}
