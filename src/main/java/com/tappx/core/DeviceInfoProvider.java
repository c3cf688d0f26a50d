/*
 * Builds a new DeviceInfo on every call by querying Android system services through the context
 * that ServiceFactory hands out. That context is SdkRegistry's application context, so
 * SdkRegistry.getInstance must have run before the first call. Display metrics and configuration
 * give size, density, orientation and font scale. Telephony gives the carrier, the sticky battery
 * broadcast gives the charge, ActivityManager gives memory, and UiModeManager with the smallest
 * screen width gives the device class. Nothing is cached, so two calls can return different
 * values.
 */
package com.tappx.core;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

/**
 * Reads the device's current state fresh on every call.
 */
public final class DeviceInfoProvider implements DeviceInfoSource {
    public final SettingsStore settings;
    public final ServiceFactory services;

    public DeviceInfoProvider(SettingsStore settings, ServiceFactory services) {
        this.settings = settings;
        this.services = services;
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        // Throws NullPointerException if SdkRegistry.instance has not been created yet, because
        // ServiceFactory reads that field directly.
        Context ctx = services.context();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        Configuration config = ctx.getResources().getConfiguration();
        DeviceInfo info = new DeviceInfo();

        info.manufacturer = Build.MANUFACTURER;
        TelephonyManager telephony = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service, for example on a device with no radio, carrierName and
        // carrierCode stay null.
        if (telephony != null) {
            info.carrierName = telephony.getNetworkOperatorName();
            info.carrierCode = telephony.getNetworkOperator();
        }
        info.screenWidth = metrics.widthPixels;
        info.screenHeight = metrics.heightPixels;
        info.orientation = config.orientation;
        // The zone ID is read at call time, so a time zone change on the device shows up in the
        // next request.
        info.timeZone = TimeZone.getDefault().getID();

        // The battery state is the sticky broadcast's; no receiver is kept.
        Intent battery = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A null broadcast, or a missing or zero scale, gives scale 0, which selects the unknown
        // branch on the next line.
        int scale = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Worked example: level 45 with scale 50 gives 45 * 100 / 50 = 90.0; when scale is 0 the
        // result is -1 rather than a division by zero.
        info.batteryLevel = scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100.0F / scale : -1.0F;
        // Any nonzero EXTRA_PLUGGED value (AC, USB or wireless) counts as charging; with no
        // broadcast the value is false.
        info.charging = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        info.powerSaveMode = ((PowerManager) ctx.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        info.totalMemory = memory.totalMem;
        info.freeMemory = memory.availMem;

        // Television and watch are checked first; any other mode type, including car or desk,
        // falls through to the screen-width test.
        int mode = ((UiModeManager) ctx.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType();
        if (mode == Configuration.UI_MODE_TYPE_TELEVISION) {
            info.osType = 3;
        } else if (mode == Configuration.UI_MODE_TYPE_WATCH) {
            info.osType = 2;
        } else {
            // A smallest width of 600dp or more counts as a tablet: 720dp gives 1, while 411dp
            // gives 0.
            info.osType = config.smallestScreenWidthDp >= 600 ? 1 : 0;
        }

        info.screenDensity = metrics.density;
        info.screenDpi = metrics.densityDpi;
        info.fontScale = config.fontScale;
        return info;
    }
}
