package by.renvidex.coils.vapetools.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import by.renvidex.coils.UR;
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
        View view = inflater.inflate(UR.layout.saved_layout, null, false);
        String params = "PG(" + item.getBasePg() + ")/VG(" + item.getBaseVg() + ")/AD(" + item.getBaseAd() + ") - "
                + NumericUtil.getStringFromDoubleWithRound(item.getBaseNicotine()) + " " + context.getString(UR.string.mgml)
                + ", " + NumericUtil.getStringFromDoubleWithRound(item.getVolume()) + " " + context.getString(UR.string.ml);
        ((TextView) view.findViewById(UR.id.name)).setText(item.getName());
        ((TextView) view.findViewById(UR.id.param)).setText(params);
        return view;
    }
}
