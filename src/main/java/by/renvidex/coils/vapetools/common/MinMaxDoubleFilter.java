package by.renvidex.coils.vapetools.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import by.renvidex.coils.vapetools.utils.NumericUtil;

/**
 * Keeps the number in a field within [min, max]: a bigger number becomes max at once. A smaller
 * one becomes min at once, or, with lazyMin, only once the field is not being typed in (so "0.05"
 * can be typed through "0"): when the text is set while the field has no focus, or focus leaves.
 * Text that is not a number is left alone.
 */
public class MinMaxDoubleFilter implements TextWatcher {

    private EditText editText;
    private double min, max;
    private boolean lazyMin;
    private boolean changing;

    public MinMaxDoubleFilter(EditText editText, double min, double max) {
        this(editText, min, max, false);
    }

    public MinMaxDoubleFilter(EditText editText, double min, double max, boolean lazyMin) {
        this.editText = editText;
        this.min = min;
        this.max = max;
        this.lazyMin = lazyMin;
        if (lazyMin) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        check(false);
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        check(lazyMin && editText.hasFocus());
    }

    private void check(boolean typing) {
        Double value = NumericUtil.getDoubleFromString(editText.getText().toString());
        if (changing || value == null) {
            return;
        }
        double bounded = value > max ? max : value < min && !typing ? min : value;
        if (bounded != value) {
            changing = true;
            editText.setText(NumericUtil.getStringFromDouble(bounded));
            editText.setSelection(editText.getText().length());
            changing = false;
        }
    }
}
