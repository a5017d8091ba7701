package by.renvidex.coils.vapetools.utils;

import java.text.DateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Date and time in the user's locale, e.g. "Dec 18, 2026, 1:05 AM".
     */
    public static String userDateFormat(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }
}
