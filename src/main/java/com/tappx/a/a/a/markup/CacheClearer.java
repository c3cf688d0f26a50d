/*
 * Wipes the stored ad, settings, event, config and tracking data off the calling thread. Each
 * clearCaches call starts a new task that gets each store from its provider and clears it.
 */
package com.tappx.a.a.a.markup;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.tappx.sdk.internal.core.storage.AdCache;
import com.tappx.sdk.internal.core.storage.ConfigCache;
import com.tappx.sdk.internal.core.storage.EventCache;
import com.tappx.sdk.internal.core.storage.Settings;
import com.tappx.sdk.internal.core.storage.TrackingCache;

/**
 * Clears all caches on a background {@link android.os.AsyncTask}.
 */
public class CacheClearer {

    private final Context appContext;

    public CacheClearer(Context context) {
        // Holding the application context keeps a caller's Activity from being retained by the
        // background task.
        this.appContext = context.getApplicationContext();
    }

    public void clearCaches() {
        ClearTask clearTask = new ClearTask(appContext);
        // From Honeycomb on, plain execute() queues tasks on one shared serial executor, so the
        // thread pool is chosen to avoid waiting behind other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            clearTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            clearTask.execute();
        }
    }

    /**
     * Static, so the task holds no reference to the enclosing CacheClearer.
     */
    private static final class ClearTask extends AsyncTask<Void, Void, Void> {
        private final Context appContext;

        public ClearTask(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stores are cleared in this order on one worker thread; if a clear throws, the stores
            // after it stay untouched.
            AdCache.AdCacheProvider.get(appContext).clear();
            Settings.SettingsProvider.get(appContext).clear();
            EventCache.EventCacheProvider.get(appContext).clear();
            ConfigCache.ConfigCacheProvider.get(appContext).clear();
            TrackingCache.TrackingCacheProvider.get(appContext).clear();
            return null;
        }
    }
}
