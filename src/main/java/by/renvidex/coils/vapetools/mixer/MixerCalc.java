/*
 * Computes one result from all parts of a mix in a single pass, summing the amounts and the
 * amount-weighted strength, PG, VG and AD.
 */
package by.renvidex.coils.vapetools.mixer;

import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.MixPart;

/**
 * Mixing liquids: the amounts add up, strength and PG/VG/AD are the amount-weighted means.
 */
public class MixerCalc {

    /**
     * A mix with no amount gives zeros.
     */
    public static MixerCalcResult calc(Mix mix) {
        MixerCalcResult result = new MixerCalcResult();
        double amount = 0, strength = 0, pg = 0, vg = 0, ad = 0;
        for (MixPart part : mix.getParts()) {
            amount += part.getAmount();
            strength += part.getAmount() * part.getStrength();
            pg += part.getAmount() * part.getPg();
            vg += part.getAmount() * part.getVg();
            ad += part.getAmount() * part.getAd();
        }
        result.setAmount(amount);
        // Guards the divisions: with a zero total, strength and ratios keep whatever
        // MixerCalcResult starts with.
        if (amount > 0) {
            // E.g. 10 ml at 6 and 30 ml at 0 give (60 + 0) / 40 = 1.5.
            result.setStrength(strength / amount);
            // Each ratio is rounded on its own, so they may not add to 100: 50.5 and 49.5 round to
            // 51 and 50.
            result.setPg((int) Math.round(pg / amount));
            result.setVg((int) Math.round(vg / amount));
            result.setAd((int) Math.round(ad / amount));
        }
        return result;
    }
}
