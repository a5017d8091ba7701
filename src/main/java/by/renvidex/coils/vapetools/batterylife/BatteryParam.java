package by.renvidex.coils.vapetools.batterylife;

import java.io.Serializable;

/**
 * Last input of the battery screen, stored in battery_params.bin by Java serialization, so the
 * field names and types define the stored form. type is the spinner position of the mode.
 */
public class BatteryParam implements Serializable {
    private double capacity;
    private double power;
    private double resistance;
    private double timeOfPuff;
    private double voltage;
    private int type;

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public double getResistance() {
        return resistance;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    public double getTimeOfPuff() {
        return timeOfPuff;
    }

    public void setTimeOfPuff(double timeOfPuff) {
        this.timeOfPuff = timeOfPuff;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
