package by.renvidex.coils.vapetools.recipes;

import by.renvidex.coils.vapetools.coils.calc.CalcParam3;

/**
 * A legacy coil_*.json file.
 */
public class CoilSaveParam extends SaveParam<CalcParam3> {
}
