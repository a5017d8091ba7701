/*
 * Extends Params2 with text forms of the nicotine and volume inputs, a list of flavoring
 * percentages and a flavoring mode flag. The copying constructor brings an older Params2 forward,
 * rewriting its single flavoring value as one percentage entry. Each constructor stamps version
 * "3", and the flavoring list is created lazily so that callers always get a list to add to.
 */
package by.renvidex.coils.vapetools.liquid;

import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.util.ArrayList;
import java.util.List;

public class Params3 extends Params2 {
    /**
     * Mode values for typeFlavoring; the conversion constructor always selects percentage.
     */
    public static final int FLAVORING_PERCENTAGE = 0;
    public static final int FLAVORING_DROPS = 1;
    /**
     * Text forms of the numeric fields; only the conversion constructor fills them from the
     * numbers, and the no-argument constructor leaves them null.
     */
    private String outNicotineTxt;
    private String baseNicotineTxt;
    private String volumeTxt;
    private List<Double> flavors;
    private int typeFlavoring;

    /**
     * Sets only the version; every other field keeps its default and flavors stays null until
     * getFlavors is first called.
     */
    public Params3() {
        setVersion("3");
    }

    public Params3(Params2 params) {
        setVersion("3");
        this.setPg(params.getPg());
        this.setVg(params.getVg());
        this.setAd(params.getAd());
        this.setType(params.getType());
        this.setBaseNicotine(params.getBaseNicotine());
        this.setOutNicotine(params.getOutNicotine());
        this.setVolume(params.getVolume());
        this.setBasePg(params.getBasePg());
        this.setBaseVg(params.getBaseVg());
        this.setBaseAd(params.getBaseAd());
        this.setDropOnml(params.getDropOnml());
        this.setName(params.getName());
        this.setFileName(params.getFileName());

        // Older versions stored flavoring in drops; convert it to a percentage of the volume
        typeFlavoring = FLAVORING_PERCENTAGE;
        // Example: flavoring 40, dropOnml 20 and volume 30 give 2, then 2 / 30 * 100 = 6.666…,
        // stored as 6.67.
        double drops = params.getFlavoring() / getDropOnml();
        getFlavors().add(toPercentagePrecision((drops/getVolume())*100));
        baseNicotineTxt = NumericUtil.getStringFromDouble(getBaseNicotine());
        outNicotineTxt = NumericUtil.getStringFromDouble(getOutNicotine());
        volumeTxt = NumericUtil.getStringFromDouble(getVolume());
    }

    /**
     * Goes through Params2 first, then converts like a version-2 object.
     */
    public Params3(Params params) {
        this(new Params2(params));
    }

    /**
     * Never returns null: it creates an empty list on first use, and again after setFlavors(null).
     */
    public List<Double> getFlavors() {
        if(flavors == null){
            flavors = new ArrayList<>();
        }
        return flavors;
    }

    /**
     * Rounds to two decimals: 33.3333 becomes 3333, which becomes 33.33.
     */
    public static double toPercentagePrecision(double percentage){
        return Math.round(percentage * 100) / 100d;
    }

    public String getOutNicotineTxt() {
        return outNicotineTxt;
    }

    public String getBaseNicotineTxt() {
        return baseNicotineTxt;
    }

    public String getVolumeTxt() {
        return volumeTxt;
    }

    public int getTypeFlavoring() {
        return typeFlavoring;
    }

    public void setVolumeTxt(String volumeTxt) {
        this.volumeTxt = volumeTxt;
    }
    public void setBaseNicotineTxt(String baseNicotineTxt) {
        this.baseNicotineTxt = baseNicotineTxt;
    }
    public void setOutNicotineTxt(String outNicotineTxt) {
        this.outNicotineTxt = outNicotineTxt;
    }
    public void setFlavors(List<Double> flavors) {
        this.flavors = flavors;
    }
    public void setTypeFlavoring(int typeFlavoring) {
        this.typeFlavoring = typeFlavoring;
    }

    /**
     * Type 0 adds the nicotine part using the stored text; any other type leaves it out. If
     * outNicotineTxt was never set, String.valueOf prints "null" in its place.
     */
    @Override
    public String getParam() {
        if(getType() == 0) {
        String params = "PG(#1)/VG(#2)/AD(#3) - Ni\u0441(#4)";
        params = params.replace("#1", String.valueOf(getPg()));
        params = params.replace("#2", String.valueOf(getVg()));
        params = params.replace("#3", String.valueOf(getAd()));
        params = params.replace("#4", String.valueOf(getOutNicotineTxt()));
        return params;

    } else {
            String params = "PG(#1)/VG(#2)/AD(#3)";
            params = params.replace("#1", String.valueOf(getPg()));
            params = params.replace("#2", String.valueOf(getVg()));
            params = params.replace("#3", String.valueOf(getAd()));
            return params;
        }
    }
}
