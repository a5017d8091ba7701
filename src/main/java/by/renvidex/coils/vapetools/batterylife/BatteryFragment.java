/*
 * Estimates how long one battery charge lasts and how many puffs it gives. It uses the capacity,
 * the puff length and, depending on the chosen mod type, either resistance, voltage plus
 * resistance, or power. Every edit and every spinner change leads to calc, which snapshots the
 * field texts and validates them. It then shows an error, a warning or the result, and on success
 * writes the inputs to a private file. Inputs are restored from that file, or from fixed defaults,
 * when the view is created.
 */
package by.renvidex.coils.vapetools.batterylife;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serves as its own spinner listener and as one text watcher shared by all five inputs, so any
 * change recomputes the whole result.
 */
public class BatteryFragment extends Fragment implements AdapterView.OnItemSelectedListener, TextWatcher {
    private BatteryViewHolder viewHolder;
    /**
     * These positions must match the order of the labels built in init, since both the visibility
     * switch and the formulas compare the selected spinner position against them.
     */
    private final int MECHEGO = 0;
    private final int MODE_VV = 1;
    private final int MODE_VW = 2;
    /**
     * Snapshot of the input texts, refreshed by fillTxtVals at the start of each calc so
     * validation and arithmetic read the same values.
     */
    private String capacityTxt;
    private String voltageTxt;
    private String resistanceTxt;
    private String powerTxt;
    private String timeOfPuffsTxt;

