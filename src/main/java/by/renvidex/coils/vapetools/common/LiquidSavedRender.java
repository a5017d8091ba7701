/*
 * Builds the list row for a saved liquid from saved_layout: its name and a parameter line of
 * PG/VG/AD ratios, an optional nicotine strength and the volume, with units from the context's
 * strings.
 */
package by.renvidex.coils.vapetools.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.utils.NumericUtil;

/**
 * Saved liquid row: the name and "PG(50)/VG(50)/AD(0) - 3 mg/ml, 100 ml". Without nicotine the
 * strength is left out.
 */
public class LiquidSavedRender implements SaveItemRender<Liquid> {
    private Context context;

    public LiquidSavedRender(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, Liquid liquid) {
        View view = inflater.inflate(R.layout.saved_layout, null, false);
        String params = "PG(" + liquid.getPg() + ")/VG(" + liquid.getVg() + ")/AD(" + liquid.getAd() + ")";
        // Only type 0 prints the strength; every other type value goes straight on to the volume
        // part.
        if (liquid.getType() == 0) {
            params += " - " + NumericUtil.getStringFromDoubleWithRound(liquid.getOutNicotine()) + " " + context.getString(R.string.mgml);
        }
        // Appended in every case, so the line always ends with the volume in ml.
        params += ", " + NumericUtil.getStringFromDoubleWithRound(liquid.getVolume()) + " " + context.getString(R.string.ml);
        ((TextView) view.findViewById(R.id.name)).setText(liquid.getName());
        ((TextView) view.findViewById(R.id.param)).setText(params);
        return view;
    }
}
