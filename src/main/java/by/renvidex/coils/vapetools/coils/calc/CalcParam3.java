package by.renvidex.coils.vapetools.coils.calc;

/**
 * The last layout of the legacy coil parameters: wire kinds and coil kind as short codes (such as
 * "N80" and "FC"). Files written before them lack the codes; RecipesUtil.additionalUpdate fills
 * them from the positions.
 */
public class CalcParam3 extends CalcParam2 {
    private String wireInnerType;
    private String wireOuterType;
    private String coilType;

    public CalcParam3() {
        super(0, 0, 0, 0, 0, 0, 0, 0);
    }

    public String getWireInnerType() {
        return wireInnerType;
    }

    public void setWireInnerType(String wireInnerType) {
        this.wireInnerType = wireInnerType;
    }

    public String getWireOuterType() {
        return wireOuterType;
    }

    public void setWireOuterType(String wireOuterType) {
        this.wireOuterType = wireOuterType;
    }

    public String getCoilType() {
        return coilType;
    }

    public void setCoilType(String coilType) {
        this.coilType = coilType;
    }
}
