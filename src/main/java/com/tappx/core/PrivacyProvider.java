/*
 * On every call, reads the IAB TCF, US privacy and GPP keys from the app's default
 * SharedPreferences into new PrivacyConsent and TargetingSettings objects. Missing integer keys
 * become null instead of 0, and missing strings become null. Nothing is cached, so a consent
 * change shows up on the next call.
 */
package com.tappx.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the standard IAB keys that a consent platform writes to the app's default preferences,
 * fresh on every call.
 */
public final class PrivacyProvider {
    public final Context context;

    public PrivacyProvider(Context context) {
        this.context = context;
    }

    public final PrivacySettings getPrivacySettings() {
        // The default preferences file, not the SDK's own tappx_sdk file, because that is where
        // the IAB keys are read from.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        PrivacyConsent consent = new PrivacyConsent();
        Integer applies = getInt(prefs, "IABTCF_gdprApplies");
        // Stored 1 gives true, stored 0 gives false, a missing key gives null, and any other
        // integer also gives false.
        consent.gdprApplies = applies == null ? null : applies == 1;
        consent.consentString = prefs.getString("IABTCF_TCString", null);
        consent.additionalConsent = prefs.getString("IABTCF_AddtlConsent", null);
        consent.policyVersion = getInt(prefs, "IABTCF_PolicyVersion");
        consent.cmpId = getInt(prefs, "IABTCF_CmpSdkID");
        consent.vendorConsents = prefs.getString("IABTCF_VendorConsents", null);
        consent.purposeConsents = prefs.getString("IABTCF_PurposeConsents", null);

        // Only the three string fields are set from preferences; the Boolean flags of
        // TargetingSettings stay null here.
        TargetingSettings targeting = new TargetingSettings();
        targeting.usPrivacyString = prefs.getString("IABUSPrivacy_String", null);
        targeting.gppString = prefs.getString("IABGPP_HDR_GppString", null);
        targeting.gppSectionIds = prefs.getString("IABGPP_GppSID", null);
        return new PrivacySettings(consent, targeting);
    }

    private static Integer getInt(SharedPreferences prefs, String key) {
        // The contains check keeps a missing key apart from a stored 0; a key stored with a
        // non-int type makes getInt throw ClassCastException.
        return prefs.contains(key) ? prefs.getInt(key, 0) : null;
    }
}
