/*
 * Turns a liquid recipe into millilitre amounts of each ingredient. calc first validates the
 * entered text with checkError and, on failure, returns a Result carrying only the message;
 * otherwise fillParams parses the nicotine and volume text into the Liquid's numeric fields. Type
 * 1 is routed to calcWithoutNicotine and any other type to calcWithNicotine. Both calculators
 * accept flavoring as percentages (typeFlavoring 0) or drops (typeFlavoring 1), count it inside
 * the PG share, and return per-flavor lists in the order of the Liquid's flavoring list, to which
 * calc then adds the flavor names.
 */
package by.renvidex.coils.vapetools.liquid;

import android.content.res.Resources;

import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.util.ArrayList;
import java.util.List;

public class LiquidCalculator {

    public static Result calc(Liquid liquid, Resources res) {
        // Validation runs on the raw text before fillParams, so an invalid recipe returns early
        // and the Liquid's numeric fields are left untouched.
        String error = checkError(liquid, res);
        if (null != error) {
            Result r = new Result();
            r.setError(error);
            return r;
        }
        // Sets the numeric volume and nicotine values that both calculators read, so it must run
        // before them.
        fillParams(liquid);
        String warning = checkWarning(liquid);
        Result r = liquid.getType() == 1 ?
                calcWithoutNicotine(liquid) :
                calcWithNicotine(liquid);
        if (null != warning) {
            r.setWarning(warning);
        }
        List<String> l = new ArrayList<>();
        // Names are collected in flavoring order so index i matches the i-th entry of the ml and
        // drop lists; empty slots keep a null name.
        for (Flavor f : liquid.getFlavoring()) {
            l.add(f != null ? f.getName() : null);
        }
        r.setFlavoringName(l);
        return r;
    }

    /**
     * Splits the volume by the PG, VG and additive percentages, taking the flavoring out of the PG
     * part. Example: 30 ml at PG 50, VG 50 with one 10% flavor gives pg = 30 × (0.5 − 0.1) = 12
     * ml, vg = 15 ml and 3 ml of flavor.
     */
    public static Result calcWithoutNicotine(Liquid liquid) {
        Result res = new Result();
        double w = liquid.getVolume();
        double ad, pg, vg, flavoringMl;
        double d = 0;
        double flavoringPercent = 0;
        // flavoring given in drops: convert the total to a percentage of the volume
        if(liquid.getTypeFlavoring() == 1) {
            d = 0;
            for (Flavor f : liquid.getFlavoring()) {
                d = d + (f != null ? f.getValue() : 0);
            }
            // Example: 20 drops at 20 drops per ml is 1 ml, which in 10 ml of liquid is 1 / 10 ×
            // 100 = 10%.
            flavoringPercent = d / liquid.getDropOnml()*100/NumericUtil.getDoubleFromString(liquid.getVolumeTxt());
        }
        if(liquid.getTypeFlavoring() == 0) {
            for (Flavor f : liquid.getFlavoring()) {
                flavoringPercent += f != null ? f.getValue() : 0;
            }
        }

        ad = liquid.getAd() == 0 ? 0 : w * liquid.getAd() / 100;
        // Flavoring is taken from the PG share, so PG must be at least the flavoring percentage,
        // which checkError enforces for the no-nicotine type.
        pg = liquid.getPg() == 0 ? 0 : (w * (liquid.getPg() / 100.0 - flavoringPercent / 100.0));
        vg = liquid.getVg() == 0 ? 0 : w * liquid.getVg() / 100;
        List<Double> flavoringMlL = new ArrayList<>(liquid.getFlavoring().size());
        List<Double> flavoringDropL = new ArrayList<>(liquid.getFlavoring().size());
        // One entry per flavoring slot, with 0.0 for empty slots, keeps positions aligned with the
        // names added in calc; in percent mode the drop count is recorded as 0.0, and in drop mode
        // the ml is drops divided by drops per ml.
        for (Flavor f : liquid.getFlavoring()) {
            if (null != f) {
                if (liquid.getTypeFlavoring() == 0) {
                    flavoringMl = w * f.getValue() / 100;
                    flavoringMlL.add(flavoringMl);
                    flavoringDropL.add(0.0);
                } else if (liquid.getTypeFlavoring() == 1) {
                    flavoringMl = (f.getValue() / liquid.getDropOnml());
                    flavoringMlL.add(flavoringMl);
                    flavoringDropL.add(f.getValue());
                }
            } else {
                flavoringMlL.add(0.0);
                flavoringDropL.add(0.0);
            }
        }
        res.setFlavoringMl(flavoringMlL);
        res.setFlavoringDrops(flavoringDropL);
        res.setVolume(liquid.getVolume());
        res.setAd(ad);
        res.setPg(pg);
        res.setVg(vg);
        return res;
    }

