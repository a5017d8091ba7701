// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ads are served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i(AdRequest.TAG, "initialize: stand-in, no ads");
    }
}
