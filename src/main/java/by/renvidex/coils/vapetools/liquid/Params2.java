/*
 * Marks liquid parameters as version "2", either empty or copied field by field from an older
 * Params; both constructors call setVersion, so every instance carries the mark.
 */
package by.renvidex.coils.vapetools.liquid;

/**
 * Version "2" of the liquid parameters: the same values as Params, with a version mark.
 */
public class Params2 extends Params {

    public Params2() {
        setVersion("2");
    }

    /**
     * The source's version is not copied and stays "2"; any value later added to Params needs its
     * own setter call here.
     */
    public Params2(Params params) {
        setVersion("2");
        setPg(params.getPg());
        setVg(params.getVg());
        setAd(params.getAd());
        setBasePg(params.getBasePg());
        setBaseVg(params.getBaseVg());
        setBaseAd(params.getBaseAd());
        setVolume(params.getVolume());
        setType(params.getType());
        setOutNicotine(params.getOutNicotine());
        setBaseNicotine(params.getBaseNicotine());
        setFlavoring(params.getFlavoring());
        setDropOnml(params.getDropOnml());
        setName(params.getName());
        setFileName(params.getFileName());
    }
}
