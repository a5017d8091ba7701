/*
 * Listens to the PG, VG and AD bars and keeps their sum at 100 by moving the other bars whenever
 * one changes. Each callback refreshes the percentage labels, reports the moved bar to an optional
 * RepeatSeekListener, rebalances, and then calls the ChangeListener. The inProgress flag stops the
 * bars this method moves from triggering a second round of balancing. The AD bar and its label may
 * be null, and AD then counts as 0.
 */
package by.renvidex.coils.vapetools.liquid;

import android.widget.SeekBar;
import android.widget.TextView;

import by.renvidex.coils.vapetools.common.ChangeListener;

public class PgVgAdSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Type codes passed to RepeatSeekListener.change to say which bar moved.
     */
    public static final int PG = 0;
    public static final int VG = 1;
    public static final int AD = 2;
    RepeatSeekListener listener;
    SeekBar pgSeek;
    SeekBar vgSeek;
    SeekBar adSeek;
    TextView pgText;
    TextView vgText;
    TextView adText;
    ChangeListener changeListener;
    /**
     * Set while this class moves bars itself, so the callbacks those moves raise return early;
     * callers can also set it through setInProgress.
     */
    boolean inProgress = false;

    public PgVgAdSeekBarListener(ChangeListener changeListener, SeekBar pgSeek, SeekBar vgSeek, SeekBar adSeek, TextView pgText, TextView vgText, TextView adText) {
        this.changeListener = changeListener;
        this.pgSeek = pgSeek;
        this.vgSeek = vgSeek;
        this.adSeek = adSeek;
        this.pgText = pgText;
        this.vgText = vgText;
        this.adText = adText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All three values are read fresh on each call rather than taken from the progress
        // argument, so the labels match the bars even during nested callbacks.
        int pgProgress = pgSeek.getProgress();
        int vgProgress = vgSeek.getProgress();
        int adProgress = adSeek == null ? 0 : adSeek.getProgress();
        pgText.setText(pgProgress + "%");
        vgText.setText(vgProgress + "%");
        if (adText != null) {
            adText.setText(adProgress + "%");
        }


        // A bar that matches none of the three is reported as PG.
        int type = PG;
        if (seekBar == vgSeek) {
            type = VG;
        }
        if (seekBar == pgSeek) {
            type = PG;
        }
        if (seekBar == adSeek) {
            type = AD;
        }
        // Called before the guard, so it also sees the changes this class makes to the other bars.
        if (listener != null) {
            listener.change(type, progress);
        }

            // Keep PG + VG + AD at 100% without reacting to our own adjustments
            if (inProgress) {
                return;
            }
            // Example: vg 60 with ad 20 sets pg to 20, and vg 90 with ad 20 sets pg to 0 and ad to
            // 10. The first two cases leave inProgress false, so the PG callback re-enters and
            // computes the vg value the bar already holds.
            if (seekBar == vgSeek) {
                if(adProgress == 0) {
                    pgSeek.setProgress(100 - vgProgress);
                } else if(vgProgress + adProgress < 100) {
                    pgSeek.setProgress(100 - vgProgress - adProgress);
                } else {
                    inProgress = true;
                    pgSeek.setProgress(0);
                    if(adSeek != null) {
                        adSeek.setProgress(100 - vgProgress);
                    }
                    inProgress = false;
                }
            }

            // Example: pg 70 with ad 0 sets vg to 30, and pg 90 with ad 20 sets vg to 0 and ad to
            // 10.
            if (seekBar == pgSeek) {
                if(adProgress == 0) {
                    inProgress = true;
                    vgSeek.setProgress(100 - pgProgress);
                    inProgress = false;
                } else {
                    if(pgProgress + adProgress < 100){
                        inProgress = true;
                        vgSeek.setProgress(100 - pgProgress - adProgress);
                        inProgress = false;
                    } else {
                        inProgress = true;
                        vgSeek.setProgress(0);
                        if(adSeek != null) {
                            adSeek.setProgress(100 - pgProgress);
                        }
                        inProgress = false;
                    }
                }
            }

            // Example: pg 50, vg 30 and ad 10 set pg to 60, while ad 80 with vg 30 sets pg to 0
            // and vg to 20. Both of the first two cases compute pg the same way.
            if (seekBar == adSeek) {
                if(pgProgress + vgProgress + adProgress < 100){
                    inProgress = true;
                    pgSeek.setProgress(100 - adProgress - vgProgress);
                    inProgress = false;
                } else {
                    if(vgProgress + adProgress < 100){
                        inProgress = true;
                        pgSeek.setProgress(100 - adProgress - vgProgress);
                        inProgress = false;
                    } else {
                        inProgress = true;
                        pgSeek.setProgress(0);
                        vgSeek.setProgress(100 - adProgress);
                        inProgress = false;
                    }
                }
            }


        // Reached only by callbacks that passed the guard, so it is not called for changes made
        // while inProgress is true.
        changeListener.onChange();
    }

    /**
     * Touch start and stop need no handling, because balancing is driven entirely by progress
     * changes.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * A caller that sets this to true must reset it to false, or every later move skips both
     * balancing and onChange.
     */
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Optional; when null, changes are simply not reported to it.
     */
    public void setListener(RepeatSeekListener listener) {
        this.listener = listener;
    }
}
