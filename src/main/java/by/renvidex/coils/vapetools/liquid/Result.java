/*
 * Holds one liquid calculation: error and warning messages, per-flavor names, millilitres and
 * drops in three lists, and the amounts of base, PG, VG, AD and total volume. Fields start as null
 * and zero, so a reader checks error before the rest.
 */
package by.renvidex.coils.vapetools.liquid;

import java.util.List;

/**
 * Output of LiquidCalculator. With an error only the message is set. Volumes are in ml; the three
 * flavoring lists are read by the same index.
 */
public class Result {
    private String error;
    private String warning;
    private List<String> flavoringName;
    private List<Double> flavoringMl;
    private List<Double> flavoringDrops;
    private double base;
    private double pg;
    private double vg;
    private double ad;
    private double volume;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public List<String> getFlavoringName() {
        return flavoringName;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getFlavoringName; nothing here checks that the three lists have equal length.
     */
    public void setFlavoringName(List<String> flavoringName) {
        this.flavoringName = flavoringName;
    }

    public List<Double> getFlavoringMl() {
        return flavoringMl;
    }

    /**
     * Same as the names: stored by reference, and kept index-aligned with the names by whoever
     * fills it.
     */
    public void setFlavoringMl(List<Double> flavoringMl) {
        this.flavoringMl = flavoringMl;
    }

    public List<Double> getFlavoringDrops() {
        return flavoringDrops;
    }

    public void setFlavoringDrops(List<Double> flavoringDrops) {
        this.flavoringDrops = flavoringDrops;
    }

    public double getBase() {
        return base;
    }

    public void setBase(double base) {
        this.base = base;
    }

    public double getPg() {
        return pg;
    }

    public void setPg(double pg) {
        this.pg = pg;
    }

    public double getVg() {
        return vg;
    }

    public void setVg(double vg) {
        this.vg = vg;
    }

    public double getAd() {
        return ad;
    }

    public void setAd(double ad) {
        this.ad = ad;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
