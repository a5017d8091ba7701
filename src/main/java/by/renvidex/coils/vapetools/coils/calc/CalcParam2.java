/*
 * Extends the coil inputs with a fuse-wire count and a summary label that tells apart more coil
 * types than the parent.
 */
package by.renvidex.coils.vapetools.coils.calc;

import by.renvidex.coils.vapetools.coils.CoilsFragment;

public class CalcParam2 extends CalcParam {

    /**
     * Not set by the constructor, so it starts at 0 until setCountFuseWire is called; only
     * toString reads it here.
     */
    private int countFuseWire;

    public CalcParam2(double diameterWire, double diameterCoil, double round, double voltage, double wire,
                      double coilCount, double resistanceWire, double legLength) {
        super(diameterWire, diameterCoil, round, voltage, wire, coilCount, resistanceWire, legLength);
    }

    @Override
    public String getParam() {
        // Builds the same text as the parent, but typeCoil 0 gives " [micro]", 1 gives "
        // [clapton]", 2 gives " [fused]", and any other value, negatives included, gives "
        // [twisted]".
        return "#1mmx#2 #3x#4 ".replace("#1", String.valueOf(getDiameterWire()))
                .replace("#2", String.valueOf(getRound())).replace("#3", String.valueOf((int) getCoilCount()))
                .replace("#4", String.valueOf((int) getWire())) + CoilsFragment.arrayTypeWire[getTypeWirePosition()]
                + (getTypeCoil() == 0 ? " [micro]" : getTypeCoil() == 1 ? " [clapton]" :
                getTypeCoil() == 2 ? " [fused]" : " [twisted]");
    }

    @Override
    public String toString() {
        return "CalcParam2{" +
                "countFuseWire=" + countFuseWire +
                "} " + super.toString();
    }

    public int getCountFuseWire() {
        return countFuseWire;
    }

    public void setCountFuseWire(int countFuseWire) {
        this.countFuseWire = countFuseWire;
    }
}
