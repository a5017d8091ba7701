package by.renvidex.coils.vapetools.ohmlaw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.coils.listeners.ChangeTextListener;
import by.renvidex.coils.vapetools.common.ChangeListener;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Ohm's law calculator. The two fields the user filled last (with a value above zero) are the
 * input; the other two are computed into their fields. With fewer than two the hint is shown and
 * the computed fields are cleared. The field being typed in is never cleared or written over.
 */
public class OhmLawFragment extends Fragment {
    private EditText voltage, current, resistance, power;
    private TextView hint;
    // Fields filled by the user, the most recent last.
    private final List<EditText> filled = new ArrayList<>();
    // Set while computed values are written, so those writes are not taken as input.
    private boolean filling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ohm_law, container, false);
        voltage = view.findViewById(R.id.ohm_voltage);
        current = view.findViewById(R.id.ohm_current);
        resistance = view.findViewById(R.id.ohm_resistance);
        power = view.findViewById(R.id.ohm_power);
        hint = view.findViewById(R.id.ohm_hint);
        for (final EditText field : new EditText[]{voltage, current, resistance, power}) {
            field.addTextChangedListener(new ChangeTextListener(new ChangeListener() {
                @Override
                public void onChange() {
                    changed(field);
                }
            }));
        }
        return view;
    }

    private Double value(EditText field) {
        Double value = NumericUtil.getDoubleFromString(field.getText().toString());
        return value != null && value > 0 ? value : null;
    }

    private void calc(EditText edited) {
        List<EditText> input = new ArrayList<>(filled.subList(Math.max(0, filled.size() - 2), filled.size()));
        List<EditText> kept = new ArrayList<>(input);
        kept.add(edited);
        filling = true;
        if (input.size() < 2) {
            hint.setVisibility(View.VISIBLE);
            for (EditText field : new EditText[]{voltage, current, resistance, power}) {
                if (!kept.contains(field)) field.setText("");
            }
            filling = false;
            return;
        }
        hint.setVisibility(View.GONE);
        Double v = input.contains(voltage) ? value(voltage) : null;
        Double i = input.contains(current) ? value(current) : null;
        Double r = input.contains(resistance) ? value(resistance) : null;
        Double p = input.contains(power) ? value(power) : null;
        // Voltage and current first, then R = V / I and P = V * I.
        if (v != null && r != null) {
            i = v / r;
        } else if (v != null && p != null) {
            i = p / v;
        } else if (i != null && r != null) {
            v = i * r;
        } else if (i != null && p != null) {
            v = p / i;
        } else if (r != null && p != null) {
            v = Math.sqrt(p * r);
            i = Math.sqrt(p / r);
        }
        set(voltage, v, kept);
        set(current, i, kept);
        set(resistance, v / i, kept);
        set(power, v * i, kept);
        filling = false;
    }

    private void set(EditText field, double value, List<EditText> kept) {
        if (!kept.contains(field)) {
            // A computed value is no longer what the user typed.
            filled.remove(field);
            field.setText(NumericUtil.getStringFromDoubleWithRound(value));
        }
    }

    /**
     * A field's text changed: it is input while it holds a value above zero.
     */
    private void changed(EditText field) {
        if (filling) return;
        filled.remove(field);
        if (value(field) != null) {
            filled.add(field);
        }
        calc(field);
    }
}
