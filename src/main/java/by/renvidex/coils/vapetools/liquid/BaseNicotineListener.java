package by.renvidex.coils.vapetools.liquid;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import by.renvidex.coils.vapetools.common.HasCalculate;

/**
 * Watcher of the base nicotine field (the EditText it is added to): every change recalculates.
 */
public class BaseNicotineListener implements TextWatcher {
    private HasCalculate calc;

    public BaseNicotineListener(EditText baseNicotine, HasCalculate calc) {
        this.calc = calc;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        calc.calculate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
