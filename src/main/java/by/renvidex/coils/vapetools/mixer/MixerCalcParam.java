/*
 * Holds the settings of two liquids, each with whole-number PG, VG and AD values plus a double
 * amount and strength, as plain getter/setter state on top of BaseParam. getParam condenses both
 * liquids into one summary line, while toString dumps every field, including the amounts that the
 * summary leaves out.
 */
package by.renvidex.coils.vapetools.mixer;

import by.renvidex.coils.vapetools.recipes.BaseParam;

public class MixerCalcParam extends BaseParam {
    private int pg1;
    private int pg2;
    private int vg1;
    private int vg2;
    private int ad1;
    private int ad2;
    private double amount1;
    private double amount2;
    private double strength1;
    private double strength2;

    @Override
    public String getParam() {
        // The first liquid's segment comes first, then " + ", then the second's; both segments are
        // built by the same template in liqToStr, so they share one format.
        return liqToStr(pg1, vg1, ad1, strength1) + " + " + liqToStr(pg2, vg2, ad2, strength2);
    }

    /**
     * Fills the template's placeholders #1 to #4 with pg, vg, ad and strength in that order. The
     * values are numbers and never contain '#', so a later replace cannot hit text inserted by an
     * earlier one. strength goes through String.valueOf(double), so 3 prints as "3.0" and pg=30
     * prints as "30".
     */
    private String liqToStr(int pg, int vg, int ad, double strength) {
        return "PG(#1)/VG(#2)/AD(#3)/Ni\u0441(#4)".replace("#1", String.valueOf(pg))
                .replace("#2", String.valueOf(vg))
                .replace("#3", String.valueOf(ad))
                .replace("#4", String.valueOf(strength))
                ;
    }


    @Override
    public String toString() {
        return "MixerCalcParam{" +
                "amount1=" + amount1 +
                ", amount2=" + amount2 +
                ", strength1=" + strength1 +
                ", strength2=" + strength2 +
                ", pg1=" + pg1 +
                ", pg2=" + pg2 +
                ", vg1=" + vg1 +
                ", vg2=" + vg2 +
                ", ad1=" + ad1 +
                ", ad2=" + ad2 +
                '}';
    }

    public int getAd1() {
        return ad1;
    }

    public int getAd2() {
        return ad2;
    }

    public double getAmount1() {
        return amount1;
    }

    public double getAmount2() {
        return amount2;
    }

    public int getPg1() {
        return pg1;
    }

    public int getPg2() {
        return pg2;
    }

    public double getStrength1() {
        return strength1;
    }

    public double getStrength2() {
        return strength2;
    }

    public int getVg1() {
        return vg1;
    }

    public int getVg2() {
        return vg2;
    }

    public void setAd1(int ad1) {
        this.ad1 = ad1;
    }

    public void setAd2(int ad2) {
        this.ad2 = ad2;
    }

    public void setAmount1(double amount1) {
        this.amount1 = amount1;
    }

    public void setAmount2(double amount2) {
        this.amount2 = amount2;
    }

    public void setPg1(int pg1) {
        this.pg1 = pg1;
    }

    public void setPg2(int pg2) {
        this.pg2 = pg2;
    }

    public void setStrength1(double strength1) {
        this.strength1 = strength1;
    }

    public void setStrength2(double strength2) {
        this.strength2 = strength2;
    }

    public void setVg1(int vg1) {
        this.vg1 = vg1;
    }

    public void setVg2(int vg2) {
        this.vg2 = vg2;
    }
}
