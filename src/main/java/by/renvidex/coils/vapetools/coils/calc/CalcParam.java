/*
 * Serializable set of coil calculator inputs: wire and coil geometry, voltage, wire resistance,
 * leg length and several integer selector values. Besides the accessors, it builds a one-line
 * summary through getParam and a full dump through toString, which also appends the BaseParam
 * part.
 */
package by.renvidex.coils.vapetools.coils.calc;

import by.renvidex.coils.vapetools.coils.CoilsFragment;
import by.renvidex.coils.vapetools.recipes.BaseParam;

import java.io.Serializable;

public class CalcParam extends BaseParam implements Serializable {

    /**
     * Geometry and electrical inputs; getParam prints only diameterWire, round, coilCount and
     * wire.
     */
    private double diameterWire;
    private double diameterWireOuter;
    private double diameterCoil;
    private double round;
    private double voltage;
    private double wire;
    private double coilCount;
    private double resistanceWire;
    private double resistanceWireOuter;
    private double legLength;

    /**
     * Stored and printed by toString only; no method here reads them otherwise.
     */
    private int minVoltage;
    private int maxVoltageBar;
    private int progressVoltage;

    /**
     * typeWirePosition indexes CoilsFragment.arrayTypeWire in getParam, so it must be a valid
     * index there; typeCoil picks the summary label.
     */
    private int typeWirePosition;
    private int typeCoil;
    private int typeWireOuterPosition;

    /**
     * Stored and printed by toString only.
     */
    private int diameterType;
    private int awg;
    private int diameterTypeOuter;
    private int awgOuter;

    /**
     * Leaves every field at zero, so typeWirePosition 0 selects the first wire type until a setter
     * changes it.
     */
    public CalcParam() {
    }

    /**
     * Sets only the listed values. Outer-wire, slider, type and AWG
     * fields stay zero.
     */
    public CalcParam(double diameterWire, double diameterCoil, double round, double voltage, double wire,
                     double coilCount, double resistanceWire, double legLength) {
        this.diameterWire = diameterWire;
        this.diameterCoil = diameterCoil;
        this.round = round;
        this.voltage = voltage;
        this.wire = wire;
        this.coilCount = coilCount;
        this.resistanceWire = resistanceWire;
        this.legLength = legLength;
    }

    @Override
    public String getParam() {
        // With diameterWire 0.4, round 3.0, coilCount 2.0, wire 1.0 and typeCoil 0, this gives
        // "0.4mmx3.0 2x1 " plus arrayTypeWire[typeWirePosition] plus " [micro]". round keeps its
        // decimal form while coilCount and wire are cut to int, so 2.9 prints as 2. Any typeCoil
        // other than 0 prints " [clapton]".
        return "#1mmx#2 #3x#4 ".replace("#1", String.valueOf(diameterWire))
                .replace("#2", String.valueOf(round)).replace("#3", String.valueOf((int) coilCount)
                ).replace("#4", String.valueOf((int) wire)) + CoilsFragment.arrayTypeWire[typeWirePosition]
                + (typeCoil == 0 ? " [micro]" : " [clapton]");
    }

    @Override
    public String toString() {
        // Lists every field declared here, then appends super.toString() for the BaseParam part.
        return "CalcParam{" +
                "diameterWire=" + diameterWire +
                ", diameterWireOuter=" + diameterWireOuter +
                ", diameterCoil=" + diameterCoil +
                ", round=" + round +
                ", voltage=" + voltage +
                ", wire=" + wire +
                ", coilCount=" + coilCount +
                ", resistanceWire=" + resistanceWire +
                ", resistanceWireOuter=" + resistanceWireOuter +
                ", legLength=" + legLength +
                ", minVoltage=" + minVoltage +
                ", maxVoltageBar=" + maxVoltageBar +
                ", progressVoltage=" + progressVoltage +
                ", typeWirePosition=" + typeWirePosition +
                ", typeCoil=" + typeCoil +
                ", typeWireOuterPosition=" + typeWireOuterPosition +
                ", diameterType=" + diameterType +
                ", awg=" + awg +
                ", diameterTypeOuter=" + diameterTypeOuter +
                ", awgOuter=" + awgOuter +
                "} " + super.toString();
    }

