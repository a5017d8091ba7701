/*
 * Holds the raw numbers of one calculation and turns each into display text with its unit only
 * when a getter is called, so the stored values are never rounded. Power density is the only value
 * also given raw, and only to code in the same package.
 */
package by.renvidex.coils.vapetools.coils.calc;

import by.renvidex.coils.vapetools.utils.NumericUtil;

/**
 * Result of Calculator.calc. The getters give the text for the result fields, with units.
 */
public class CalcResult {

    private double resistance, current, power, length, lengthOuter, powerDensity, coilLength;

    /**
     * Ohm, A, W, mm of inner and outer wire, W/mm^2, mm.
     */
    public CalcResult(double resistance, double current, double power, double length, double lengthOuter,
                      double powerDensity, double coilLength) {
        this.resistance = resistance;
        this.current = current;
        this.power = power;
        this.length = length;
        this.lengthOuter = lengthOuter;
        this.powerDensity = powerDensity;
        this.coilLength = coilLength;
    }

    public String getResistance() {
        // Rounded to three decimals before formatting: 0.31249 ohm becomes 312.49, then 312, then
        // 0.312.
        return NumericUtil.getStringFromDouble(Math.round(resistance * 1000) / 1000d) + " \u03a9";
    }

    public String getCurrent() {
        return NumericUtil.getStringFromDoubleWithRound(current) + " A";
    }

    public String getPower() {
        return NumericUtil.getStringFromDoubleWithRound(power) + " W";
    }

    public String getLength() {
        return NumericUtil.getStringFromDoubleWithFullRound(length) + " mm";
    }

    public String getLengthOuter() {
        return NumericUtil.getStringFromDoubleWithFullRound(lengthOuter) + " mm";
    }

    public String getPowerDensity() {
        // Stored in W/mm² but shown in mW/mm², so a stored 0.25 is displayed as 250.
        return NumericUtil.getStringFromDoubleWithFullRound(powerDensity * 1000) + " mW/mm\u00b2";
    }

    public String getCoilLength() {
        return NumericUtil.getStringFromDoubleWithRound(coilLength) + " mm";
    }

    double getPowerDensityValue() {
        return powerDensity;
    }
}
