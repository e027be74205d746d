// Stand-in for Google Mobile Ads, which no registry here serves: no network and no real ads.
package com.google.android.gms.ads.initialization;

/**
 * Empty; the library's has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
