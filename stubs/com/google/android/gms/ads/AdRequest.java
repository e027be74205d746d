// Stand-in for Google Mobile Ads, which no registry here serves: no network and no real ads.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Builder takes no options, unlike the library's.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