    public BatteryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery, container, false);
        viewHolder = new BatteryViewHolder(view);
        // init must run first: it wires the adapter and listeners and loads the saved values that
        // calc then reads.
        init();
        calc();
        return view;
    }

    /**
     * инициализируем элементы
     */
    private void init() {
        String[] data = {getResources().getString(R.string.mechmodego), getResources().getString(R.string.vv), getResources().getString(R.string.vw)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data);
        viewHolder.getTypeMod().setAdapter(adapter);
        viewHolder.getTypeMod().setOnItemSelectedListener(this);

        // Listeners are attached before load, so each value it sets fires onTextChanged and passes
        // through calc.
        viewHolder.getBatteryCapacity().addTextChangedListener(this);
        viewHolder.getResistance().addTextChangedListener(this);
        viewHolder.getPower().addTextChangedListener(this);
        viewHolder.getVoltage().addTextChangedListener(this);
        viewHolder.getTimeOfPuff().addTextChangedListener(this);
        load();
    }

    /**
     * Загружаем данные
     */
    private void load() {
        try {
            // Any failure, such as no saved file yet or an object that no longer casts to
            // BatteryParam, falls back to the defaults; a stored null leaves the fields as the
            // layout defines them.
            FileInputStream inputStream = getActivity().openFileInput("battery_params.bin");
            ObjectInputStream oi = new ObjectInputStream(inputStream);
            BatteryParam fromParam = (BatteryParam) oi.readObject();
            oi.close();
            if (fromParam != null) {
                fromParam(fromParam);
            }
        } catch (Exception e) {
            loadDefault();
        }
    }

    /**
     * Инициализация по умолчанию
     */
    private void loadDefault() {
        // In mechanical mode these defaults give 2000 times 60 over 1000, which is 120, divided by
        // 3.7 over 1, which is about 32.43, then times 0.85, about 27.57 minutes and 551 puffs.
        viewHolder.getBatteryCapacity().setText("2000");
        viewHolder.getResistance().setText("1");
        viewHolder.getPower().setText("30");
        viewHolder.getVoltage().setText("4.2");
        viewHolder.getTimeOfPuff().setText("3");
    }

    /**
     * Сохраняем данные
     */
    private void save(BatteryParam params) {
        try {
            // Overwrites the file each time; failures are only printed, so the screen keeps
            // working without persistence.
            FileOutputStream outputStream = getActivity().openFileOutput("battery_params.bin", getActivity().MODE_PRIVATE);
            ObjectOutputStream oof = new ObjectOutputStream(outputStream);
            oof.writeObject(params);
            oof.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * заполняем компоненты
     */
    private void fromParam(BatteryParam params) {
        viewHolder.getBatteryCapacity().setText(String.valueOf(params.getCapacity()));
        viewHolder.getPower().setText(String.valueOf(params.getPower()));
        viewHolder.getResistance().setText(String.valueOf(params.getResistance()));
        viewHolder.getTimeOfPuff().setText(String.valueOf(params.getTimeOfPuff()));
        viewHolder.getVoltage().setText(String.valueOf(params.getVoltage()));
        // Changing the selection fires onItemSelected, which resets the visible inputs and
        // recomputes.
        viewHolder.getTypeMod().setSelection(params.getType());
    }

    /**
     * заполняем объект параметров
     */
    private BatteryParam toParam() {
        BatteryParam params = new BatteryParam();
        params.setCapacity(editTextToDouble(viewHolder.getBatteryCapacity()));
        params.setPower(editTextToDouble(viewHolder.getPower()));
        params.setResistance(editTextToDouble(viewHolder.getResistance()));
        params.setTimeOfPuff(editTextToDouble(viewHolder.getTimeOfPuff()));
        params.setVoltage(editTextToDouble(viewHolder.getVoltage()));
        // Stores the raw spinner position, so saved files stay meaningful only while the label
        // order in init is unchanged.
        params.setType(viewHolder.getTypeMod().getSelectedItemPosition());
        return params;
    }

    /**
     * Returns 0 for any text Double.valueOf rejects, including an empty field or a comma decimal
     * such as "4,2".
     */
    private double editTextToDouble(EditText editText) {
        double out = 0;
        try {
            out = Double.valueOf(editText.getText().toString());
        } catch (Exception ignored) {
        }
        return out;
    }

    /**
     * Метод срабатывание при выборе пункта списка
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every container starts hidden, and each mode shows only the inputs its formula uses; a
        // position outside the three modes leaves all of them hidden.
        int visibilityVoltage = View.GONE, visibilityWatt = View.GONE, visibilityResistor = View.GONE;
        switch (position) {
            case MECHEGO:
                visibilityResistor = View.VISIBLE;
                break;
            case MODE_VV:
                visibilityVoltage = View.VISIBLE;
                visibilityResistor = View.VISIBLE;
                break;
            case MODE_VW:
                visibilityWatt = View.VISIBLE;
                break;
        }
        viewHolder.getVoltageContainer().setVisibility(visibilityVoltage);
        viewHolder.getPowerContainer().setVisibility(visibilityWatt);
        viewHolder.getResistenceContainer().setVisibility(visibilityResistor);
        calc();
    }

    /**
     * Метод срабатывает, когда выбор в списке исчезает
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Заполняет поля с вводимыми значениями
     */
    private void fillTxtVals() {
        capacityTxt = viewHolder.getBatteryCapacity().getText().toString();
        voltageTxt = viewHolder.getVoltage().getText().toString();
        resistanceTxt = viewHolder.getResistance().getText().toString();
        powerTxt = viewHolder.getPower().getText().toString();
        timeOfPuffsTxt = viewHolder.getTimeOfPuff().getText().toString();
    }

    private void calc() {
        fillTxtVals();

        String error = checkError();
        String warning = checkWarning();

        int errorVisibility = View.GONE, warningVisibility = View.GONE, containerVisibility = View.VISIBLE;

        if (error != null) {
            containerVisibility = View.GONE;
            errorVisibility = View.VISIBLE;
            viewHolder.getError().setText(error);
        } else if (warning != null) {
            warningVisibility = View.VISIBLE;
            viewHolder.getWarning().setText(warning);
        }
        viewHolder.getResultContainer().setVisibility(containerVisibility);
        viewHolder.getError().setVisibility(errorVisibility);
        viewHolder.getWarning().setVisibility(warningVisibility);
        // On an error nothing is computed and save is skipped, so invalid input never reaches the
        // stored file.
        if (containerVisibility == View.GONE) {
            return;
        }
        double capacity = NumericUtil.getDoubleFromStringOrZero(capacityTxt);
        // Capacity times 3.7 over 1000; for 2000 this is 7.4, the same figure setWattage displays.
        double wattage = NumericUtil.getDoubleFromStringOrZero(capacityTxt) * 3.7 / 1000;
        double time_per_puffs = NumericUtil.getDoubleFromStringOrZero(timeOfPuffsTxt);

        double timeResult = 0;

        if (viewHolder.getTypeMod().getSelectedItemPosition() == MECHEGO) {
            timeResult = capacity * 60 / 1000 / (3.7 / NumericUtil.getDoubleFromStringOrZero(resistanceTxt));
        }
        if (viewHolder.getTypeMod().getSelectedItemPosition() == MODE_VV) {
            double voltage = NumericUtil.getDoubleFromStringOrZero(voltageTxt);
            // For 4.2 and 1: 4.2 squared over 1 is 17.64, and 7.4 times 60 over 17.64 is about
            // 25.17, or about 21.39 after the 0.85 factor.
            timeResult = wattage * 60 / (voltage * voltage / NumericUtil.getDoubleFromStringOrZero(resistanceTxt));
        }
        if (viewHolder.getTypeMod().getSelectedItemPosition() == MODE_VW) {
            // For 30: 7.4 times 60 over 30 is 14.8, and after the 0.85 factor it is about 12.58,
            // shown as 12 and 34.
            timeResult = wattage * 60 / NumericUtil.getDoubleFromStringOrZero(powerTxt);
        }

        timeResult = timeResult * 0.85F; // eff takim obrazom

        // timeResult is in minutes, so minutes holds whole minutes and seconds the rest, matching
        // the R.string.min and R.string.sec labels. For example, 27.57 gives 27 and 34.
        int minutes = (int) timeResult;
        int seconds = (int) ((timeResult - minutes) * 60);

        String hintTimeBattery = minutes + getString(R.string.min) + " " + seconds + getString(R.string.sec);
        String hintTotalPuffs = "";
        double totalPuffs = 0;
        // A puff time of zero leaves the puff count blank instead of dividing by zero.
        if (time_per_puffs != 0) {
            // The result is converted from minutes to seconds before dividing by the seconds per
            // puff, and the count is truncated rather than rounded.
            totalPuffs = (timeResult * 60 / time_per_puffs);
            hintTotalPuffs = (int) totalPuffs + "";
        }
        viewHolder.getTimeResult().setText(hintTimeBattery);
        viewHolder.getPuffsResult().setText(hintTotalPuffs);
        // Runs on every successful recompute, so each keystroke that leaves the input valid
        // rewrites the file.
        save(toParam());
    }

    /**
     * Проверка текста ошибки для вывода ошибки в выходные данные
     */
    private String checkError() {
        // Reports only the first invalid field. Capacity is checked in every mode, then only the
        // fields the selected mode needs, with voltage checked before resistance in
        // variable-voltage mode; null means all required fields are valid.
        String error = getResources().getString(R.string.error);
        int currentMode = viewHolder.getTypeMod().getSelectedItemPosition();
        if (!NumericUtil.isValidNumber(capacityTxt)) {
            error += ("\n" + getResources().getString(R.string.error_capacity));
            return error;
        }
        switch (currentMode) {
            case MECHEGO:
                if (!NumericUtil.isValidNumber(resistanceTxt)) {
                    error += ("\n" + getResources().getString(R.string.error_resistance));
                    return error;
                }
                break;
            case MODE_VV:
                if (!NumericUtil.isValidNumber(voltageTxt)) {
                    error += ("\n" + getResources().getString(R.string.error_voltage));
                    return error;
                }
                if (!NumericUtil.isValidNumber(resistanceTxt)) {
                    error += ("\n" + getResources().getString(R.string.error_resistance));
                    return error;
                }
                break;
            case MODE_VW:
                if (!NumericUtil.isValidNumber(powerTxt)) {
                    error += ("\n" + getResources().getString(R.string.error_power));
                    return error;
                }
                break;
        }
        return null;
    }

    /**
     * Проверка текста предупреждения для вывода в выходные данные
     */
    private String checkWarning() {
        // The puff time only affects the puff count, so a bad value is a warning and the battery
        // time is still shown.
        String error = getResources().getString(R.string.warning);
        if (!NumericUtil.isValidNumber(timeOfPuffsTxt)) {
            error += ("\n" + getResources().getString(R.string.warning_puffs));
            return error;
        }
        return null;
    }

    private void setWattage() {
        String wattage = "";
        try {
            // Formats to one decimal in the default locale, so 2000 shows as 7.4 (or 7,4 where a
            // comma is the decimal mark); unparseable text clears the readout.
            wattage = String.format("%.1f", (Double.valueOf(viewHolder.getBatteryCapacity().getText().toString())) * 3.7 / 1000);
        } catch (Exception ignore) {
        }
        viewHolder.getBatteryWattage().setText(wattage);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setWattage runs first, so the capacity readout updates even when calc then shows an
        // error.
        setWattage();
        calc();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
