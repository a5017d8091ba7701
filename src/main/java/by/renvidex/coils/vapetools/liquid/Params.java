/*
 * Stores the settings of one mix: component percentages, base percentages, volume, nicotine
 * strengths, flavoring and a per-ml factor, all as plain fields with getters and setters. It is
 * Serializable and extends BaseParam, whose getParam it implements as a one-line summary. Params3
 * can be built from a Params by way of Params2, and that path reads every field here.
 */
package by.renvidex.coils.vapetools.liquid;

import by.renvidex.coils.vapetools.recipes.BaseParam;

import java.io.Serializable;

/**
 * Plain mutable bean; no setter validates its input, so any range rules are left to the caller.
 */
public class Params extends BaseParam implements Serializable {
    private int pg;
    private int vg;
    private int ad;
    private int baseVg;
    private int basePg;
    private int baseAd;
    private double volume;
    private int type;
    private double outNicotine;
    private double baseNicotine;
    /**
     * Params3 divides this by dropOnml and then by volume to turn it into a percentage when
     * converting.
     */
    private double flavoring;
    /**
     * Divisor in that conversion; since the arithmetic is in double, zero yields Infinity or NaN
     * rather than an exception.
     */
    private int dropOnml;

    @Override
    public String getParam() {
        // The placeholders #1 to #4 are replaced in order; for example pg 50, vg 40, ad 10 and
        // outNicotine 3 give "PG(50)/VG(40)/AD(10)" followed by the nicotine part with "3.0",
        // since a double prints with a decimal.
        String params = "PG(#1)/VG(#2)/AD(#3) - Ni\u0441(#4)";
        params = params.replace("#1", String.valueOf(pg));
        params = params.replace("#2", String.valueOf(vg));
        params = params.replace("#3", String.valueOf(ad));
        params = params.replace("#4", String.valueOf(outNicotine));
        return params;
    }

    public int getPg() {
        return pg;
    }

    public int getVg() {
        return vg;
    }

    public int getAd() {
        return ad;
    }

    public int getBaseVg() {
        return baseVg;
    }

    public int getBasePg() {
        return basePg;
    }

    public int getBaseAd() {
        return baseAd;
    }

    public double getVolume() {
        return volume;
    }

    public int getType() {
        return type;
    }

    public double getOutNicotine() {
        return outNicotine;
    }

    public double getBaseNicotine() {
        return baseNicotine;
    }

    public double getFlavoring() {
        return flavoring;
    }

    public int getDropOnml() {
        return dropOnml;
    }

    public void setPg(int pg) {
        this.pg = pg;
    }

    public void setVg(int vg) {
        this.vg = vg;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public void setBaseVg(int baseVg) {
        this.baseVg = baseVg;
    }

    public void setBasePg(int basePg) {
        this.basePg = basePg;
    }

    public void setBaseAd(int baseAd) {
        this.baseAd = baseAd;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOutNicotine(double outNicotine) {
        this.outNicotine = outNicotine;
    }

    public void setBaseNicotine(double baseNicotine) {
        this.baseNicotine = baseNicotine;
    }

    public void setFlavoring(double flavoring) {
        this.flavoring = flavoring;
    }

    public void setDropOnml(int dropOnml) {
        this.dropOnml = dropOnml;
    }
}
