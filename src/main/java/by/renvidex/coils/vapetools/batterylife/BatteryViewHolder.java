/*
 * Looks up the battery screen's widgets once by id and hands them out through getters, so the
 * fragment never searches the layout itself. The setters only swap the stored reference, and
 * nothing is read from the layout again.
 */
package by.renvidex.coils.vapetools.batterylife;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;

/**
 * One instance exists per inflated layout; BatteryFragment creates it in onCreateView and uses it
 * for every later read and update of the screen.
 */
public class BatteryViewHolder {
    /**
     * Numeric inputs; the fragment attaches its text watcher to these exact instances.
     */
    private EditText batteryCapacity,
            resistance,
            power,
            voltage,
            timeOfPuff;
    /**
     * Outputs written by the fragment: the capacity readout, the time and puff results, and the
     * error and warning messages.
     */
    private TextView batteryWattage, timeResult, puffsResult, error, warning;
    private Spinner typeMod;
    /**
     * Groups whose visibility the fragment switches: the three per-mode input groups, and the
     * result block that is hidden on errors.
     */
    private View powerContainer, voltageContainer, resistenceContainer, resultContainer;
    private View view;

    /**
     * Each field type must match the widget type declared in the layout, or construction throws
     * ClassCastException. An id missing from the layout leaves its field null.
     */
    public BatteryViewHolder(View view) {
        this.view = view;
        typeMod = view.findViewById(R.id.typeMod);
        voltageContainer = view.findViewById(R.id.voltage_container);
        powerContainer = view.findViewById(R.id.power_container);
        resistenceContainer = view.findViewById(R.id.resistence_container);
        resultContainer = view.findViewById(R.id.resultContainer);
        error = view.findViewById(R.id.error);
        warning = view.findViewById(R.id.warning);
        timeOfPuff = view.findViewById(R.id.timeofpuff);
        batteryCapacity = view.findViewById(R.id.battery_capacity);
        batteryWattage = view.findViewById(R.id.battery_wattage);
        resistance = view.findViewById(R.id.resistence);
        voltage = view.findViewById(R.id.voltage);
        power = view.findViewById(R.id.power);
        timeResult = view.findViewById(R.id.timeResult);
        puffsResult = view.findViewById(R.id.puffsResult);
    }


    /**
     * Each getter returns whatever the constructor or a later setter stored, which is null for an
     * id absent from the layout.
     */
    public EditText getBatteryCapacity() {
        return batteryCapacity;
    }

    public TextView getBatteryWattage() {
        return batteryWattage;
    }

    public TextView getError() {
        return error;
    }

    public EditText getPower() {
        return power;
    }

    public View getPowerContainer() {
        return powerContainer;
    }

    public TextView getPuffsResult() {
        return puffsResult;
    }

    public EditText getResistance() {
        return resistance;
    }

    public View getResistenceContainer() {
        return resistenceContainer;
    }

    public View getResultContainer() {
        return resultContainer;
    }

    public EditText getTimeOfPuff() {
        return timeOfPuff;
    }

    public TextView getTimeResult() {
        return timeResult;
    }

    /**
     * The fragment compares this spinner's selected position against its three mode constants to
     * pick the visible inputs and the formula.
     */
    public Spinner getTypeMod() {
        return typeMod;
    }

    public EditText getVoltage() {
        return voltage;
    }

    public View getVoltageContainer() {
        return voltageContainer;
    }

    public TextView getWarning() {
        return warning;
    }

    /**
     * Replacing a widget here does not move listeners or adapters. The fragment registered them in
     * init on the old instances, so a new widget must be wired again to take part in
     * recalculation.
     */
    public void setBatteryCapacity(EditText batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public void setBatteryWattage(TextView batteryWattage) {
        this.batteryWattage = batteryWattage;
    }

    public void setError(TextView error) {
        this.error = error;
    }

    public void setPower(EditText power) {
        this.power = power;
    }

    public void setPowerContainer(View powerContainer) {
        this.powerContainer = powerContainer;
    }

    public void setPuffsResult(TextView puffsResult) {
        this.puffsResult = puffsResult;
    }

    public void setResistance(EditText resistance) {
        this.resistance = resistance;
    }

    public void setResistenceContainer(View resistenceContainer) {
        this.resistenceContainer = resistenceContainer;
    }

    public void setResultContainer(View resultContainer) {
        this.resultContainer = resultContainer;
    }

    public void setTimeOfPuff(EditText timeOfPuff) {
        this.timeOfPuff = timeOfPuff;
    }

    public void setTimeResult(TextView timeResult) {
        this.timeResult = timeResult;
    }

    public void setTypeMod(Spinner typeMod) {
        this.typeMod = typeMod;
    }

    public void setVoltage(EditText voltage) {
        this.voltage = voltage;
    }

    public void setVoltageContainer(View voltageContainer) {
        this.voltageContainer = voltageContainer;
    }

    public void setWarning(TextView warning) {
        this.warning = warning;
    }
}
