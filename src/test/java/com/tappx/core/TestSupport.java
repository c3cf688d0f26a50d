/*
 * Shared setup for Robolectric tests that talk to the ad server: before each test the SDK's
 * singletons are cleared, a fresh server is started and set as the holder's endpoint, and
 * afterwards the server is stopped. runMainUntil lets tests wait for answers that background
 * threads post to the main looper.
 */
package com.tappx.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import adserver.StubAdServer;

/**
 * Each test gets a new application, so the SDK's process-wide instances are dropped before it. A
 * test that extends this class gets an activity and a stand-in ad server that fills key-1, which
 * the SDK is pointed at.
 */
public abstract class TestSupport {

    /**
     * Built in the field initializer, so it exists before startServer runs.
     */
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected StubAdServer server;

    @Before
    public void startServer() throws IOException {
        // Reset before fetching the holder, so the endpoint is set on a new holder rather than one
        // left from an earlier test.
        resetSdk();
        server = new StubAdServer(0, "key-1");
        ComponentHolder.getInstance(activity).settings.setEndpointUrl(server.adUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void resetSdk() {
        ComponentHolder.instance = null;
        SdkRegistry.instance = null;
        SessionTracker.instance = null;
        AppInfoProvider.instance = null;
    }

    /** Runs the main looper until the condition holds; answers arrive from background threads. */
    public static void runMainUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, idling the looper and sleeping 10 ms each time, roughly five
        // seconds before the final check fails with timed out.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
