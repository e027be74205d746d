// Stand-in for Google Mobile Ads, which no registry here serves: no network and no real ads.
package com.google.android.gms.ads;

/**
 * Only onAdClosed; the library class has more callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
