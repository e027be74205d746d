// Stand-in for Google Mobile Ads, which no registry here serves: no network and no real ads.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner's height in dp; its width is the container's. */
public class AdSize {
    private static final int BANNER_HEIGHT = 50;

    final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /**
     * Fixed 50 dp height; the library's depends on width.
     */
    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(BANNER_HEIGHT);
    }
}
