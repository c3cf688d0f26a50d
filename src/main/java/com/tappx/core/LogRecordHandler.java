package com.tappx.core;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Sends java.util.logging records to logcat under one fixed tag.
 */
public final class LogRecordHandler extends Handler {
    @Override
    public final void publish(LogRecord record) {
        String builder = record.getMessage() + "\n";
        Throwable thrown = record.getThrown();
        if (thrown != null) {
            builder = new StringBuilder(builder)
                    .append(Log.getStackTraceString(thrown))
                    .toString();
        }

        // Priority 2 is Log.VERBOSE, so every record is logged as verbose whatever its Level.
        Log.println(2, "tappx_v4.2.0", builder);
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void close() {
    }
}
