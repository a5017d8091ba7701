/*
 * Builds the list row for a saved base-and-flavor entry by inflating saved_layout and filling its
 * name and parameter text views; the context is kept only to look up the unit strings.
 */
package by.renvidex.coils.vapetools.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.entity.BaseFlavor;
import by.renvidex.coils.vapetools.utils.NumericUtil;

/**
 * Saved base + flavor row: the name and the base, e.g. "PG(30)/VG(70)/AD(0) - 10 mg/ml, 100 ml".
 */
public class BaseFlavorSavedRender implements SaveItemRender<BaseFlavor> {
    private Context context;

    public BaseFlavorSavedRender(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, BaseFlavor item) {
        // Inflated without a parent, so the caller adds the row to its list itself.
        View view = inflater.inflate(R.layout.saved_layout, null, false);
        // The three ratios are joined as stored; only nicotine and volume go through the rounding
        // formatter, with their units from string resources.
        String params = "PG(" + item.getBasePg() + ")/VG(" + item.getBaseVg() + ")/AD(" + item.getBaseAd() + ") - "
                + NumericUtil.getStringFromDoubleWithRound(item.getBaseNicotine()) + " " + context.getString(R.string.mgml)
                + ", " + NumericUtil.getStringFromDoubleWithRound(item.getVolume()) + " " + context.getString(R.string.ml);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.param)).setText(params);
        return view;
    }
}
