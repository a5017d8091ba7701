// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): rewarded ad events.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem reward);
}
