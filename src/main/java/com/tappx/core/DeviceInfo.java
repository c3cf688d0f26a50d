/*
 * Plain mutable holder that DeviceInfoProvider fills field by field for one request; nothing in it
 * changes after the provider returns it.
 */
package com.tappx.core;

/**
 * The device's state when a request is built. batteryLevel is a percentage, zero or below when
 * unknown; orientation is the platform's Configuration value; osType is 0 phone, 1 tablet, 2 watch,
 * 3 television.
 */
public final class DeviceInfo {
    public String manufacturer;
    public String carrierName;
    public String carrierCode;
    public int screenWidth;
    public int screenHeight;
    public int orientation;
    public String timeZone;
    /**
     * DeviceInfoProvider writes -1 here when there is no battery broadcast or its scale is not
     * positive.
     */
    public float batteryLevel;
    public boolean charging;
    public boolean powerSaveMode;
    /**
     * Both values are in bytes, copied from ActivityManager.MemoryInfo's totalMem and availMem.
     */
    public long totalMemory;
    public long freeMemory;
    public int osType;
    public float screenDensity;
    public int screenDpi;
    public float fontScale;
}
