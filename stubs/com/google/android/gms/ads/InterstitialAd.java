// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a full-screen ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.i(AdRequest.TAG, "full-screen ad requested, none shown");
    }

    public void show() {
    }
}
