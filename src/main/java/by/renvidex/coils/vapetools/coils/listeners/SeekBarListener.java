package by.renvidex.coils.vapetools.coils.listeners;

import android.widget.SeekBar;

import by.renvidex.coils.vapetools.coils.CoilsFragment;

/**
 * Recalculates on every progress change. A progress the user drags is snapped to a multiple of
 * step (1 keeps every position).
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private CoilsFragment fragment;
    private int step;

    public SeekBarListener(CoilsFragment fragment, int step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && progress % step != 0) {
            // setProgress calls back here with the snapped value.
            seekBar.setProgress(Math.round(progress / (float) step) * step);
            return;
        }
        fragment.calculate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
