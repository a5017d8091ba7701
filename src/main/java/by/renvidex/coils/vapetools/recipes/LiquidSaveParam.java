package by.renvidex.coils.vapetools.recipes;

import by.renvidex.coils.vapetools.liquid.Params3;

/**
 * A legacy liquid_*.json file.
 */
public class LiquidSaveParam extends SaveParam<Params3> {
}
