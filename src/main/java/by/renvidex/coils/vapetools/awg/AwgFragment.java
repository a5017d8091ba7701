package by.renvidex.coils.vapetools.awg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.coils.listeners.AwgItemSelectedListener;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.util.Locale;

/**
 * AWG / millimetre converter. Typing a gauge fills the diameter and typing a diameter fills the
 * nearest gauge; text that does not parse clears the other field.
 */
public class AwgFragment extends Fragment {
    private EditText gauge, mm;
    // Set while one field is written from the other, so that write is not converted back.
    private boolean filling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_awg, container, false);
        gauge = view.findViewById(R.id.awg_gauge);
        mm = view.findViewById(R.id.awg_mm);
        gauge.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Integer value = null;
                try {
                    value = Integer.valueOf(s.toString());
                } catch (NumberFormatException ignored) {
                }
                // The same formula as the coil screen's AWG spinner, cut (not rounded) to 0.001 mm
                // as wire tables give it: 26 AWG is 0.4049 mm, shown as 0.404.
                fill(mm, value == null
                        ? ""
                        : String.format(Locale.US, "%.3f", Math.floor(AwgItemSelectedListener.getDiameter(value) * 1000) / 1000));
            }
        });
        mm.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Double value = NumericUtil.getDoubleFromString(s.toString());
                fill(gauge, value == null || value <= 0 ? "" : String.valueOf(getGauge(value)));
            }
        });
        return view;
    }

    /**
     * Inverse of AwgItemSelectedListener.getDiameter (d = 0.127 * 92 ^ ((36 - n) / 39) mm), rounded
     * to the nearest gauge: 0.4 mm gives 26.1, so 26 AWG.
     */
    static int getGauge(double mm) {
        return (int) Math.round(36 - 39 * Math.log(mm / 0.127) / Math.log(92));
    }

    private void fill(EditText field, String text) {
        if (filling) return;
        filling = true;
        field.setText(text);
        filling = false;
    }

    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
