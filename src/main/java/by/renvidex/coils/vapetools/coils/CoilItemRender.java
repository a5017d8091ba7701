/*
 * Builds one row of the saved-coils list. It inflates saved_layout, puts the coil's name in one
 * text view, and puts a one-line summary in the other: coil type, inner wire kind and diameter,
 * wraps and coil diameter, then coil count by wire count.
 */
package by.renvidex.coils.vapetools.coils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.utils.NumericUtil;

/**
 * Saved coil row: the name and "Clapton: Nichrome N80 0.32 mm, 7 wraps on 2.5 mm, 2x1".
 */
public class CoilItemRender implements SaveItemRender<Coil> {
    private Context context;

    public CoilItemRender(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, Coil coil) {
        // No parent is passed, so the row is inflated detached and the root's layout parameters
        // are ignored until a container adds it.
        View view = inflater.inflate(R.layout.saved_layout, null, false);
        // Both counts are cut to int before printing, so 2.0 coils of 1.0 wire show as 2x1.
        String params = CoilTypes.getName(coil.getCoilType()) + ": "
                + CoilsFragment.arrayTypeWire[CoilsFragment.getPositionByType(coil.getWireInnerType())] + " "
                + NumericUtil.getStringFromDouble(coil.getDiameterWire()) + " " + context.getString(R.string.mm) + ", "
                + context.getString(R.string.coil_wraps_on, NumericUtil.getStringFromDoubleWithRound(coil.getRound()),
                NumericUtil.getStringFromDouble(coil.getDiameterCoil()))
                + ", " + (int) coil.getCoilCount() + "x" + (int) coil.getWire();
        ((TextView) view.findViewById(R.id.name)).setText(coil.getName());
        ((TextView) view.findViewById(R.id.param)).setText(params);
        return view;
    }
}
