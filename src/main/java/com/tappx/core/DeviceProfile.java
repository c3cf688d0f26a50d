/*
 * Filled by DeviceProfileProvider; userAgent, cpuAbi and kernel can be null.
 */
package com.tappx.core;

/**
 * What the device is: its browser agent and build.
 */
public final class DeviceProfile {
    public String userAgent;
    public String brand;
    public String board;
    public String hardware;
    public String cpuAbi;
    public String bootloader;
    public String fingerprint;
    public String kernel;
}
