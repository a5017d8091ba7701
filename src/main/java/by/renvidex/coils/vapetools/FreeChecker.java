/*
 * Keeps ad timing in the default SharedPreferences as epoch milliseconds plus a counter. disableAd
 * stores the current time, and isEnabledAd and getEndFreeAdDate measure a three-day window from
 * that stored time. showFullScreenAd counts calls made only while ads are enabled and asks for a
 * full-screen ad on every fifth one.
 */
package by.renvidex.coils.vapetools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Date;

public class FreeChecker {
    private static final String ATTR_NAME = "lastShowAd";
    private static final String DISABLED_TIME_ATTR_NAME = "disabledTime";
    private static final String RECIPE_ATTR_NAME = "recipeCount";
    /**
     * 86,400,000 ms fits in int arithmetic before being widened to long.
     */
    private static final long ONE_DAY = 1000 * 60 * 60 * 24;

    private static final long DISABLED_TIME_VALUE = ONE_DAY * 3;
    private static final long AD_TIME = 1000 * 60 * 60 * 3;

    public static boolean isNeedShowAd(Context context) {
        long lastDate = getLong(context, ATTR_NAME, 0);
        // On the first call no time is stored yet, so the current time is saved as a reference and
        // no ad is requested.
        if(lastDate == 0) {
           saveLong(context, ATTR_NAME, new Date().getTime());
           return false;
        } else {
            long current = new Date().getTime();
        }

        return false;
    }

    public static void adShow(Context context) {
        saveLong(context, ATTR_NAME, new Date().getTime());
    }

    public static boolean showFullScreenAd(Context context) {
        if(!isEnabledAd(context)) {
            return false;
        }

        // The counter persists across launches: a stored 4 becomes 5, and 5 % 5 == 0 returns true,
        // while 1 to 4 return false.
        long count = FreeChecker.getLong(context, RECIPE_ATTR_NAME, 0) + 1;
        FreeChecker.saveLong(context, RECIPE_ATTR_NAME, count);
        if(count % 5 == 0) {
            return true;
        }
        return false;
    }

    public static Date getEndFreeAdDate(Context context) {
        long time = getLong(context, DISABLED_TIME_ATTR_NAME, 0);
        // If ads were never disabled, the stored time is 0, so this gives the epoch plus three
        // days.
        return new Date(time + DISABLED_TIME_VALUE);
    }

    public static boolean isEnabledAd(Context context) {
        long time = getLong(context, DISABLED_TIME_ATTR_NAME, 0);
        long current = new Date().getTime();

        Log.d("!!!", "!!!! isEnabledAd " + time + " " + (time + DISABLED_TIME_VALUE) + " " +  ((time+DISABLED_TIME_VALUE) < current));

        // A stored 0 means never disabled. Otherwise ads return only strictly after time +
        // 259,200,000 ms, so at the exact boundary they stay off.
        return time == 0 || ((time + DISABLED_TIME_VALUE) < current);
    }

    public static void disableAd(Context context) {
        saveLong(context, DISABLED_TIME_ATTR_NAME, new Date().getTime());
    }

    private static void saveLong(Context context, String name, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(name, value);
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    private static long getLong(Context context, String name, long defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(name, defaultValue);
    }
}
