package by.renvidex.coils.vapetools.recipes;

import by.renvidex.coils.vapetools.mixer.MixerCalcParam;

/**
 * A legacy mix_*.json file.
 */
public class MixSaveParam extends SaveParam<MixerCalcParam> {
}
