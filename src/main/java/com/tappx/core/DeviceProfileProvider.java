/*
 * Gathers a new DeviceProfile from Build constants and JVM system properties on each call, without
 * keeping any state between calls.
 */
package com.tappx.core;

import android.os.Build;

public final class DeviceProfileProvider {

    public final DeviceProfile getDeviceProfile() {
        DeviceProfile profile = new DeviceProfile();
        profile.userAgent = System.getProperty("http.agent");
        profile.brand = Build.BRAND;
        profile.board = Build.BOARD;
        profile.hardware = Build.HARDWARE;
        // The first SUPPORTED_ABIS entry is the preferred ABI; an empty array leaves cpuAbi null.
        profile.cpuAbi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
        profile.bootloader = Build.BOOTLOADER;
        profile.fingerprint = Build.FINGERPRINT;
        // On Android, os.version holds the kernel release string.
        profile.kernel = System.getProperty("os.version");
        return profile;
    }
}
