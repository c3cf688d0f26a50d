/*
 * PrivacyProvider fills only usPrivacyString, gppString and gppSectionIds; every Boolean field
 * stays null there.
 */
package com.tappx.core;

/**
 * What the ads may target. Null is unknown: nothing set it.
 */
public final class TargetingSettings {
    public Boolean coppa;
    public Boolean usPrivacyApplies;
    public String usPrivacyString;
    public String gppString;
    public String gppSectionIds;
    public Boolean sellDataOptOut;
    public Boolean sharingOptOut;
    public Boolean targetingOptOut;
    public Boolean sensitiveDataOptOut;
}
