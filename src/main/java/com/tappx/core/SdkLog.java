/*
 * Holds one named logger whose records go only to LogRecordHandler.
 */
package com.tappx.core;

import java.util.logging.Logger;

/**
 * The SDK's logger; its records go to logcat.
 */
public final class SdkLog {
    public static final Logger logger = Logger.getLogger("com.tappx");

    static {
        // Without this line, records would also reach the root logger's handlers and be printed
        // twice.
        logger.setUseParentHandlers(false);
        logger.addHandler(new LogRecordHandler());
    }
}
