/*
 * Shifts codes 0 to 3 up by one: 2 gives 3, while -1 or 4 give 0.
 */
package com.tappx.core;

/**
 * Maps a type code, 0 to 3, to its 1-based case; any other code maps to 0.
 */
public final class CategoryMapper {

    public static int map(int code) {
        return code >= 0 && code <= 3 ? code + 1 : 0;
    }
}
