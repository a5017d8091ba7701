package by.renvidex.coils.vapetools.coils.calc;

import by.renvidex.coils.vapetools.coils.CoilTypes;
import by.renvidex.coils.vapetools.entity.Coil;

/**
 * Coil physics. Lengths and diameters are in mm, resistivities in Ohm*mm^2/m, power density in
 * W/mm^2.
 * <p>
 * The wound element is a "strand": one wire for a micro coil, the twisted wires, or the core with
 * its outer wire for the claptons. Each coil has `wire` strands wound side by side in parallel, and
 * `coilCount` coils are in parallel on the deck.
 */
public class Calculator {

    /**
     * Geometry of one strand.
     */
    private static class Strand {
        double thickness;   // radial size, it sets the mean wrap diameter
        double width;       // axial size of one wrap
        double innerCount;  // inner wires in parallel inside the strand
        double outerPitch;  // core length per turn of the outer wire, 0 when there is none
        double outerTurn;   // length of one outer turn around the core (without the pitch)
    }

    public static CalcResult calc(Coil coil) {
        Strand s = strand(coil);
        double d = coil.getDiameterWire();
        double wrapsLength = coil.getRound() * Math.PI * (coil.getDiameterCoil() + s.thickness);
        double strandLength = wrapsLength + 2 * coil.getLegLength();

        double resistance = coil.getResistanceWire() * strandLength / 1000d / (s.innerCount * area(d));
        double outerLength = 0d;
        if (s.outerPitch > 0) {
            // The outer wire is a helix around the core, in parallel with it.
            outerLength = strandLength / s.outerPitch * Math.hypot(s.outerTurn, s.outerPitch);
            double outerResistance = coil.getResistanceWireOuter() * outerLength / 1000d / area(coil.getDiameterWireOuter());
            resistance = resistance * outerResistance / (resistance + outerResistance);
        }
        resistance = resistance / coil.getWire() / coil.getCoilCount();

        double voltage = coil.getVoltage();
        double current = voltage / resistance;
        double power = voltage * current;
        double strands = coil.getWire() * coil.getCoilCount();
        return new CalcResult(resistance, current, power,
                strandLength * s.innerCount * strands,
                outerLength * strands,
                powerDensity(power, s, wrapsLength, strandLength, strands),
                coil.getRound() * s.width * coil.getWire());
    }

    /**
     * Power density at the coil's voltage: the power of the wraps (legs excluded, the strand is
     * uniform so the share is by length) over the surface of the wraps.
     */
    public static double getPowerDensity(Coil coil) {
        return calc(coil).getPowerDensityValue();
    }

    /**
     * Power density grows with the square of the voltage, so one calculation at 1 V is enough.
     */
    public static double getVoltage(double powerDensity, Coil coil) {
        double voltage = coil.getVoltage();
        coil.setVoltage(1d);
        double densityAtOneVolt = getPowerDensity(coil);
        coil.setVoltage(voltage);
        return Math.sqrt(powerDensity / densityAtOneVolt);
    }

    /**
     * A wider coil has more air passing inside it and loses heat faster, so it takes a higher
     * density for the same temperature: 250 mW/mm^2 at 2.5 mm, 28 mW/mm^2 more per mm.
     */
    public static double getOptimalPowDencity(double coilDiameter) {
        return (180d + 28d * coilDiameter) / 1000d;
    }

    private static double powerDensity(double power, Strand s, double wrapsLength, double strandLength, double strands) {
        // Cross-section outline of the strand: a round wire, or a flat ribbon for fused cores.
        double perimeter = Math.PI * s.thickness + 2 * (s.width - s.thickness);
        double surface = perimeter * wrapsLength * strands;
        return power * wrapsLength / strandLength / surface;
    }

    private static Strand strand(Coil coil) {
        Strand s = new Strand();
        double d = coil.getDiameterWire();
        double o = coil.getDiameterWireOuter();
        String type = coil.getCoilType() == null ? CoilTypes.MICRO : coil.getCoilType();
        switch (type) {
            case CoilTypes.TWISTED:
                // n round wires packed in a ring: the bundle is d * (1 + 1 / sin(pi / n)) across.
                int n = Math.max(1, coil.getTwistedWire());
                s.thickness = n == 1 ? d : d * (1 + 1 / Math.sin(Math.PI / n));
                s.width = s.thickness;
                s.innerCount = n;
                break;
            case CoilTypes.CLAPTON:
            case CoilTypes.SPACED_CLAPTON:
                s.thickness = d + 2 * o;
                s.width = s.thickness;
                s.innerCount = 1;
                s.outerTurn = Math.PI * (d + o);
                // A spaced clapton leaves a gap of one outer wire between turns.
                s.outerPitch = CoilTypes.SPACED_CLAPTON.equals(type) ? 2 * o : o;
                break;
            case CoilTypes.FUSED_CLAPTON:
            case CoilTypes.ALIEN_CLAPTON:
                // k cores side by side along the coil axis, the outer wire round all of them.
                int k = Math.max(1, coil.getCountFuseWire());
                boolean alien = CoilTypes.ALIEN_CLAPTON.equals(type);
                // Alien outer wire is a zigzag one outer wire high each side (45 degrees), so its
                // layer is two wires thick and its length is sqrt(2) times the outline it follows.
                double layer = alien ? 2 * o : o;
                s.thickness = d + 2 * layer;
                s.width = k * d + 2 * layer;
                s.innerCount = k;
                s.outerTurn = (Math.PI * (d + layer) + 2 * (k - 1) * d) * (alien ? Math.sqrt(2) : 1d);
                s.outerPitch = o;
                break;
            default:
                s.thickness = d;
                s.width = d;
                s.innerCount = 1;
        }
        return s;
    }

    private static double area(double diameter) {
        return Math.PI * diameter * diameter / 4;
    }
}
