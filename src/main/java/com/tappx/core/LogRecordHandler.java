/*
 * Bridges java.util.logging to Android logcat: each record's message, followed by the stack trace
 * of any attached throwable, is written under one fixed tag.
 */
package com.tappx.core;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public final class LogRecordHandler extends Handler {
    @Override
    public final void publish(LogRecord record) {
        String message = record.getMessage() + "\n";
        Throwable thrown = record.getThrown();
        if (thrown != null) {
            message += Log.getStackTraceString(thrown);
        }

        // Every record is logged as verbose whatever its Level.
        Log.println(Log.VERBOSE, "tappx_v4.2.0", message);
    }

    /**
     * Nothing is buffered, so flush and close have no work to do.
     */
    @Override
    public final void flush() {
    }

    @Override
    public final void close() {
    }
}
