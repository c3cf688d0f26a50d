// Stand-in for the ironSource mediation SDK (not served by any reachable registry): the banner size
// its host hands to a banner adapter.
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    /**
     * Public fields; ironSource's size offers getWidth and getHeight.
     */
    public final int width;
    public final int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
