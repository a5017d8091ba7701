// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): initialization result.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
