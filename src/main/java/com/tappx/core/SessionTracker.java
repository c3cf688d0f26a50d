/*
 * Counts started activities to decide when an app session is running. The first start opens a
 * session and resets the per-session counters. The stop that brings the count back to zero closes
 * it and writes the session's length, request count and start count to the SDK preferences, where
 * the last session's values replace earlier ones. All counter updates are synchronized, so
 * onRequest can be called from any thread.
 */
package com.tappx.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Follows the app's activities: a session runs while any of them is started. When one ends, its
 * length in seconds, its ad request count and its activity starts are kept for the next requests.
 */
public final class SessionTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile SessionTracker instance;
    public final SharedPreferences preferences;
    /**
     * True between the first activity start and the last activity stop.
     */
    public boolean active;
    /**
     * Wall-clock start of the current session, in milliseconds.
     */
    public long startTime;
    /**
     * startCount and finishCount count opened and closed sessions since the tracker was created;
     * they are not saved.
     */
    public int startCount;
    public int finishCount;
    /**
     * Number of activities currently between start and stop.
     */
    private int startedActivities;
    /**
     * Ad requests in the current session; reset when a session opens.
     */
    private int requests;
    /**
     * Activity starts in the current session, including the one that opened it.
     */
    private int starts;

    public SessionTracker(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SessionTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                if (instance == null) {
                    // The tracker shares SdkRegistry's tappx_sdk preferences, so creating it also
                    // creates the registry.
                    instance = new SessionTracker(SdkRegistry.getInstance(context).storage);
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Requests made before the first activity start are counted, then wiped when that start resets
     * the counter.
     */
    public final synchronized void onRequest() {
        requests++;
    }

    @Override
    public final synchronized void onActivityStarted(Activity activity) {
        // Post-increment: only the start that moves the count from 0 to 1 opens a session.
        // Activity A starts (1, opens), B starts (2), A stops (1), B stops (0, closes).
        if (startedActivities++ == 0) {
            active = true;
            startTime = System.currentTimeMillis();
            startCount++;
            requests = 0;
            starts = 0;
        }
        starts++;
    }

    @Override
    public final synchronized void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when an activity that started before
        // registration stops.
        if (startedActivities > 0 && --startedActivities == 0) {
            active = false;
            finishCount++;
            // Length is truncated to whole seconds, so 95,400 ms is stored as 95; apply writes to
            // disk asynchronously.
            preferences.edit()
                    .putLong("session_last_len", (System.currentTimeMillis() - startTime) / 1000L)
                    .putInt("session_last_req", requests)
                    .putInt("session_last_starts", starts)
                    .apply();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
