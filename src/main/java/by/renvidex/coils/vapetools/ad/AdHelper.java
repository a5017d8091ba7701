package by.renvidex.coils.vapetools.ad;

import android.content.Context;

import by.renvidex.coils.vapetools.FreeChecker;
import by.renvidex.coils.vapetools.free.FirstActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {
    // The app's full-screen ad unit.
    private static final String FULL_SCREEN_AD_ID = "full_screen";

    /**
     * Counts one pick. When FreeChecker says so (every 5th pick while ads are on), a full-screen ad
     * is requested; it shows as soon as it has loaded. The full program, whose process never sets
     * the free FirstActivity, shows no ads: there nothing is counted or requested.
     */
    public static void tick(Context context) {
        if(FirstActivity.activity == null || !FreeChecker.showFullScreenAd(context)) {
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
