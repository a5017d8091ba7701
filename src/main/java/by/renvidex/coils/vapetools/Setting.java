/*
 * Static helpers for user preferences kept in the default SharedPreferences: theme, language and
 * which drawer entries are enabled. applySettings sets the theme and then the locale on an
 * activity, and must run before that activity inflates its layout. menuItems fixes the order of
 * all drawer entries. getEnabledMenuItems, selectMenuNames and selectMenuIcons apply the same
 * enabled filter to it, so their results line up index by index. getCountMenuItem sizes all three
 * result arrays.
 */
package by.renvidex.coils.vapetools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import by.renvidex.coils.vapetools.free.R;

import java.util.Locale;

public class Setting {
    public static final String THEME_ATTR = "theme";
    public static final String LANG_ATTR = "lang";

    public static final String YELLOW = "yellow";
    public static final String BLACK = "black";

    public static final String RU = "ru";
    public static final String EN = "en";
    public static final String DE = "de";
    public static final String ES = "es";
    public static final String FR = "fr";

    public static final String MENU_COIL = "MENU_COIL";
    public static final String MENU_OHM_LAW = "MENU_OHM_LAW";
    public static final String MENU_LIQUID = "MENU_LIQUID";
    public static final String BASE_FLAVOR = "BASE_FLAVOR";
    public static final String MENU_RECIPE = "MENU_RECIPE";
    public static final String MENU_MIX = "MENU_MIX";
    public static final String MENU_POWER = "MENU_POWER";
    public static final String MENU_CLOUD = "MENU_CLOUD";
    public static final String MENU_BATTERY = "MENU_BATTERY";
    public static final String MENU_UNIT = "MENU_UNIT";
    public static final String MENU_AD = "MENU_AD";

    /**
     * The master order that the name and icon arrays passed to the select methods must follow.
     */
    public static final String[] menuItems = {MENU_COIL, MENU_OHM_LAW, MENU_LIQUID, BASE_FLAVOR, MENU_RECIPE, MENU_MIX, MENU_CLOUD, MENU_BATTERY, MENU_UNIT, MENU_AD};

    public static void setTheme(Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(THEME_ATTR, value);
        editor.commit();
    }

    public static String getTheme(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // BLACK is the default when no theme has been saved.
        return prefs.getString(THEME_ATTR, BLACK);
    }

    public static void applyTheme(Activity activity) {
        String theme = Setting.getTheme(activity.getApplicationContext());

        // BLACK maps to DarkAppTheme and YELLOW to LightAppTheme; any other stored value leaves
        // the activity's declared theme in place.
        if(Setting.BLACK.equals(theme)) {
            activity.setTheme(R.style.DarkAppTheme);
        }
        if(Setting.YELLOW.equals(theme)) {
            activity.setTheme(R.style.LightAppTheme);
        }
    }

    public static void setLang(Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LANG_ATTR, value);
        editor.commit();
    }

    public static String getLang(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Without a saved choice, the device's first locale is used; for example, a device set to
        // German yields "de".
        return prefs.getString(LANG_ATTR, getDefaultLang(context));
    }

    public static void applyLang(Activity activity) {
        String lang = getLang(activity);
        Resources res = activity.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Changes the locale of the activity's resources, so later string lookups resolve in the
        // chosen language.
        conf.setLocale(new Locale(lang));
        res.updateConfiguration(conf, dm);
    }

    private static String getDefaultLang(Context context) {
        Resources resources = context.getResources();
        // The system resources are read instead of the app's, because applyLang replaces the app's
        // locale and would otherwise hide the device setting.
        LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        Locale current = locales.get(0);
        return current.getLanguage();
    }

    public static void applySettings(Activity activity) {
        applyTheme(activity);
        applyLang(activity);
    }

    public static void saveMenuItemEnabled(Context context, String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Keys take the form "<code>_enabled", for example "MENU_COIL_enabled".
        editor.putBoolean(key + "_enabled", value);
        editor.commit();
    }

    // Every menu item is currently treated as enabled; the stored flag is not read.
    public static boolean isMenuItemEnabled(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return true;
    }

    private static int getCountMenuItem(Context context) {
        int count = 0;
        for(int i = 0; i < menuItems.length; i++) {
            if(isMenuItemEnabled(context, menuItems[i])) {
                count++;
            }
        }
        return count;
    }

    public static int[] selectMenuIcons(Context context, int[] values) {
        // The values array must have at least menuItems.length entries, indexed by master
        // position. Enabled entries are packed toward the front, so if MENU_OHM_LAW were disabled,
        // values[2] would land in result[1].
        int[] result = new int[getCountMenuItem(context)];
        int j = 0;
        for(int i = 0; i < menuItems.length; i++) {
            if(isMenuItemEnabled(context, menuItems[i])) {
                result[j] = values[i];
                j++;
            }
        }

        return result;
    }

    public static String[] selectMenuNames(Context context, String[] values) {
        String[] result = new String[getCountMenuItem(context)];
        int j = 0;
        for(int i = 0; i < menuItems.length; i++) {
            if(isMenuItemEnabled(context, menuItems[i])) {
                result[j] = values[i];
                j++;
            }
        }

        return result;
    }


    /**
     * Gives the drawer position to code mapping used by FirstActivity. It uses the same filter and
     * order as the select methods, so index j here names the entry shown at row j.
     */
    public static String[] getEnabledMenuItems(Context context) {
        String[] result = new String[getCountMenuItem(context)];

        int j = 0;
        for(String item : menuItems) {
            if(isMenuItemEnabled(context, item)) {
                result[j] = item;
                j++;
            }
        }
        return result;
    }



}
