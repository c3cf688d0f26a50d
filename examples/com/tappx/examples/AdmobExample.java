/*
 * Drives AdmobAdapter as the AdMob host would, in a fixed order. The endpoint URL is pointed at a
 * StubAdServer first. A banner and then an interstitial are loaded through AdmobHostLog's load
 * callback, and each is waited for by event name and then used. A last banner load is made with an
 * empty parameter. host.unit is switched before each load so that the events recorded for it carry
 * that ad's name.
 */
package com.tappx.examples;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.tappx.core.ComponentHolder;
import com.tappx.core.TestSupport;
import com.tappx.sdk.adapters.AdmobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.StubAdServer;

/**
 * The AdMob host's part: it calls the adapter class for a banner, whose view it takes, and for an
 * interstitial, which it shows, against the stand-in ad server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobExample {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdmobHostLog host = new AdmobHostLog();

    @Test
    public void run() throws Exception {
        StubAdServer server = new StubAdServer(0, "demo-key");
        // This must come before any load, because the loader reads the endpoint URL at the moment
        // each request is made.
        ComponentHolder.getInstance(activity).settings.setEndpointUrl(server.adUrl());
        AdmobAdapter adapter = new AdmobAdapter();

        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, parameter("demo-key")), host.loadCallback());
        await("banner loaded");
        // host.ad holds whatever the latest successful load returned, so it is read right after
        // that load's own wait.
        activity.setContentView(((MediationBannerAd) host.ad).getView());
        System.out.println("host shows the banner view " + ((MediationBannerAd) host.ad).getView());

        host.unit = "interstitial";
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, parameter("demo-key")),
                host.loadCallback());
        await("interstitial loaded");
        ((MediationInterstitialAd) host.ad).showAd(activity);
        // Closes the full-screen ad that showAd opened, as a user would.
        FullScreenAd.showing.close();

        host.unit = "empty parameter";
        // No wait follows this load; the server is stopped straight after it.
        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, parameter("")), host.loadCallback());
        server.stop();
    }

    private static Bundle parameter(String value) {
        Bundle parameters = new Bundle();
        parameters.putString("parameter", value);
        return parameters;
    }

    /**
     * The match is against whole entries, which carry the unit in front, so "banner loaded"
     * matches only an entry recorded while unit was "banner".
     */
    private void await(String event) throws InterruptedException {
        TestSupport.runMainUntil(() -> host.events.contains(event));
    }
}
