package by.renvidex.coils.vapetools.coils.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import by.renvidex.coils.vapetools.coils.CoilsFragment;
import by.renvidex.coils.vapetools.utils.NumericUtil;

/**
 * Gauge spinner: position + 17 is the AWG. While AWG is the chosen unit (the spinner is shown), the
 * gauge's diameter in mm goes into the diameter field, whose change listener recalculates.
 */
public class AwgItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private EditText diameter;

    /**
     * The fragment is not needed: setText always reaches the field's change listener.
     */
    public AwgItemSelectedListener(CoilsFragment fragment, EditText diameter) {
        this.diameter = diameter;
    }

    /**
     * AWG diameter in mm: 0.127 mm * 92^((36 - gauge) / 39).
     */
    public static double getDiameter(int gauge) {
        return 0.127d * Math.pow(92d, (36d - gauge) / 39d);
    }

    static void setDiameter(EditText diameter, int position) {
        diameter.setText(NumericUtil.getStringFromDouble(Math.round(getDiameter(position + 17) * 1000) / 1000d));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getVisibility() == View.VISIBLE) {
            setDiameter(diameter, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
