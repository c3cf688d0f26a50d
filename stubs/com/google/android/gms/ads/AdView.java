// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): only looked up by
// name, to tell whether the SDK is present.
package com.google.android.gms.ads;

/**
 * Empty, unlike the SDK's AdView, a banner view group.
 */
public class AdView {
}
