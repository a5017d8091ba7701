/*
 * Displays whether ads are on and lets the user switch them off by watching a rewarded ad. The
 * button starts a load, the ad is shown as soon as it loads, and only the earned-reward callback
 * stores the ad-free period through FreeChecker and refreshes the label. A failed load just shows
 * a toast.
 */
package by.renvidex.coils.vapetools.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.FreeChecker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.DateFormat;

/**
 * Shows whether ads are on, or until when they are off, and offers to turn them off for
 * FreeChecker's period by watching a rewarded ad. Only the ad's reward turns them off.
 */
public class AdFragment extends Fragment {
    // The app's rewarded ad unit.
    private static final String REWARDED_AD_ID = "rewarded";

    /**
     * Kept from onCreateView so updateState can rewrite it later, when the reward arrives.
     */
    private TextView adState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad, container, false);
        adState = view.findViewById(R.id.adState);
        view.findViewById(R.id.disableAdBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRewardedAd();
            }
        });
        // Run once at creation so the label shows the stored state before any tap.
        updateState();
        return view;
    }

    private void updateState() {
        if(FreeChecker.isEnabledAd(getContext())) {
            adState.setText(R.string.shell_ad_on);
        } else {
            // The end date is formatted with the device's default locale and default date and time
            // styles.
            String date = DateFormat.getDateTimeInstance().format(FreeChecker.getEndFreeAdDate(getContext()));
            adState.setText(getString(R.string.shell_ad_off, date));
        }
    }

    private void loadRewardedAd() {
        // A new ad object is made on every tap, so repeated taps start separate loads.
        final RewardedAd rewardedAd = new RewardedAd(getContext(), REWARDED_AD_ID);
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                rewardedAd.show(getActivity(), new RewardedAdCallback() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // The ad-free period is stored first, so updateState then finds ads off
                        // and shows the end date.
                        FreeChecker.disableAd(getContext());
                        updateState();
                    }
                });
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Only a toast is shown, and the label keeps its previous text.
                Toast.makeText(getContext(), R.string.shell_ad_not_loaded, Toast.LENGTH_LONG).show();
            }
        });
    }
}
