/*
 * Plays the ironSource host. The adapter is initialised with the same AdData that later loads
 * every unit; its APP_KEY entry is what IronSourceLoadParams reads as the app key. Banner,
 * interstitial and rewarded units are created from one NetworkSettings, then loaded, waited for by
 * event and shown in turn. host.unit is renamed before each unit so its events can be told apart.
 * A last interstitial loads with an empty AdData.
 */
package com.tappx.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.FullScreenAd;
import com.ironsource.adapters.custom.tappx.TappxCustomAdapter;
import com.ironsource.adapters.custom.tappx.TappxCustomBanner;
import com.ironsource.adapters.custom.tappx.TappxCustomInterstitial;
import com.ironsource.adapters.custom.tappx.TappxCustomRewardedVideo;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.tappx.a.IronSourceLoadParams;
import com.tappx.core.ComponentHolder;
import com.tappx.core.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import adserver.StubAdServer;

/**
 * The ironSource host's part: it creates the network's adapter and ad units with their settings,
 * loads and shows each, against the stand-in ad server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceExample {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final IronSourceHostLog host = new IronSourceHostLog();
    private final NetworkSettings settings = new NetworkSettings("Tappx");

    @Test
    public void run() throws Exception {
        StubAdServer server = new StubAdServer(0, "demo-key");
        // This is set before any unit loads, because each request reads the endpoint URL at the
        // moment it is made.
        ComponentHolder.getInstance(activity).settings.setEndpointUrl(server.adUrl());
        AdData adData = new AdData(Collections.singletonMap(IronSourceLoadParams.APP_KEY, "demo-key"));

        TappxCustomAdapter adapter = new TappxCustomAdapter();
        // host.unit is still "network" at this point, so events from initialisation are recorded
        // as "network ...".
        adapter.init(adData, activity, host);
        System.out.println("network SDK version " + adapter.getNetworkSDKVersion() + ", adapter version " + adapter.getAdapterVersion());

        host.unit = "banner";
        TappxCustomBanner banner = new TappxCustomBanner(settings);
        banner.loadAd(adData, activity, ISBannerSize.BANNER, host);
        // Waits for "banner opened", not "loaded". The view that the load handed over is in
        // host.bannerView.
        await("banner opened");
        WebView web = (WebView) ((ViewGroup) host.bannerView).getChildAt(0);
        // Uses the same link extraction as AppExample: the last href in the banner's HTML, which
        // is then tapped through the WebView client.
        String link = shadowOf(web).getLastLoadDataWithBaseURL().data.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        banner.destroyAd(adData);

        host.unit = "interstitial";
        TappxCustomInterstitial interstitial = new TappxCustomInterstitial(settings);
        interstitial.loadAd(adData, activity, host);
        await("interstitial loaded");
        // Shows the ad only when the unit reports one ready for this AdData.
        if (interstitial.isAdAvailable(adData)) {
            interstitial.showAd(adData, activity, host);
        }
        FullScreenAd.showing.close();

        host.unit = "rewarded";
        TappxCustomRewardedVideo rewarded = new TappxCustomRewardedVideo(settings);
        rewarded.loadAd(adData, activity, host);
        await("rewarded loaded");
        if (rewarded.isAdAvailable(adData)) {
            rewarded.showAd(adData, activity, host);
        }
        FullScreenAd.showing.close();

        host.unit = "empty key";
        // The empty AdData carries no app key, and no wait follows before the server stops.
        new TappxCustomInterstitial(settings).loadAd(new AdData(Collections.emptyMap()), activity, host);
        server.stop();
    }

    private void await(String event) throws InterruptedException {
        TestSupport.runMainUntil(() -> host.events.contains(event));
    }
}
