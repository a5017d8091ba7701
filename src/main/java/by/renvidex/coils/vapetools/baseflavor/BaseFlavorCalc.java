/*
 * Turns a base-plus-flavorings recipe into amounts: each flavor is a percentage of the total
 * volume, and the base fills the rest. The nicotine strength and the VG/AD/PG ratio of the mix are
 * scaled down from the base's own values. A volume of zero, or flavors above 100 %, return a
 * result that carries only an error message.
 */
package by.renvidex.coils.vapetools.baseflavor;

import by.renvidex.coils.vapetools.entity.BaseFlavor;
import by.renvidex.coils.vapetools.entity.Flavor;

public class BaseFlavorCalc {

    public static BaseFlavorResult calc(BaseFlavor base) {
        double volume = base.getVolume();
        double flavorSum = 0;

        if (volume == 0) return new BaseFlavorResult("TODO volume");

        for (Flavor flavor : base.getFlavoring()) {
            flavorSum += flavor.getValue();
        }

        if (flavorSum > 100) return new BaseFlavorResult("TODO too many flavor");

        BaseFlavorResult result = new BaseFlavorResult();
        result.setVolume(base.getVolume());
        // Example: volume 100 with flavors 5 and 5 gives flavorSum 10 and base 90 ml. A base
        // nicotine of 10 then gives strength 9, and a base VG of 70 gives VG 63 and PG 37.
        result.setBase((1 - flavorSum / 100) * volume);

        for (Flavor flavor : base.getFlavoring()) {
            result.getFlavors().add(new BaseFlavorResult.Flavor(flavor.getName(), flavor.getValue() * volume / 100));
        }

        result.setStrength(result.getBase() * base.getBaseNicotine() / volume);

        result.setVg(base.getBaseVg() * result.getBase() / 100 / volume * 100);
        result.setAd(base.getBaseAd() * result.getBase() / 100 / volume * 100);
        result.setPg(100 - result.getVg() - result.getAd());

        return result;
    }
}
