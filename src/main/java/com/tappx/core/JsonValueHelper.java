/*
 * Returns Object so the result can go straight into a JSON object; a non-null value passes through
 * unchanged.
 */
package com.tappx.core;

/**
 * A missing text value is sent as an empty string, so its key is always present.
 */
public final class JsonValueHelper {

    public static Object toJsonValue(String value) {
        return value == null ? "" : value;
    }
}
