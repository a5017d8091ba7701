// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a rewarded ad that never loads,
// so no reward is ever granted.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    // The SDK's "no fill" error code.
    private static final int ERROR_CODE_NO_FILL = 3;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        Log.i(AdRequest.TAG, "rewarded ad requested, none available");
        callback.onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
