/*
 * Holds the output of BaseFlavorCalc.calc: base and per-flavor amounts in ml, the total volume,
 * the mix's nicotine strength, and its VG, AD and PG percentages. A result built with an error
 * message leaves every number at zero and the flavor list empty. BaseFlavorFragment reads the
 * getters to fill its display.
 */
package by.renvidex.coils.vapetools.baseflavor;

import java.util.ArrayList;
import java.util.List;

public class BaseFlavorResult {
    /**
     * getFlavors returns this same list, and calc appends rows to it directly instead of going
     * through setFlavors.
     */
    private List<Flavor> flavors = new ArrayList<>();
    private double base;
    private double strength;
    private double volume;
    private String error;
    private double pg;
    private double vg;
    private double ad;

    public BaseFlavorResult() {}

    public BaseFlavorResult(String error) {
        this.error = error;
    }

    public double getAd() {
        return ad;
    }

    public double getBase() {
        return base;
    }

    public String getError() {
        return error;
    }

    public List<Flavor> getFlavors() {
        return flavors;
    }

    public double getPg() {
        return pg;
    }

    public double getStrength() {
        return strength;
    }

    public double getVg() {
        return vg;
    }

    public double getVolume() {
        return volume;
    }

    public void setAd(double ad) {
        this.ad = ad;
    }

    public void setBase(double base) {
        this.base = base;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFlavors(List<Flavor> flavors) {
        this.flavors = flavors;
    }

    public void setPg(double pg) {
        this.pg = pg;
    }

    public void setStrength(double strength) {
        this.strength = strength;
    }

    public void setVg(double vg) {
        this.vg = vg;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    /**
     * One flavor row: its name and its ml for the requested volume. It is package-private, so only
     * this package builds or reads it.
     */
    static class Flavor {
        public String name;
        public double ml;

        public Flavor(String name, double ml) {
            this.name = name;
            this.ml = ml;
        }
    }
}
