package by.renvidex.coils.vapetools.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Resistivity of the coil wires in Ohm*mm^2/m (the same number as micro-Ohm*m at room
 * temperature), looked up by the names shown in CoilsFragment.arrayTypeWire.
 */
public class ResistanceUtil {

    private static final Map<String, Double> RESISTIVITY = new HashMap<>();

    static {
        RESISTIVITY.put("Nichrome N20", 0.95);
        RESISTIVITY.put("Nichrome N40", 1.04);
        RESISTIVITY.put("Nichrome N60", 1.11);
        RESISTIVITY.put("Nichrome N70", 1.18);
        RESISTIVITY.put("Nichrome N80", 1.09);
        RESISTIVITY.put("Nichrome N90", 0.71);
        RESISTIVITY.put("Kantal A", 1.39);
        RESISTIVITY.put("Kantal A-1", 1.45);
        RESISTIVITY.put("Kantal D", 1.35);
        RESISTIVITY.put("SS AISI 304", 0.72);
        RESISTIVITY.put("SS AISI 316", 0.74);
        RESISTIVITY.put("SS AISI 316L", 0.75);
        RESISTIVITY.put("SS AISI 321", 0.72);
        RESISTIVITY.put("SS AISI 430", 0.60);
        RESISTIVITY.put("Titanium", 0.42);
        RESISTIVITY.put("Titanium R504", 0.52);
        RESISTIVITY.put("Nickel Ni200", 0.096);
        RESISTIVITY.put("Nickel DH", 0.085);
    }

    /**
     * An unknown name gives the first wire (Nichrome N20), as CoilsFragment.getTypeByPosition does.
     */
    public static double getResistance(String name) {
        Double value = RESISTIVITY.get(name);
        return value == null ? RESISTIVITY.get("Nichrome N20") : value;
    }
}
