/*
 * Fires tracker URLs in the background with plain GET requests. The answers are waited for but
 * never read.
 */
package com.tappx.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;

public final class AdSessionContextImpl implements AdSessionContext {

    /**
     * Calls each tracker URL once on a background thread; a failed call is logged.
     */
    public final void track(List<String> urls) {
        // Each call starts one new thread, which visits the URLs one at a time in list order, so a
        // slow tracker delays the ones after it.
        new Thread(() -> {
            for (String url : urls) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // getResponseCode sends the request and blocks until the status arrives. The
                    // status is ignored, so an error status still counts as done.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    SdkLog.logger.log(Level.WARNING, "Tracker " + url + " failed", e);
                }
            }
        }).start();
    }
}
