/*
 * Stores the colorized-coil flag as one boolean in the app's default shared preferences; reading
 * it before any write gives false.
 */
package by.renvidex.coils.vapetools.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CommonSetting {
    public static final String COLORIZED_COIL_ATTR = "colorized_coil";

    public static void setColorizedCoil(Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(COLORIZED_COIL_ATTR, value);
        // commit writes before returning on the calling thread, so an isColorizedCoil call right
        // after already sees the new value.
        editor.commit();
    }

    public static boolean isColorizedCoil(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(COLORIZED_COIL_ATTR, false);
    }
}
