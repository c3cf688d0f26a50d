/*
 * Filled by PrivacyProvider; a field stays null when its preference key is absent, so absent and
 * false differ.
 */
package com.tappx.core;

/**
 * The app's IAB TCF consent. Null is unknown: nothing set it.
 */
public final class PrivacyConsent {
    public Boolean gdprApplies;
    public String consentString;
    public String additionalConsent;
    public Integer policyVersion;
    public Integer cmpId;
    public String vendorConsents;
    public String purposeConsents;
}
