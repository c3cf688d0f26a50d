// Stand-in for the Google Mobile Ads SDK (not served by any reachable registry): an earned reward.
package com.google.android.gms.ads.rewarded;

/**
 * In the SDK, an interface with getAmount and getType.
 */
public class RewardItem {

    public final int amount;
    public final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }
}
