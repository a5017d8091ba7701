package by.renvidex.coils.vapetools.coils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import by.renvidex.coils.vapetools.coils.calc.Calculator;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.utils.NumericUtil;

/**
 * Voltage bar: the value is minVoltage + progress * STEP volts. The stepper draws a numbered line
 * for every volt and a short line for every step.
 */
public class VoltageSeekBar extends SeekBarStepper {

    public static final double STEP = 0.1d;

    /**
     * Heat of the coil as power density over the optimal density for its diameter: the upper
     * bound of each entry of the voltage_level array (the last one has none).
     */
    private static final double[] LEVELS = {0.5d, 0.85d, 1.2d, 1.6d};
    /**
     * Colour of the heat at these ratios: cold grey, dark red, orange at the optimum, yellow,
     * pale yellow.
     */
    private static final double[] COLOR_RATIOS = {0d, 0.5d, 1d, 1.5d, 2d};
    private static final int[] COLORS = {0xff808080, 0xffb71c1c, 0xffff6d00, 0xffffd600, 0xfffff9c4};

    private int minVoltage;
    private Coil coil;
    private Runnable onDrawed;

    public VoltageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStepper();
    }

    private void initStepper() {
        int subLines = (int) Math.round(1d / STEP);
        init(getMax() / subLines + 1, subLines, true, minVoltage, getMax(), 0.45d, 0.75d, true);
        invalidate();
    }

    @Override
    public synchronized void setMax(int max) {
        // Also called by the SeekBar constructor, before this class is set up.
        super.setMax(max);
        initStepper();
    }

    public int getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(int minVoltage) {
        this.minVoltage = minVoltage;
        initStepper();
    }

    public double getValue() {
        return Math.round((minVoltage + getProgress() * STEP) * 100) / 100d;
    }

    /**
     * A voltage outside the bar widens it: the min voltage drops or the max grows.
     */
    public void setVoltage(double voltage) {
        if (voltage < minVoltage) {
            setMinVoltage(Math.max(0, (int) Math.floor(voltage)));
        }
        int progress = (int) Math.round((voltage - minVoltage) / STEP);
        if (progress > getMax()) {
            setMax(progress);
        }
        setProgress(progress);
    }

    public String getStringValue() {
        return NumericUtil.getStringFromDoubleWithRound(getValue()) + " V";
    }

    /**
     * The coil of the last calculation, for the heat level and colour.
     */
    public void updateCalcParam(Coil coil) {
        this.coil = coil;
    }

    private double getHeat() {
        if (coil == null) {
            return 0d;
        }
        return Calculator.getPowerDensity(coil) / Calculator.getOptimalPowDencity(coil.getDiameterCoil());
    }

    /**
     * Index into the voltage_level array.
     */
    public int getVoltageLevel() {
        double heat = getHeat();
        int level = 0;
        while (level < LEVELS.length && heat > LEVELS[level]) {
            level++;
        }
        return level;
    }

    public int getCurrentColor() {
        double heat = Math.min(getHeat(), COLOR_RATIOS[COLOR_RATIOS.length - 1]);
        int i = 1;
        while (i < COLOR_RATIOS.length - 1 && heat > COLOR_RATIOS[i]) {
            i++;
        }
        float f = (float) ((heat - COLOR_RATIOS[i - 1]) / (COLOR_RATIOS[i] - COLOR_RATIOS[i - 1]));
        int from = COLORS[i - 1];
        int to = COLORS[i];
        return Color.rgb(mix(Color.red(from), Color.red(to), f), mix(Color.green(from), Color.green(to), f),
                mix(Color.blue(from), Color.blue(to), f));
    }

    private static int mix(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }

    public void setOnDrawed(Runnable onDrawed) {
        this.onDrawed = onDrawed;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (onDrawed != null) {
            onDrawed.run();
        }
    }
}
