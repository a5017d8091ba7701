/*
 * Passes each text edit of a field on to a ChangeListener, so a calculator hears of every change
 * once the text has settled; the before and during callbacks do nothing.
 */
package by.renvidex.coils.vapetools.coils.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import by.renvidex.coils.vapetools.common.ChangeListener;

/**
 * Tells the listener after every text change.
 */
public class ChangeTextListener implements TextWatcher {

    private ChangeListener listener;

    public ChangeTextListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also runs for text set from code, not only for typing.
        listener.onChange();
    }
}
