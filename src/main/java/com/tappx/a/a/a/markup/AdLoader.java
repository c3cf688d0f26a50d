/*
 * Declares how banner and interstitial ads are requested and cancelled. Each request method takes
 * a request model, a success callback for the matching response type and an error callback typed
 * by ErrorCode. It returns an AdRequest handle that cancel accepts.
 */
package com.tappx.a.a.a.markup;

import com.tappx.core.ErrorCallback;
import com.tappx.core.SuccessCallback;
import com.tappx.sdk.internal.core.model.BannerRequest;
import com.tappx.sdk.internal.core.model.BannerResponse;
import com.tappx.sdk.internal.core.model.InterstitialRequest;
import com.tappx.sdk.internal.core.model.InterstitialResponse;

public interface AdLoader {

    /**
     * Failure categories passed to the error callback of either request method.
     */
    enum ErrorCode {
        NETWORK_ERROR,
        DEVELOPER_ERROR,
        SERVER_ERROR,
        NO_FILL
    }

    /**
     * Opaque handle with a package-private constructor, so only classes in this package can create
     * one.
     */
    public class AdRequest {

        /*package*/ AdRequest() {
        }
    }

    public AdRequest requestBanner(BannerRequest request, SuccessCallback<BannerResponse> onSuccess, ErrorCallback<ErrorCode> onError);

    public AdRequest requestInterstitial(InterstitialRequest request, SuccessCallback<InterstitialResponse> onSuccess, ErrorCallback<ErrorCode> onError);

    /**
     * Cancels an ad request.
     *
     * @param adRequest The request to cancel.
     */
    public void cancel(AdRequest adRequest);
}