    /**
     * Accessors return the stored values unchanged, with no conversion.
     */
    public int getAwg() {
        return awg;
    }

    public int getAwgOuter() {
        return awgOuter;
    }

    public double getCoilCount() {
        return coilCount;
    }

    public double getDiameterCoil() {
        return diameterCoil;
    }

    public int getDiameterType() {
        return diameterType;
    }

    public int getDiameterTypeOuter() {
        return diameterTypeOuter;
    }

    public double getDiameterWire() {
        return diameterWire;
    }

    public double getDiameterWireOuter() {
        return diameterWireOuter;
    }

    public double getLegLength() {
        return legLength;
    }

    public int getMaxVoltageBar() {
        return maxVoltageBar;
    }

    public int getMinVoltage() {
        return minVoltage;
    }

    public int getProgressVoltage() {
        return progressVoltage;
    }

    public double getResistanceWire() {
        return resistanceWire;
    }

    public double getResistanceWireOuter() {
        return resistanceWireOuter;
    }

    public double getRound() {
        return round;
    }

    public int getTypeCoil() {
        return typeCoil;
    }

    public int getTypeWireOuterPosition() {
        return typeWireOuterPosition;
    }

    public int getTypeWirePosition() {
        return typeWirePosition;
    }

    public double getVoltage() {
        return voltage;
    }

    public double getWire() {
        return wire;
    }

    /**
     * Setters store values unchecked, so range rules such as a valid typeWirePosition fall to the
     * callers.
     */
    public void setAwg(int awg) {
        this.awg = awg;
    }

    public void setAwgOuter(int awgOuter) {
        this.awgOuter = awgOuter;
    }

    /**
     * A fractional count is kept here but shown truncated by getParam.
     */
    public void setCoilCount(double coilCount) {
        this.coilCount = coilCount;
    }

    public void setDiameterCoil(double diameterCoil) {
        this.diameterCoil = diameterCoil;
    }

    public void setDiameterType(int diameterType) {
        this.diameterType = diameterType;
    }

    public void setDiameterTypeOuter(int diameterTypeOuter) {
        this.diameterTypeOuter = diameterTypeOuter;
    }

    public void setDiameterWire(double diameterWire) {
        this.diameterWire = diameterWire;
    }

    public void setDiameterWireOuter(double diameterWireOuter) {
        this.diameterWireOuter = diameterWireOuter;
    }

    public void setLegLength(double legLength) {
        this.legLength = legLength;
    }

    public void setMaxVoltageBar(int maxVoltageBar) {
        this.maxVoltageBar = maxVoltageBar;
    }

    public void setMinVoltage(int minVoltage) {
        this.minVoltage = minVoltage;
    }

    public void setProgressVoltage(int progressVoltage) {
        this.progressVoltage = progressVoltage;
    }

    public void setResistanceWire(double resistanceWire) {
        this.resistanceWire = resistanceWire;
    }

    public void setResistanceWireOuter(double resistanceWireOuter) {
        this.resistanceWireOuter = resistanceWireOuter;
    }

    public void setRound(double round) {
        this.round = round;
    }

    /**
     * In this class only 0 is told apart; CalcParam2 also distinguishes 1 and 2.
     */
    public void setTypeCoil(int typeCoil) {
        this.typeCoil = typeCoil;
    }

    public void setTypeWireOuterPosition(int typeWireOuterPosition) {
        this.typeWireOuterPosition = typeWireOuterPosition;
    }

    public void setTypeWirePosition(int typeWirePosition) {
        this.typeWirePosition = typeWirePosition;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public void setWire(double wire) {
        this.wire = wire;
    }
}
