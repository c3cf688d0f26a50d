/*
 * Immutable pair that PrivacyProvider returns: the TCF consent and the US privacy and GPP strings.
 */
package com.tappx.core;

public final class PrivacySettings {
    public final PrivacyConsent consent;
    public final TargetingSettings targeting;

    public PrivacySettings(PrivacyConsent consent, TargetingSettings targeting) {
        this.consent = consent;
        this.targeting = targeting;
    }
}
