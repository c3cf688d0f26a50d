/*
 * An immutable record as HttpAdLoader.toAdResponse builds it from the server's JSON. A missing
 * timeout arrives as 0, which counts as the default. Missing tracker arrays arrive as empty lists.
 * The Bundle and the lists are kept exactly as passed in.
 */
package com.tappx.core;

import android.os.Bundle;

import java.util.List;

/**
 * A mediation answer: the ad unit to load, its timeout in ms (zero or below for the default), the
 * extras sent as targeting, and the tracker URLs fired on impression and on show.
 */
public final class AdResponse extends AdResponseBase {
    public final String adUnitId;
    public final long timeout;
    public final Bundle extras;
    public final List<String> impressionTrackers;
    public final List<String> showTrackers;

    public AdResponse(String adUnitId, long timeout, Bundle extras, List<String> impressionTrackers, List<String> showTrackers) {
        this.adUnitId = adUnitId;
        this.timeout = timeout;
        this.extras = extras;
        this.impressionTrackers = impressionTrackers;
        this.showTrackers = showTrackers;
    }
}
