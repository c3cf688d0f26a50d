/*
 * Defines an instream video ad request that produces a VAST URL. Each setter returns the request,
 * so calls can be chained before loadAd, which reports the URL or an error through
 * InstreamAdUrlCallback. The getters return the values that the request is built from. Host URL,
 * key, position, width and height have getters but no setters in this interface.
 */
package com.tappx.sdk.android.vastgenerator;

public interface TappxVastGeneratorRequest {

    /**
     * Sets the lower bound of video length; getMinVideoDuration returns it.
     */
    TappxVastGeneratorRequest setMinVideoDuration(int duration);

    TappxVastGeneratorRequest setMaxVideoDuration(int duration);

    TappxVastGeneratorRequest setVideoFormat(TappxVideoFormat videoFormat);

    TappxVastGeneratorRequest setGdprApplies(boolean value);

    TappxVastGeneratorRequest setGdprConsentString(String gdprConsentString);

    TappxVastGeneratorRequest setUsPrivacyString(String usPrivacyString);

    TappxVastGeneratorRequest setMinVastVersion(int minVastVersion);

    TappxVastGeneratorRequest setAppCategory(String appCategory);

    TappxVastGeneratorRequest setVpaidSupported(boolean value);

    TappxVastGeneratorRequest setVpaidVersionSupport(TappxVPAIDVersionSupport vpaidVersionSupport);

    TappxVastGeneratorRequest setAutoplaySound(boolean value);

    TappxVastGeneratorRequest setOmsdkSupported(boolean value);

    TappxVastGeneratorRequest setOmsdkPartner(String omsdkPartner);

    TappxVastGeneratorRequest setOmsdkVersion(String omsdkVersion);

    TappxVastGeneratorRequest setCoppaApplies(boolean value);

    TappxVastGeneratorRequest setUseTestAds(boolean value);

    /**
     * The getters from here down read back the request's settings, including values that this
     * interface gives no setter for.
     */
    String getHostUrl();

    String getTappxKey();

    TappxVideoPosition getVideoPosition();

    int getWidth();

    int getHeight();

    int getMinVideoDuration();

    int getMaxVideoDuration();

    TappxVideoFormat getVideoFormat();

    boolean gdprApplies();

    String getGdprConsentString();

    String getUsPrivacyString();

    int getMinVastVersion();

    String getAppCategory();

    boolean isVpaidSupported();

    TappxVPAIDVersionSupport getVpaidVersionSupport();

    boolean isAutoplaySound();

    boolean isOmsdkSupported();

    String getOmsdkPartner();

    String getOmsdkVersion();

    boolean coppaApplies();

    boolean isUseTestAds();

    /**
     * Runs the request and delivers either the VAST URL or a TappxAdError to the callback.
     */
    void loadAd(InstreamAdUrlCallback callback);


}
