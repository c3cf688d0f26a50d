/*
 * Builds the flat JSON body of an ad request. It takes a fresh snapshot from each injected
 * provider and writes the values under keys from JsonKeys. toJson drives the whole run: it calls
 * the add-methods in a fixed order, and each one writes into the same JSONObject. It then adds
 * request-wide fields: the secure flag, the request type, the session id and optional custom data.
 * Providers are queried on every call and nothing is cached, so one builder can serve many
 * requests.
 */
package com.tappx.core;

import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestJsonBuilder {
    public final DeviceInfoSource deviceInfoProvider;
    public final AdvertisingIdProvider advertisingIdProvider;
    public final DeviceProfileProvider deviceProfileProvider;
    public final AppInfoProvider appInfoProvider;
    public final SessionInfoProvider sessionInfoProvider;
    public final PrivacyProvider privacyProvider;
    /**
     * Read directly for its live counters and start time, and through its preferences for values
     * kept from the previous session.
     */
    public final SessionTracker sessionTracker;

    public AdRequestJsonBuilder(DeviceInfoSource deviceInfoProvider, AdvertisingIdProvider advertisingIdProvider, DeviceProfileProvider deviceProfileProvider, AppInfoProvider appInfoProvider, SessionInfoProvider sessionInfoProvider, PrivacyProvider privacyProvider, SessionTracker sessionTracker) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.advertisingIdProvider = advertisingIdProvider;
        this.deviceProfileProvider = deviceProfileProvider;
        this.appInfoProvider = appInfoProvider;
        this.sessionInfoProvider = sessionInfoProvider;
        this.privacyProvider = privacyProvider;
        this.sessionTracker = sessionTracker;
    }

    /**
     * A JSONException from any step skips every later step, but the fields written so far are
     * still returned, so the result can be partial rather than empty. A NullPointerException, such
     * as one from an unknown app category, is not caught and reaches the caller.
     */
    public final String toJson(AdRequest r) {
        JSONObject json = new JSONObject();

        try {
            addPrivacyFields(json);
            addDeviceFields(json);
            addSdkFields(json);
            addDeviceProfileFields(json);
            addAppFields(json);
            addSessionFields(json);
            addTrackingFields(json);
            addRequestFields(r, json);

            json.put(JsonKeys.SECURE, JsonValueHelper.toJsonValue("1"));
            // Only a mapped value of 1 selects the primary request type; any other result sends
            // the default type.
            if (CategoryMapper.map(r.requestType) == 1) {
                json.put(JsonKeys.REQUEST_TYPE, JsonValueHelper.toJsonValue(JsonKeys.REQUEST_TYPE_PRIMARY));
            } else {
                json.put(JsonKeys.REQUEST_TYPE, JsonValueHelper.toJsonValue(JsonKeys.REQUEST_TYPE_DEFAULT));
            }
            json.put(JsonKeys.SESSION_ID, JsonValueHelper.toJsonValue(r.sessionId));

            String customData = r.customData;
            // Custom data is written raw, without toJsonValue, and only when it has text; null or
            // "" leaves the key out.
            if (customData != null && !customData.isEmpty()) {
                json.put(JsonKeys.CUSTOM_DATA, customData);
            }
        } catch (JSONException ignored) {
        }

        return json.toString();
    }

    /**
     * Static because it only copies values from the request and needs no provider.
     */
    public static void addRequestFields(AdRequest r, JSONObject json) throws JSONException {
        json.put(JsonKeys.PLACEMENT_ID, JsonValueHelper.toJsonValue(r.placementId));
        json.put(JsonKeys.AD_FORMAT, JsonValueHelper.toJsonValue(r.adFormat));
        json.put(JsonKeys.KEYWORDS, JsonValueHelper.toJsonValue(r.keywords));
        json.put(JsonKeys.ENDPOINT, JsonValueHelper.toJsonValue(r.endpoint));
        json.put(JsonKeys.MEDIATOR, JsonValueHelper.toJsonValue(r.mediator));
        // Size keys appear only for positive dimensions. For example, width 320 and height 0 send
        // only AD_WIDTH, and 0 or a negative value leaves that key out.
        if (r.width > 0) {
            json.put(JsonKeys.AD_WIDTH, r.width);
        }
        if (r.height > 0) {
            json.put(JsonKeys.AD_HEIGHT, r.height);
        }
    }

    public final void addPrivacyFields(JSONObject json) throws JSONException {
        PrivacySettings privacySettings = privacyProvider.getPrivacySettings();
        PrivacyConsent consent = privacySettings.consent;

        // org.json's put removes the key when given null. An unknown gdprApplies therefore omits
        // the key entirely, while true and false are sent as 1 and 0. COPPA and US privacy below
        // follow the same rule.
        if (consent.gdprApplies == null) {
            json.put(JsonKeys.GDPR_APPLIES, null);
        } else {
            json.put(JsonKeys.GDPR_APPLIES, consent.gdprApplies ? 1 : 0);
        }

        // Consent strings and lists go in unwrapped, so any that are null are also absent from the
        // output.
        json.put(JsonKeys.GDPR_CONSENT_STRING, consent.consentString);
        json.put(JsonKeys.GDPR_ADDITIONAL_CONSENT, consent.additionalConsent);
        json.put(JsonKeys.GDPR_POLICY_VERSION, consent.policyVersion);
        json.put(JsonKeys.GDPR_CMP_ID, consent.cmpId);
        json.put(JsonKeys.GDPR_VENDOR_CONSENTS, consent.vendorConsents);
        json.put(JsonKeys.GDPR_PURPOSE_CONSENTS, consent.purposeConsents);

        TargetingSettings settings = privacySettings.targeting;

        if (settings.coppa == null) {
            json.put(JsonKeys.COPPA, null);
        } else {
            json.put(JsonKeys.COPPA, settings.coppa ? 1 : 0);
        }

        if (settings.usPrivacyApplies == null) {
            json.put(JsonKeys.US_PRIVACY_APPLIES, null);
        } else {
            json.put(JsonKeys.US_PRIVACY_APPLIES, settings.usPrivacyApplies ? 1 : 0);
        }

        json.put(JsonKeys.US_PRIVACY_STRING, settings.usPrivacyString);
        json.put(JsonKeys.GPP_STRING, settings.gppString);
        json.put(JsonKeys.GPP_SECTION_IDS, settings.gppSectionIds);
        json.put(JsonKeys.SELL_DATA_OPT_OUT, settings.sellDataOptOut);
        json.put(JsonKeys.SHARING_OPT_OUT, settings.sharingOptOut);
        json.put(JsonKeys.TARGETING_OPT_OUT, settings.targetingOptOut);
        json.put(JsonKeys.SENSITIVE_DATA_OPT_OUT, settings.sensitiveDataOptOut);
    }

    public final void addSessionFields(JSONObject json) throws JSONException {
        SessionInfo sessionInfo = sessionInfoProvider.getSessionInfo();

        json.put(JsonKeys.COUNTRY, JsonValueHelper.toJsonValue(sessionInfo.country));
        GeoLocation geo = sessionInfo.location;
        // Location fields are all or nothing: without a fix none of the three keys is sent. With a
        // fix, latitude and longitude are joined into one string such as "40.4,-3.7".
        if (geo != null) {
            json.put(JsonKeys.LOCATION, JsonValueHelper.toJsonValue(geo.latitude + "," + geo.longitude));
            json.put(JsonKeys.LOCATION_ACCURACY, sessionInfo.location.accuracy);
            json.put(JsonKeys.LOCATION_TIME, sessionInfo.location.time);
        }
    }

    public final void addAppFields(JSONObject json) throws JSONException {
        AppInfo appInfo = appInfoProvider.getAppInfo();

        json.put(JsonKeys.APP_PACKAGE, JsonValueHelper.toJsonValue(appInfo.packageName));
        json.put(JsonKeys.APP_NAME, JsonValueHelper.toJsonValue(appInfo.appName));
        json.put(JsonKeys.APP_LANGUAGE, JsonValueHelper.toJsonValue(appInfo.language));
        json.put(JsonKeys.APP_VERSION, JsonValueHelper.toJsonValue(appInfo.appVersion));

        // Every case maps n to n - 2, so internal 1 becomes -1 and 3 becomes 1. AppInfoProvider
        // only produces 1 to 10, which puts Android's ApplicationInfo category values back on the
        // wire: -1 for undefined, 0 for game, and so on. Any value outside 1 to 10 reaches throw
        // null, which raises a NullPointerException that toJson does not catch.
        int category;
        switch (appInfo.category) {
            case 1:
                category = -1;
                break;
            case 2:
                category = 0;
                break;
            case 3:
                category = 1;
                break;
            case 4:
                category = 2;
                break;
            case 5:
                category = 3;
                break;
            case 6:
                category = 4;
                break;
            case 7:
                category = 5;
                break;
            case 8:
                category = 6;
                break;
            case 9:
                category = 7;
                break;
            case 10:
                category = 8;
                break;
            default:
                throw null;
        }
        json.put(JsonKeys.APP_CATEGORY, JsonValueHelper.toJsonValue(String.valueOf(category)));
        // The flag is inverted: "0" means the Google Mobile Ads classes were usable, "1" means
        // they were not.
        json.put(JsonKeys.NO_GOOGLE_ADS, JsonValueHelper.toJsonValue(appInfo.googleAdsAvailable ? "0" : "1"));
        json.put(JsonKeys.HPE_EXPERIENCE, JsonValueHelper.toJsonValue(appInfo.hpeExperience ? "1" : "0"));
    }

    public final void addDeviceFields(JSONObject json) throws JSONException {
        DeviceInfo deviceInfo = deviceInfoProvider.getDeviceInfo();

        json.put(JsonKeys.DEVICE_MANUFACTURER, JsonValueHelper.toJsonValue(deviceInfo.manufacturer));
        // Model, product and OS release are read straight from android.os.Build, not from
        // deviceInfo.
        json.put(JsonKeys.DEVICE_MODEL, JsonValueHelper.toJsonValue(Build.MODEL));
        json.put(JsonKeys.DEVICE_PRODUCT, JsonValueHelper.toJsonValue(Build.PRODUCT));
        json.put(JsonKeys.DEVICE_OS, JsonValueHelper.toJsonValue("android"));
        json.put(JsonKeys.DEVICE_OS_VERSION, JsonValueHelper.toJsonValue(Build.VERSION.RELEASE));
        json.put(JsonKeys.CARRIER_NAME, JsonValueHelper.toJsonValue(deviceInfo.carrierName));
        json.put(JsonKeys.CARRIER_CODE, JsonValueHelper.toJsonValue(deviceInfo.carrierCode));
        json.put(JsonKeys.SCREEN_WIDTH, deviceInfo.screenWidth);
        json.put(JsonKeys.SCREEN_HEIGHT, deviceInfo.screenHeight);


        String orientation;
        // 1 and 2 become "p" and "l"; any other value, including 0, is sent as "u".
        switch (deviceInfo.orientation) {
            case 1:
                orientation = "p";
                break;

            case 2:
                orientation = "l";
                break;

            default:
                orientation = "u";
                break;
        }

        json.put(JsonKeys.ORIENTATION, JsonValueHelper.toJsonValue(orientation));

        json.put(JsonKeys.TIME_ZONE, JsonValueHelper.toJsonValue(deviceInfo.timeZone));
        // Battery is sent as a fraction with two decimals, rounded half up: a level of 87 becomes
        // 0.87 and 5 becomes 0.05. A level of 0 or below omits the key.
        if (deviceInfo.batteryLevel > 0.0F) {
            BigDecimal batteryValue = BigDecimal.valueOf(deviceInfo.batteryLevel / 100.0F)
                    .setScale(2, RoundingMode.HALF_UP);

            json.put(JsonKeys.BATTERY_LEVEL, batteryValue);
        }

        json.put(JsonKeys.CHARGING, deviceInfo.charging ? 1 : 0);
        json.put(JsonKeys.POWER_SAVE_MODE, deviceInfo.powerSaveMode ? 1 : 0);
        json.put(JsonKeys.TOTAL_MEMORY, deviceInfo.totalMemory);
        json.put(JsonKeys.FREE_MEMORY, deviceInfo.freeMemory);

        int osValue;
        // Mapped values 1 and 3 both send 1, 2 stays 2, and 4 becomes 5; anything else is sent as
        // 0.
        switch (CategoryMapper.map(deviceInfo.osType)) {
            case 1:
            case 3:
                osValue = 1;
                break;

            case 2:
                osValue = 2;
                break;

            case 4:
                osValue = 5;
                break;

            default:
                osValue = 0;
                break;
        }
        json.put(JsonKeys.OS_TYPE, osValue);

        json.put(JsonKeys.SCREEN_DENSITY, deviceInfo.screenDensity);
        json.put(JsonKeys.SCREEN_DPI, deviceInfo.screenDpi);
        // Font scale is sent only when positive, so an unset 0 leaves the key out.
        if (deviceInfo.fontScale > 0.0F) {
            json.put(JsonKeys.FONT_SCALE, deviceInfo.fontScale);
        }
    }

    public final void addSdkFields(JSONObject json) throws JSONException {
        AdvertisingInfo advertising = advertisingIdProvider.getAdvertisingInfo();

        // SDK and API versions are fixed strings here, independent of any provider; the tracking
        // flag is sent as the string "1" or "0".
        json.put(JsonKeys.SDK_VERSION, JsonValueHelper.toJsonValue("4.2.0"));
        json.put(JsonKeys.ID_PROVIDER, JsonValueHelper.toJsonValue(advertising.idProvider));
        json.put(JsonKeys.ID_TYPE, JsonValueHelper.toJsonValue(advertising.idType));
        json.put(JsonKeys.API_VERSION, JsonValueHelper.toJsonValue("3.0"));
        json.put(JsonKeys.ADVERTISING_ID, JsonValueHelper.toJsonValue(advertising.advertisingId));
        json.put(JsonKeys.LIMIT_AD_TRACKING, JsonValueHelper.toJsonValue(advertising.limitAdTracking ? "1" : "0"));
    }

    public final void addDeviceProfileFields(JSONObject json) throws JSONException {
        DeviceProfile profile = deviceProfileProvider.getDeviceProfile();

        json.put(JsonKeys.USER_AGENT, JsonValueHelper.toJsonValue(profile.userAgent));
        json.put(JsonKeys.BRAND, JsonValueHelper.toJsonValue(profile.brand));
        json.put(JsonKeys.BOARD, JsonValueHelper.toJsonValue(profile.board));
        json.put(JsonKeys.HARDWARE, JsonValueHelper.toJsonValue(profile.hardware));
        json.put(JsonKeys.CPU_ABI, JsonValueHelper.toJsonValue(profile.cpuAbi));
        json.put(JsonKeys.BOOTLOADER, JsonValueHelper.toJsonValue(profile.bootloader));
        json.put(JsonKeys.FINGERPRINT, JsonValueHelper.toJsonValue(profile.fingerprint));
        json.put(JsonKeys.KERNEL, JsonValueHelper.toJsonValue(profile.kernel));
    }

    public final void addTrackingFields(JSONObject json) throws JSONException {
        long sessionLength = 0L;
        // Session length is in whole seconds since the tracker's start, truncated: a start 90,500
        // ms ago gives 90. An inactive tracker sends 0 rather than a stale length.
        if (sessionTracker.active) {
            sessionLength = (System.currentTimeMillis() - sessionTracker.startTime) / 1000L;
        }

        int startCount = sessionTracker.startCount;
        int finishCount = sessionTracker.finishCount;
        // Previous-session values default to 0 when never stored, so a first run reports zeros for
        // all three.
        long lastLength = sessionTracker.preferences.getLong("session_last_len", 0L);
        int lastRequests = sessionTracker.preferences.getInt("session_last_req", 0);
        int lastStarts = sessionTracker.preferences.getInt("session_last_starts", 0);

        json.put(JsonKeys.SESSION_LENGTH, sessionLength);
        json.put(JsonKeys.SESSION_START_COUNT, startCount);
        json.put(JsonKeys.SESSION_FINISH_COUNT, finishCount);
        json.put(JsonKeys.SESSION_LAST_REQUESTS, lastRequests);
        json.put(JsonKeys.SESSION_LAST_STARTS, lastStarts);
        json.put(JsonKeys.SESSION_LAST_LENGTH, lastLength);
    }
}