    /**
     * Works out how much nicotine base is needed and fills the PG and VG targets around it.
     * Example: 30 ml at strength 6 from an 18 base needs s = 30 × 6 / 18 = 10 ml; with the base
     * and target both PG 50 / VG 50 and a 10% flavor, VG is 15 − 5 = 10 ml and PG is 15 − 5 − 3 =
     * 7 ml.
     */
    public static Result calcWithNicotine(Liquid liquid) {
        Result res = new Result();
        double d = 0;
        double flavoringPercent = 0;
        // flavoring given in drops: convert the total to a percentage of the volume
        if (liquid.getTypeFlavoring() == 1) {
            d = 0;
            for (Flavor f : liquid.getFlavoring()) {
                d = d + (f != null ? f.getValue() : 0);
            }
            flavoringPercent = d / liquid.getDropOnml() * 100 / NumericUtil.getDoubleFromString(liquid.getVolumeTxt());
        }
        if (liquid.getTypeFlavoring() == 0) {
            for (Flavor f : liquid.getFlavoring()) {
                flavoringPercent += f != null ? f.getValue() : 0;
            }
        }

        double w = liquid.getVolume();
        // Dilution rule: base volume times base strength equals total volume times target
        // strength; for type 0, checkError rejects an empty or zero base strength before calc
        // reaches this division.
        double s = (w * liquid.getOutNicotine()) / liquid.getBaseNicotine();
        double pgBase = liquid.getBasePg() / 100.0 * s;
        double vgBase = liquid.getBaseVg() / 100.0 * s;
        double pgsumm = liquid.getPg() / 100.0 * w;
        double vgsumm = liquid.getVg() / 100.0 * w;
        double adsum = 0;
        double vgMain = vgsumm - vgBase;
        List<Double> flavoringML = new ArrayList<>(liquid.getFlavoring().size());
        List<Double> flavoringDrop = new ArrayList<>(liquid.getFlavoring().size());
        double flavoring;
        for (Flavor f : liquid.getFlavoring()) {
            if (null != f) {
                if (liquid.getTypeFlavoring() == 0) {
                    flavoring = (w * f.getValue() / 100);
                    flavoringML.add(flavoring);
                    flavoringDrop.add(0.0);
                } else if (liquid.getTypeFlavoring() == 1) {
                    flavoring = (f.getValue() / liquid.getDropOnml());
                    flavoringML.add(flavoring);
                    flavoringDrop.add(f.getValue());
                }
            }else{
                flavoringML.add(0.0);
                flavoringDrop.add(0.0);
            }
        }
        // PG still to add is the target PG minus what the base and the flavorings bring; the
        // additive is computed separately and is not subtracted from PG or VG.
        double pgMain = pgsumm - pgBase - w * flavoringPercent / 100;
        adsum = liquid.getAd() == 0 ? 0 : liquid.getAd() * w / 100;
        res.setPg(pgMain);
        res.setVg(vgMain);
        res.setAd(adsum);
        res.setBase(s);
        res.setFlavoringMl(flavoringML);
        res.setFlavoringDrops(flavoringDrop);
        res.setVolume(w);
        return res;
    }

    /**
     * Writes the parsed volume and nicotine strengths into the caller's Liquid.
     */
    private static void fillParams(Liquid l) {
        l.setBaseNicotine(NumericUtil.getDoubleFromStringOrZero(l.getBaseNicotineTxt()));
        l.setOutNicotine(NumericUtil.getDoubleFromStringOrZero(l.getOutNicotineTxt()));
        l.setVolume(NumericUtil.getDoubleFromStringOrZero(l.getVolumeTxt()));
    }


