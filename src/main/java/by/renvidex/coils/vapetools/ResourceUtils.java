package by.renvidex.coils.vapetools;

import android.content.Context;
import android.util.TypedValue;

public class ResourceUtils {

    /**
     * Returns the resource id (a drawable, for example) that the current theme sets for attr.
     */
    public static int getResourceFromTheme(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Returns the colour value that the current theme sets for attr.
     */
    public static int getColorFromTheme(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
