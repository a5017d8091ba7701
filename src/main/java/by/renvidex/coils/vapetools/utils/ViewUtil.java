/*
 * Converts dp to whole pixels with the screen density, rounding to nearest: 8 dp at density 1.5
 * gives 12 px.
 */
package by.renvidex.coils.vapetools.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class ViewUtil {

    public static int dpToPx(int dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