    /**
     * Returns the first failing check as the localized error header, a newline and one message, or
     * null when every check passes; the nicotine checks apply only to type 0.
     */
    public static String checkError(Liquid l, Resources res) {
        String b = l.getBaseNicotineTxt();
        String o = l.getOutNicotineTxt();
        String w = l.getVolumeTxt();
        String error = res.getString(R.string.error) + "\n";
        if ((l.getType() == 0)&&("".equals(b))) {
            return error +
                    res.getString(R.string.error_base);
        }
        // Double.valueOf throws for text that is not a number, which is reported with the same
        // message as a zero strength.
        try {
            if (l.getType() == 0 && (Double.valueOf(b) == 0)) {
                return error +
                        res.getString(R.string.error_base_zero);
            }
        } catch (Exception e) {
            return error +
                    res.getString(R.string.error_base_zero);
        }

        if ((l.getType() == 0)&&("".equals(o))) {
            return error +
                    res.getString(R.string.error_out_nicotine);
        }
        try {
            if (l.getType() == 0 && (Double.valueOf(o) == 0)) {
                return error +
                        res.getString(R.string.error_out_nicotine_zero);
            }
        } catch (Exception e) {
            return error +
                    res.getString(R.string.error_out_nicotine_zero);
        }
        // Both strings have already parsed by this point, so these Double.valueOf calls cannot
        // throw; a target stronger than the base cannot be reached by dilution.
        if (l.getType() == 0 && (Double.valueOf(o) > Double.valueOf(b))) {
            return error +
                    res.getString(R.string.error_base_low);
        }
        if (l.getType() == 0 && (Double.valueOf(b) > 1000)) {
            return error +
                    res.getString(R.string.error_base_high);
        }
        try {
            // Checked for every type, since the drop conversion divides by the volume and all
            // amounts scale with it.
            if ("".equals(w) || (Double.valueOf(w) == 0)) {
                return error +
                        res.getString(R.string.error_volume);
            }
        } catch (Exception e) {
            return error +
                    res.getString(R.string.error_volume);
        }
        double r = 0;
        double d = 0;
        if(l.getTypeFlavoring() == 1) {
            for (Flavor f : l.getFlavoring()) {
                d = d + (f != null ? f.getValue() : 0);
            }
            // Same drop-to-percent conversion as in the calculators, so the limits below compare
            // percentages of the volume.
            r = d / l.getDropOnml() * 100 / NumericUtil.getDoubleFromString(l.getVolumeTxt());
        }
        if(l.getTypeFlavoring() == 0) {
            for (Flavor f : l.getFlavoring()) {
                r += (f != null) ? f.getValue() : 0;
            }
        }

        if (r >= 100) {
            return error +
                    res.getString(R.string.error_more_flavoring).replace("#1", NumericUtil.getStringFromDouble(r));
        }
        if (l.getType() == 0) {
            // s is the base's share of the liquid as a fraction, e.g. strength 6 from an 18 base
            // gives 0.333, so the base fills 33.3% and the flavorings must fit in the remaining
            // 66.7%.
            double s = NumericUtil.getDoubleFromString(o) / NumericUtil.getDoubleFromString(b);
            if ((s * 100 + r) > 100) {
                return error + res.getString(R.string.error_less_strong);
            }
            // Base PG (s times its PG percent) and the flavorings both draw on the target PG,
            // mirroring pgMain in calcWithNicotine, which would otherwise go negative; the VG
            // check below mirrors vgMain in the same way.
            if ((s * l.getBasePg()) + r > l.getPg()) {
                return error + res.getString(R.string.error_high_pg_base);
            }
            if ((s * l.getBaseVg()) > l.getVg()) {
                return error + res.getString(R.string.error_high_vg);
            }
            // The base, flavoring and additive percentages together must not exceed the whole
            // volume.
            if ((s * l.getBasePg() + s * l.getBaseVg() + r + l.getAd()) > 100) {
                return error + res.getString(R.string.error_less_ad);
            }
        } else {
            // Without nicotine the flavoring comes out of PG alone, matching the pg formula in
            // calcWithoutNicotine.
            if (l.getPg() < r) {
                return error + res.getString(R.string.error_high_pg);
            }
        }
        return null;
    }

    public static String checkWarning(Liquid l) {
        return null;
    }
}
