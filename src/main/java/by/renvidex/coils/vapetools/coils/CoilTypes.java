/*
 * Maps the short coil-type codes to English display names.
 */
package by.renvidex.coils.vapetools.coils;

public class CoilTypes {
    public static final String ALIEN_CLAPTON = "AC";
    public static final String CLAPTON = "C";
    public static final String FUSED_CLAPTON = "FC";
    public static final String SPACED_CLAPTON = "SC";
    public static final String TWISTED = "T";
    public static final String MICRO = "M";

    /**
     * Null and any unrecognised code both give an empty string, so callers never get null back;
     * for example "FC" gives "Fused clapton", while "fc" gives "" because matching is
     * case-sensitive.
     */
    public static String getName(String type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case MICRO:
                return "Micro coil";
            case CLAPTON:
                return "Clapton";
            case FUSED_CLAPTON:
                return "Fused clapton";
            case ALIEN_CLAPTON:
                return "Alien fused clapton";
            case SPACED_CLAPTON:
                return "Spaced clapton";
            case TWISTED:
                return "Twisted";
            default:
                return "";
        }
    }
}
