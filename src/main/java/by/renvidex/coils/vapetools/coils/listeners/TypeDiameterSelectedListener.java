package by.renvidex.coils.vapetools.coils.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Position 0 is mm: the diameter is typed. Position 1 is AWG: the gauge spinner is shown and the
 * field takes its diameter and cannot be typed in.
 */
public class TypeDiameterSelectedListener implements AdapterView.OnItemSelectedListener {

    private EditText diameter;
    private Spinner awg;

    public TypeDiameterSelectedListener(EditText diameter, Spinner awg) {
        this.diameter = diameter;
        this.awg = awg;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean isAwg = position == 1;
        awg.setVisibility(isAwg ? View.VISIBLE : View.GONE);
        diameter.setEnabled(!isAwg);
        if (isAwg) {
            AwgItemSelectedListener.setDiameter(diameter, awg.getSelectedItemPosition());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
