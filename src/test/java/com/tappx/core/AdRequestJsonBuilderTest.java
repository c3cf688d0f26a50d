/*
 * Builds request bodies with AdRequestJsonBuilder wired to real providers and checks single JSON
 * fields against the device state Robolectric exposes: app category, orientation, battery, consent
 * preferences, request fields and session counters. Each test starts from a reset SDK so the
 * cached instances read the current application. Fields with no value are left out rather than
 * sent empty. The last test covers SdkInfoJsonBuilder, which describes the SDK, the app and the
 * advertising ID.
 */
package com.tappx.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdRequestJsonBuilderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AdRequestJsonBuilder builder;

    @Before
    public void setUp() {
        // Clearing the process-wide instances first means the holder, app info and session tracker
        // below are built for this test's application.
        TestSupport.resetSdk();
        builder = new AdRequestJsonBuilder(ComponentHolder.getInstance(app).getRequestInfo(),
                new AdvertisingIdProvider(app), new DeviceProfileProvider(), AppInfoProvider.getInstance(app),
                new SessionInfoProvider(app), new PrivacyProvider(app), SessionTracker.getInstance(app));
    }

    /**
     * Parses the builder's string output so single fields can be read by key.
     */
    private JSONObject body(AdRequest request) throws Exception {
        return new JSONObject(builder.toJson(request));
    }

    private JSONObject body() throws Exception {
        return body(new AdRequest());
    }

    @Test
    public void appCategoryIsThePlatformCategory() throws Exception {
        // The package manager's own record is edited, so the next body reads the new category.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.category = ApplicationInfo.CATEGORY_UNDEFINED;
        // An undefined category is sent as the platform value -1, in string form.
        assertEquals("-1", body().getString(JsonKeys.APP_CATEGORY));
        info.category = ApplicationInfo.CATEGORY_NEWS;
        assertEquals(String.valueOf(ApplicationInfo.CATEGORY_NEWS), body().getString(JsonKeys.APP_CATEGORY));
    }

    @Test
    public void orientationFollowsTheConfiguration() throws Exception {
        // Orientation is sent as the letter p or l, read from the current configuration.
        RuntimeEnvironment.setQualifiers("port");
        assertEquals("p", body().getString(JsonKeys.ORIENTATION));
        RuntimeEnvironment.setQualifiers("land");
        assertEquals("l", body().getString(JsonKeys.ORIENTATION));
    }

    @Test
    public void batteryLevelIsAFractionRoundedHalfUp() throws Exception {
        // With no battery broadcast yet, the field is absent.
        assertFalse(body().has(JsonKeys.BATTERY_LEVEL));
        // Level 1 on scale 3 is 0.333, rounded half up to two places as 0.33; USB power counts as
        // charging, sent as 1.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 1).putExtra(BatteryManager.EXTRA_SCALE, 3)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        JSONObject json = body();
        assertEquals("0.33", json.get(JsonKeys.BATTERY_LEVEL).toString());
        assertEquals(1, json.getInt(JsonKeys.CHARGING));
    }

    @Test
    public void privacyFlagsAreTriState() throws Exception {
        // Without stored consent values both fields are left out.
        assertFalse(body().has(JsonKeys.GDPR_APPLIES));
        assertFalse(body().has(JsonKeys.GDPR_CONSENT_STRING));
        // The builder reads the IAB TCF keys from default shared preferences; commit writes at
        // once, so the next body sees them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("IABTCF_gdprApplies", 0).putString("IABTCF_TCString", "CONSENT").commit();
        // A stored 0 is sent as 0 rather than omitted, so the flag has three states: absent, 0 or
        // 1.
        assertEquals(0, body().getInt(JsonKeys.GDPR_APPLIES));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("IABTCF_gdprApplies", 1).commit();
        JSONObject json = body();
        assertEquals(1, json.getInt(JsonKeys.GDPR_APPLIES));
        assertEquals("CONSENT", json.getString(JsonKeys.GDPR_CONSENT_STRING));
    }

    @Test
    public void requestFieldsCustomDataAndType() throws Exception {
        AdRequest request = new AdRequest();
        // An empty custom data string is left out just like a missing one.
        request.customData = "";
        JSONObject json = body(request);
        assertFalse(json.has(JsonKeys.CUSTOM_DATA));
        assertFalse(json.has(JsonKeys.AD_WIDTH));
        // With no type set the request is primary, and width stays absent until set.
        assertEquals(JsonKeys.REQUEST_TYPE_PRIMARY, json.getString(JsonKeys.REQUEST_TYPE));

        request.customData = "{\"level\":3}";
        request.width = 320;
        // A rewarded type is sent as the default request type.
        request.requestType = AdRequest.TYPE_REWARDED;
        json = body(request);
        assertEquals("{\"level\":3}", json.getString(JsonKeys.CUSTOM_DATA));
        assertEquals(320, json.getInt(JsonKeys.AD_WIDTH));
        assertEquals(JsonKeys.REQUEST_TYPE_DEFAULT, json.getString(JsonKeys.REQUEST_TYPE));
    }

    @Test
    public void sessionsFollowTheActivities() throws Exception {
        // Setting up an activity opens a session, so one start and no finish are counted.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        SessionTracker.getInstance(app).onRequest();
        SessionTracker.getInstance(app).onRequest();
        JSONObject json = body();
        assertEquals(1, json.getInt(JsonKeys.SESSION_START_COUNT));
        assertEquals(0, json.getInt(JsonKeys.SESSION_FINISH_COUNT));

        // Stopping the only activity finishes the session; its two requests and one start move to
        // the last-session fields, with zero lengths since no clock time passes.
        activity.pause().stop();
        json = body();
        assertEquals(1, json.getInt(JsonKeys.SESSION_FINISH_COUNT));
        assertEquals(2, json.getInt(JsonKeys.SESSION_LAST_REQUESTS));
        assertEquals(1, json.getInt(JsonKeys.SESSION_LAST_STARTS));
        assertEquals(0, json.getInt(JsonKeys.SESSION_LAST_LENGTH));
        assertEquals(0, json.getInt(JsonKeys.SESSION_LENGTH));
    }

    @Test
    public void appInfoKeepsTheApplicationNotTheActivity() {
        // Clearing the cached instance forces it to be created from an activity, which must still
        // keep the application context.
        AppInfoProvider.instance = null;
        assertSame(app, AppInfoProvider.getInstance(Robolectric.buildActivity(Activity.class).get()).context);
    }

    @Test
    public void sdkJsonDescribesSdkAppAndAdvertisingId() throws Exception {
        JSONObject json = new JSONObject(new SdkInfoJsonBuilder(new AdvertisingIdProvider(app), new PrivacyProvider(app))
                .buildSdkJson(app));

        assertEquals("4.2.0", json.getString("sdkVersion"));
        assertEquals(app.getPackageName(), json.getString("appId"));
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), json.getString("ifa"));
        // Advertising tracking is not limited on the test device, and coppa is absent when nothing
        // sets it.
        assertFalse(json.getBoolean("limitAdTracking"));
        assertFalse(json.has("coppa"));
    }
}
