/*
 * Opens an AlertDialog with one decimal input, prefilled with the current value, and on OK passes
 * a checked number to the listener. The title and the rejection toast share one range text, built
 * from the liquid_value_range resource by replacing #1 and #2 with the bounds.
 */
package by.renvidex.coils.vapetools.common;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.utils.NumericUtil;

/**
 * Dialog to type a decimal number from min to max. A value in range goes to the callback; anything
 * else only shows the range again.
 */
public class DoubleDialogField {

    public interface OnValueListener {
        void onValue(Double value);
    }

    /**
     * Both bounds are inclusive.
     */
    private double min;
    private double max;
    private Context context;
    private Fragment fragment;
    private OnValueListener listener;

    public DoubleDialogField(double min, double max, Context context, Fragment fragment, OnValueListener listener) {
        this.min = min;
        this.max = max;
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
    }

    public void open(Double value) {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A null value leaves the field empty; selectAll lets typing replace the prefilled text.
        input.setText(value == null ? "" : NumericUtil.getStringFromDouble(value));
        input.selectAll();
        final String range = fragment.getString(R.string.liquid_value_range)
                .replace("#1", NumericUtil.getStringFromDouble(min))
                .replace("#2", NumericUtil.getStringFromDouble(max));

        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(range)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Double v = NumericUtil.getDoubleFromString(input.getText().toString());
                    // Unparsable text and out-of-range numbers are both rejected: with 0 to 100,
                    // typing 150 only shows the toast and the listener is not called, and the
                    // dialog still closes on OK.
                    if (v == null || v < min || v > max) {
                        Toast.makeText(context, range, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.onValue(v);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
