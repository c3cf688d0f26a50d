/*
 * Each loadAd builds a fixed-size banner request and sends it through its own HttpAdLoader. On
 * success, show replaces any earlier WebView with a new one holding the returned HTML. The
 * WebViewClient catches every navigation: MRAID expand and close become listener calls, and any
 * other URL opens in an external activity and counts as a click. destroy cancels the pending
 * request and tears down the WebView. The listener must be set before loadAd, because every path
 * calls it without a null check.
 */
package com.tappx.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tappx.a.a.a.markup.AdLoader;
import com.tappx.a.a.a.markup.HttpAdLoader;
import com.tappx.sdk.internal.core.model.BannerRequest;
import com.tappx.sdk.internal.core.model.BannerResponse;

/**
 * A 320x50 banner: the ad server's markup shown in a WebView. A followed link opens in the browser
 * and counts as a click; the MRAID commands expand and close report the ad's size changes.
 */
public class TappxBanner extends FrameLayout {

    private final String appKey;
    private final AdLoader adLoader;
    private TappxBannerListener listener;
    /**
     * Handle of the latest request, kept so destroy can cancel it.
     */
    private AdLoader.AdRequest pending;
    /**
     * The WebView showing the current ad; null before the first load and after destroy.
     */
    private WebView webView;

    public TappxBanner(Context context, String appKey) {
        super(context);
        this.appKey = appKey;
        this.adLoader = new HttpAdLoader(context);
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        // The size is fixed here; the builder offers no way to ask for another size.
        com.tappx.core.AdRequest request = adRequest.toRequest(appKey, "banner", com.tappx.core.AdRequest.TYPE_BANNER);
        request.width = 320;
        request.height = 50;
        // The error's constant name must match a TappxAdError constant, or valueOf throws
        // IllegalArgumentException.
        pending = adLoader.requestBanner(new BannerRequest(request), this::show,
                error -> listener.onBannerLoadFailed(this, TappxAdError.valueOf(error.name())));
    }

    private void show(BannerResponse response) {
        // The old WebView is removed and destroyed first, so only one ad is shown at a time.
        destroyWebView();
        webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so a command URL with parameters after expand still counts as
                // expand.
                if (url.startsWith("mraid://expand")) {
                    listener.onBannerExpanded(TappxBanner.this);
                } else if (url.startsWith("mraid://close")) {
                    listener.onBannerCollapsed(TappxBanner.this);
                } else {
                    // NEW_TASK is needed because the banner's context may not be an Activity.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    listener.onBannerClicked(TappxBanner.this);
                }
                // Returning true means the WebView never navigates on its own; every URL is
                // handled in this method.
                return true;
            }
        });
        // A null base URL loads the markup with no origin, so relative links in it do not resolve
        // to a server.
        webView.loadDataWithBaseURL(null, response.html, "text/html", "UTF-8", null);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reported as soon as the view is added, before the page has finished loading.
        listener.onBannerLoaded(this);
    }

    private void destroyWebView() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Drops a pending load and the shown ad.
     */
    public void destroy() {
        // Null only when loadAd was never called; otherwise the latest handle is cancelled.
        if (pending != null) {
            adLoader.cancel(pending);
        }
        destroyWebView();
    }
}
