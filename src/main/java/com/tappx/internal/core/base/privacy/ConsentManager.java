/*
 * Stores acceptance as a true flag in the same tappx_sdk preferences file SdkRegistry opens, and
 * loads the message text from the SDK's string resources. ConsentProvider creates the only
 * instance.
 */
package com.tappx.internal.core.base.privacy;

import android.content.Context;

import com.tappx.core.SdkRegistry;
import com.tappx.sdk.android.R;

/**
 * The user's answer to the privacy message, kept in the SDK's own preferences.
 */
public final class ConsentManager {

    public static final String KEY_CONSENT_ACCEPTED = "privacy_consent_accepted";

    private final Context context;

    /**
     * Package-private, so ConsentProvider is the only place outside this class that can create
     * one.
     */
    ConsentManager(Context context) {
        this.context = context;
    }

    /**
     * Uses the context passed in rather than the stored one; the flag is only ever set to true,
     * and nothing here clears it.
     */
    public void acceptConsent(Context context) {
        context.getSharedPreferences(SdkRegistry.STORAGE, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_CONSENT_ACCEPTED, true)
                .apply();
    }

    public String getConsentMessage() {
        // The stored application context resolves the string, so it follows that context's current
        // language.
        return context.getString(R.string.tappx_privacy_message);
    }
}
