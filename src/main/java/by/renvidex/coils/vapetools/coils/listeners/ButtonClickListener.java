package by.renvidex.coils.vapetools.coils.listeners;

import android.view.View;

import by.renvidex.coils.vapetools.coils.CoilsFragment;
import by.renvidex.coils.vapetools.coils.view.VoltageSeekBar;
import by.renvidex.coils.vapetools.free.R;

/**
 * One listener for the -/+ buttons of the voltage, the bar's min and max voltage and the wraps,
 * told apart by view id.
 */
public class ButtonClickListener implements View.OnClickListener {

    /**
     * The bar's span changes by one volt.
     */
    private static final int MAX_STEP = (int) Math.round(1d / VoltageSeekBar.STEP);

    private CoilsFragment fragment;

    public ButtonClickListener(CoilsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VoltageSeekBar seekBar = fragment.getSeekBarVoltage();
        int id = v.getId();
        if (id == R.id.voltageMinus) {
            // The seek bar listener recalculates on the progress change.
            seekBar.setProgress(seekBar.getProgress() - 1);
        } else if (id == R.id.voltagePlus) {
            seekBar.setProgress(seekBar.getProgress() + 1);
        } else if (id == R.id.roundMinus) {
            fragment.minusRound();
        } else if (id == R.id.roundPlus) {
            fragment.plusRound();
        } else {
            // The bar's bounds move, the chosen voltage stays where it still fits.
            double voltage = seekBar.getValue();
            if (id == R.id.minVoltageMinus && seekBar.getMinVoltage() > 0) {
                seekBar.setMinVoltage(seekBar.getMinVoltage() - 1);
            } else if (id == R.id.minVoltagePlus) {
                seekBar.setMinVoltage(seekBar.getMinVoltage() + 1);
            } else if (id == R.id.maxVoltageMinus && seekBar.getMax() > MAX_STEP) {
                seekBar.setMax(seekBar.getMax() - MAX_STEP);
            } else if (id == R.id.maxVoltagePlus) {
                seekBar.setMax(seekBar.getMax() + MAX_STEP);
            }
            seekBar.setVoltage(voltage);
            fragment.calculate();
        }
    }
}
