/*
 * Runs the SDK end to end as an app would, in a fixed order. The privacy view is shown and
 * accepted before any ad is requested, and only then is the endpoint URL pointed at a
 * StubAdServer. A banner, an interstitial, a rewarded video and an unfilled interstitial are then
 * loaded one after another. All four share one AdEventLog, and each step waits for its exact event
 * before going on, so a missing callback stops the run at that step.
 */
package com.tappx.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenAd;
import com.tappx.core.ComponentHolder;
import com.tappx.core.SdkRegistry;
import com.tappx.core.TestSupport;
import com.tappx.internal.core.base.privacy.ConsentManager;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.PrivacyView;
import com.tappx.sdk.android.R;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxRewardedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.StubAdServer;

/**
 * An app's use of the SDK, run under Robolectric as the app's host, against the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdEventLog log = new AdEventLog();

    @Test
    public void run() throws Exception {
        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);

        PrivacyView privacy = new PrivacyView(activity);
        screen.addView(privacy);
        View content = privacy.findViewById(R.id.tappx_privacy_container_content);
        System.out.println("privacy message: " + ((TextView) privacy.findViewById(R.id.tappx_privacy_text_message)).getText());
        // The content's visibility is printed before and after each tap, which shows how the
        // switch and the Yes button change the content area.
        System.out.println("privacy content shown: " + (content.getVisibility() == View.VISIBLE));
        privacy.findViewById(R.id.tappx_privacy_container_expand_switch).performClick();
        System.out.println("tapped the switch, content shown: " + (content.getVisibility() == View.VISIBLE));
        privacy.findViewById(R.id.tappx_privacy_button_yes).performClick();
        System.out.println("tapped Yes, content shown: " + (content.getVisibility() == View.VISIBLE));
        // The value is read back with false as the default, so it prints false when nothing was
        // stored.
        System.out.println("stored consent: " + SdkRegistry.getInstance(activity).storage
                .getBoolean(ConsentManager.KEY_CONSENT_ACCEPTED, false));

        StubAdServer server = new StubAdServer(0, "demo-key");
        ComponentHolder.getInstance(activity).settings.setEndpointUrl(server.adUrl());

        TappxBanner banner = new TappxBanner(activity, "demo-key");
        banner.setListener(log);
        screen.addView(banner);
        banner.loadAd(new AdRequest());
        await("banner loaded");
        // The banner's first child is taken to be its WebView, and Robolectric's shadow gives back
        // the HTML that the WebView was loaded with.
        WebView web = (WebView) banner.getChildAt(0);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        System.out.println("banner shows: " + html);
        // (?s) lets . match newlines, and the greedy leading .* takes as much as it can. So with
        // href="a" and then href="b" in the HTML, the result is b. HTML without any href comes
        // back whole.
        String link = html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
        System.out.println("the user taps " + link);
        // Calls the WebView client as a tap on the link would. The data of the next started
        // activity shows where the tap led.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        System.out.println("browser opened: " + shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        banner.destroy();

        TappxInterstitial interstitial = new TappxInterstitial(activity, "demo-key");
        interstitial.setListener(log);
        interstitial.loadAd(new AdRequest());
        await("interstitial loaded");
        interstitial.show();
        System.out.println("the user closes the interstitial");
        FullScreenAd.showing.close();

        TappxRewardedVideo rewarded = new TappxRewardedVideo(activity, "demo-key");
        rewarded.setListener(log);
        rewarded.loadAd(new AdRequest());
        await("rewarded loaded");
        rewarded.show();
        System.out.println("the user closes the rewarded video");
        FullScreenAd.showing.close();

        // The server was started with "demo-key" only, and this key is a different one, so the
        // load ends in NO_FILL rather than an ad.
        TappxInterstitial unfilled = new TappxInterstitial(activity, "unknown-key");
        unfilled.setListener(log);
        unfilled.loadAd(new AdRequest());
        await("interstitial load failed NO_FILL");
        // The ad requests are POSTs, so these four GET lines come from other calls. Waiting for
        // them lets work still running on background threads reach the server before it stops.
        TestSupport.runMainUntil(() -> server.log.stream().filter(line -> line.startsWith("GET")).count() == 4);
        server.stop();
    }

    private void await(String event) throws InterruptedException {
        TestSupport.runMainUntil(() -> log.events.contains(event));
    }
}
