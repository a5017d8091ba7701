package by.renvidex.coils.vapetools.ad;

import android.content.Context;

import by.renvidex.coils.vapetools.FreeChecker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {
    // The ads SDK's published test unit for full-screen ads.
    private static final String FULL_SCREEN_AD_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Counts one pick. When FreeChecker says so (every 5th pick while ads are on), a full-screen ad
     * is requested; it shows as soon as it has loaded.
     */
    public static void tick(Context context) {
        if(!FreeChecker.showFullScreenAd(context)) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(FULL_SCREEN_AD_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
        FreeChecker.adShow(context);
    }
}
