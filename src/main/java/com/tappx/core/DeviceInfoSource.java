/*
 * Implemented by DeviceInfoProvider, which returns a new snapshot on each call.
 */
package com.tappx.core;

/**
 * Where the request body's device fields come from.
 */
public interface DeviceInfoSource {

    DeviceInfo getDeviceInfo();
}
