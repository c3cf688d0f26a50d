/*
 * Error kinds an app sees. fromMediationCode folds adapter codes into them, and TappxBanner
 * converts its loader's errors by constant name.
 */
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_FILL,
    NETWORK_ERROR,
    DEVELOPER_ERROR,
    SERVER_ERROR;

    /**
     * Maps a mediation adapter's code (0 internal, 1 invalid request, 2 network, 3 no fill).
     */
    static TappxAdError fromMediationCode(int code) {
        // 0, and any unlisted code such as -1 or 7, becomes SERVER_ERROR.
        switch (code) {
            case 1:
                return DEVELOPER_ERROR;
            case 2:
                return NETWORK_ERROR;
            case 3:
                return NO_FILL;
            default:
                return SERVER_ERROR;
        }
    }
}
