package by.renvidex.coils.vapetools.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Numbers to and from the text of the screens. The text always uses '.', whatever the locale,
 * because the screens parse their own output back.
 */
public class NumericUtil {

    /**
     * Returns null when the text is empty or not a finite number.
     */
    public static Double getDoubleFromString(String text) {
        if (text == null) {
            return null;
        }
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isNaN(value) || Double.isInfinite(value) ? null : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static double getDoubleFromStringOrZero(String text) {
        Double value = getDoubleFromString(text);
        return value == null ? 0d : value;
    }

    /**
     * A number above zero: the battery screen divides by each field it checks.
     */
    public static boolean isValidNumber(String text) {
        Double value = getDoubleFromString(text);
        return value != null && value > 0;
    }

    /**
     * Up to 4 decimals, trailing zeros dropped: 7.0 gives "7", 0.125 gives "0.125".
     */
    public static String getStringFromDouble(double value) {
        return format("0.####", value);
    }

    /**
     * Up to 2 decimals, trailing zeros dropped.
     */
    public static String getStringFromDoubleWithRound(Double value) {
        return format("0.##", value);
    }

    /**
     * Rounded to a whole number.
     */
    public static String getStringFromDoubleWithFullRound(double value) {
        return format("0", value);
    }

    private static String format(String pattern, Double value) {
        // A flavour row added empty passes null and gets an empty field.
        if (value == null) {
            return "";
        }
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
