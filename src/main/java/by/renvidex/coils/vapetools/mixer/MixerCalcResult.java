/*
 * Holds the outcome of one mix as whole-number PG, VG and AD percentages plus a double strength
 * and amount. MixerFragment.calc reads every getter to fill its result labels after MixerCalc.calc
 * returns one of these.
 */
package by.renvidex.coils.vapetools.mixer;

public class MixerCalcResult {
    private int pg;
    private int vg;
    private int ad;
    private double strength;
    private double amount;

    public int getAd() {
        return ad;
    }

    public double getAmount() {
        return amount;
    }

    public int getPg() {
        return pg;
    }

    public double getStrength() {
        return strength;
    }

    public int getVg() {
        return vg;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPg(int pg) {
        this.pg = pg;
    }

    public void setStrength(double strength) {
        this.strength = strength;
    }

    public void setVg(int vg) {
        this.vg = vg;
    }
}
