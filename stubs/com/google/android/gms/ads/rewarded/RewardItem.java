// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a reward (never granted here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
