// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): full-screen ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
