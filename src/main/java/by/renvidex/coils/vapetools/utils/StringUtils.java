package by.renvidex.coils.vapetools.utils;

public class StringUtils {

    /**
     * Null-safe trim: null gives an empty string.
     */
    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
