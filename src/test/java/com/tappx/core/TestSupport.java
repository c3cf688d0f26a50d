package com.tappx.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import adserver.StubAdServer;

/**
 * Each test gets a new application, so the SDK's process-wide instances are dropped before it.
 */
public final class TestSupport {

    public static void resetSdk() {
        ComponentHolder.instance = null;
        SdkRegistry.instance = null;
        SessionTracker.instance = null;
        AppInfoProvider.instance = null;
    }

    /** Drops the SDK's instances and points it at a new stand-in ad server that fills key-1. */
    public static StubAdServer startServer(Context context) throws IOException {
        resetSdk();
        StubAdServer server = new StubAdServer(0, "key-1");
        ComponentHolder.getInstance(context).settings.setEndpointUrl(server.adUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; answers arrive from background threads. */
    public static void runMainUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
