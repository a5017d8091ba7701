// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an empty ad request.
package com.google.android.gms.ads;

public class AdRequest {
    // Log tag of every stand-in ad call.
    public static final String TAG = "AdsStandIn";

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
