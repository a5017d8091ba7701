/*
 * Opens an AlertDialog with one whole-number input, prefilled with the current value, and on OK
 * parses it and passes an in-range value to the listener. Any other input only shows a toast with
 * the same range text used as the title.
 */
package by.renvidex.coils.vapetools.common;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;

/**
 * Dialog to type a whole number from min to max. A value in range goes to the callback; anything
 * else only shows the range again.
 */
public class IntDialogField {

    public interface OnValueListener {
        void onValue(Integer value);
    }

    private int min;
    private int max;
    private Context context;
    private Fragment fragment;
    private OnValueListener listener;

    public IntDialogField(int min, int max, Context context, Fragment fragment, OnValueListener listener) {
        this.min = min;
        this.max = max;
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
    }

    public void open(int value) {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The given value is shown as it is, even one outside min to max.
        input.setText(String.valueOf(value));
        input.selectAll();
        // For example "Value from 0 to 100".
        final String range = fragment.getString(R.string.liquid_value_range)
                .replace("#1", String.valueOf(min)).replace("#2", String.valueOf(max));

        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(range)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Integer v;
                    try {
                        // trim drops spaces around the digits; an empty field or a number beyond
                        // int range throws NumberFormatException and is treated as no value.
                        v = Integer.valueOf(input.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        v = null;
                    }
                    // Bounds are inclusive: with min 0 and max 100, both 0 and 100 reach the
                    // listener, while 101 only shows the toast and the dialog still closes.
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
