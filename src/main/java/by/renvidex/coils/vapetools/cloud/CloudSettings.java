/*
 * Stores cloud sync choices as boolean flags in the calling activity's private preferences,
 * reading false when a flag is absent. The combined liquid flag is derived on its first read from
 * three older separate flags.
 */
package by.renvidex.coils.vapetools.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class CloudSettings {

    private static final String SYNC_ALL_LIQUID = "syncAllLiquid";

    public static void saveSettings(Activity activity, boolean syncCoil, boolean syncAllLiquid) {
        saveParam(activity, "syncCoil", syncCoil);
        saveParam(activity, SYNC_ALL_LIQUID, syncAllLiquid);
    }

    public static boolean isSyncCoil(Activity activity) {
        return getParam(activity, "syncCoil");
    }

    public static boolean isSyncAllLiquid(Activity activity) {
        // On a first read with no stored value, the flag is set to true if any of syncLiquid,
        // syncMix or syncRecipe is true (for example, only syncMix true gives true); later reads
        // return the stored value.
        if (!activity.getPreferences(Context.MODE_PRIVATE).contains(SYNC_ALL_LIQUID)) {
            saveParam(activity, SYNC_ALL_LIQUID, isSyncLiquid(activity) || isSyncMix(activity) || isSyncRecipe(activity));
        }
        return getParam(activity, SYNC_ALL_LIQUID);
    }

    public static boolean isSyncLiquid(Activity activity) {
        return getParam(activity, "syncLiquid");
    }

    public static boolean isSyncMix(Activity activity) {
        return getParam(activity, "syncMix");
    }

    public static boolean isSyncRecipe(Activity activity) {
        return getParam(activity, "syncRecipe");
    }

    private static void saveParam(Activity activity, String name, boolean value) {
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean(name, value);
        // commit writes synchronously, so a getParam right afterwards sees the new value.
        editor.commit();
    }

    /**
     * getPreferences is scoped to the activity class, so flags saved from one activity class are
     * not seen from another.
     */
    private static boolean getParam(Activity activity, String name) {
        return activity.getPreferences(Context.MODE_PRIVATE).getBoolean(name, false);
    }

}
