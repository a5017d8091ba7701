/*
 * Coil holds one saved coil setup and implements BaseEntity, with the same identity, update-time
 * and deleted-flag fields as the other entities. Most wire properties come in pairs, one for the
 * inner wire and one for the outer wire: type name, diameter, resistance, position type, diameter
 * type and AWG. Shared settings sit beside them: coil type, twist and fuse-wire counts, coil
 * diameter, leg length, voltage and the voltage bar bounds and progress. Each stored field has an
 * annotation naming its column in the coil table, and toString prints every field for logging or
 * debugging.
 */
package by.renvidex.coils.vapetools.entity;

import by.renvidex.db.JColumn;
import by.renvidex.db.JId;
import by.renvidex.db.JTable;

@JTable(name = "coil")
public class Coil implements BaseEntity {
	/**
	 * Prints all thirty fields in declaration order; a field added later shows up only if it is
	 * also added here. String fields are quoted, so a null name prints as name='null'.
	 */
	@Override
	public String toString() {
		return "Coil{" +
				"id=" + id +
				", uuid='" + uuid + '\'' +
				", updateTime=" + updateTime +
				", deleted=" + deleted +
				", name='" + name + '\'' +
				", wireInnerType='" + wireInnerType + '\'' +
				", wireOuterType='" + wireOuterType + '\'' +
				", coilType='" + coilType + '\'' +
				", twistedWire=" + twistedWire +
				", countFuseWire=" + countFuseWire +
				", diameterWire=" + diameterWire +
				", diameterWireOuter=" + diameterWireOuter +
				", diameterCoil=" + diameterCoil +
				", round=" + round +
				", voltage=" + voltage +
				", wire=" + wire +
				", coilCount=" + coilCount +
				", resistanceWire=" + resistanceWire +
				", resistanceWireOuter=" + resistanceWireOuter +
				", legLength=" + legLength +
				", minVoltage=" + minVoltage +
				", maxVoltageBar=" + maxVoltageBar +
				", progressVoltage=" + progressVoltage +
				", typeWirePosition=" + typeWirePosition +
				", typeCoil=" + typeCoil +
				", typeWireOuterPosition=" + typeWireOuterPosition +
				", diameterType=" + diameterType +
				", awg=" + awg +
				", diameterTypeOuter=" + diameterTypeOuter +
				", awgOuter=" + awgOuter +
				'}';
	}

	@JId
	@JColumn(name = "id")
	private long id;
	@JColumn(name = "uuid")
	private String uuid;
	@JColumn(name = "update_time")
	private long updateTime;
	@JColumn(name = "deleted")
	private boolean deleted;
	@JColumn(name = "name")
	private String name;
	/**
	 * The three String fields take free text; the numeric fields below hold either measurements
	 * (double) or counters and selector positions (int).
	 */
	@JColumn(name = "wire_inner_type")
	private String wireInnerType;
	@JColumn(name = "wire_outer_type")
	private String wireOuterType;
	@JColumn(name = "coil_type")
	private String coilType;
	/**
	 * twistedWire and countFuseWire are ints, while coilCount below is a double and can hold a
	 * fractional number of turns, such as 5.5.
	 */
	@JColumn(name = "twisted_wire")
	private int twistedWire;
	@JColumn(name = "count_fuse_wire")
	private int countFuseWire;

	/**
	 * Inner and outer diameters are separate columns; the outer values go with the outer wire type
	 * and outer position fields.
	 */
	@JColumn(name = "diameter_wire")
	private double diameterWire;
	@JColumn(name = "diameter_wire_outer")
	private double diameterWireOuter;
	@JColumn(name = "diameter_coil")
	private double diameterCoil;
	@JColumn(name = "round")
	private double round;
	@JColumn(name = "voltage")
	private double voltage;
	@JColumn(name = "wire")
	private double wire;
	/**
	 * Declared as double, unlike the int counters above, so setCoilCount(5.5) keeps the fraction.
	 */
	@JColumn(name = "coil_count")
	private double coilCount;
	@JColumn(name = "resistance_wire")
	private double resistanceWire;
	@JColumn(name = "resistance_wire_outer")
	private double resistanceWireOuter;
	@JColumn(name = "leg_length")
	private double legLength;
	@JColumn(name = "min_voltage")
	private int minVoltage;
	/**
	 * The column is max_voltage, not max_voltage_bar; the field name and column name differ.
	 */
	@JColumn(name = "max_voltage")
	private int maxVoltageBar;
	/**
	 * minVoltage, maxVoltageBar and progressVoltage are ints and are stored as given; nothing here
	 * keeps progress inside the min and max bounds.
	 */
	@JColumn(name = "progress_voltage")
	private int progressVoltage;
	@JColumn(name = "type_wire_position")
	private int typeWirePosition;
	@JColumn(name = "type_coil")
	private int typeCoil;
	@JColumn(name = "type_wire_outer_position")
	private int typeWireOuterPosition;
	/**
	 * diameterType and awg form one pair for the inner wire, and diameterTypeOuter with awgOuter
	 * form the other pair for the outer wire.
	 */
	@JColumn(name = "diameter_type")
	private int diameterType;
	@JColumn(name = "awg")
	private int awg;
	@JColumn(name = "diameter_type_outer")
	private int diameterTypeOuter;
	@JColumn(name = "awg_outer")
	private int awgOuter;

	public int getAwg() {
		return awg;
	}

	public int getAwgOuter() {
		return awgOuter;
	}

	public double getCoilCount() {
		return coilCount;
	}

	public String getCoilType() {
		return coilType;
	}

	public int getCountFuseWire() {
		return countFuseWire;
	}

	public double getDiameterCoil() {
		return diameterCoil;
	}

	public int getDiameterType() {
		return diameterType;
	}

	public int getDiameterTypeOuter() {
		return diameterTypeOuter;
	}

	public double getDiameterWire() {
		return diameterWire;
	}

	public double getDiameterWireOuter() {
		return diameterWireOuter;
	}

	@Override
	public long getId() {
		return id;
	}

	public double getLegLength() {
		return legLength;
	}

	/**
	 * Reads the field mapped to the max_voltage column.
	 */
	public int getMaxVoltageBar() {
		return maxVoltageBar;
	}

	public int getMinVoltage() {
		return minVoltage;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getProgressVoltage() {
		return progressVoltage;
	}

	public double getResistanceWire() {
		return resistanceWire;
	}

	public double getResistanceWireOuter() {
		return resistanceWireOuter;
	}

	public double getRound() {
		return round;
	}

	public int getTwistedWire() {
		return twistedWire;
	}

	public int getTypeCoil() {
		return typeCoil;
	}

	public int getTypeWireOuterPosition() {
		return typeWireOuterPosition;
	}

	public int getTypeWirePosition() {
		return typeWirePosition;
	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	@Override
	public String getUuid() {
		return uuid;
	}

	public double getVoltage() {
		return voltage;
	}

	public double getWire() {
		return wire;
	}

	public String getWireInnerType() {
		return wireInnerType;
	}

	public String getWireOuterType() {
		return wireOuterType;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * Setters store their argument unchanged, with no range or null check; setAwg(-1), for
	 * example, keeps -1.
	 */
	public void setAwg(int awg) {
		this.awg = awg;
	}

	public void setAwgOuter(int awgOuter) {
		this.awgOuter = awgOuter;
	}

	public void setCoilCount(double coilCount) {
		this.coilCount = coilCount;
	}

	public void setCoilType(String coilType) {
		this.coilType = coilType;
	}

	public void setCountFuseWire(int countFuseWire) {
		this.countFuseWire = countFuseWire;
	}

	@Override
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setDiameterCoil(double diameterCoil) {
		this.diameterCoil = diameterCoil;
	}

	public void setDiameterType(int diameterType) {
		this.diameterType = diameterType;
	}

	public void setDiameterTypeOuter(int diameterTypeOuter) {
		this.diameterTypeOuter = diameterTypeOuter;
	}

	public void setDiameterWire(double diameterWire) {
		this.diameterWire = diameterWire;
	}

	public void setDiameterWireOuter(double diameterWireOuter) {
		this.diameterWireOuter = diameterWireOuter;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public void setLegLength(double legLength) {
		this.legLength = legLength;
	}

	/**
	 * Writes the value that is stored in the max_voltage column.
	 */
	public void setMaxVoltageBar(int maxVoltageBar) {
		this.maxVoltageBar = maxVoltageBar;
	}

	public void setMinVoltage(int minVoltage) {
		this.minVoltage = minVoltage;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public void setProgressVoltage(int progressVoltage) {
		this.progressVoltage = progressVoltage;
	}

	public void setResistanceWire(double resistanceWire) {
		this.resistanceWire = resistanceWire;
	}

	public void setResistanceWireOuter(double resistanceWireOuter) {
		this.resistanceWireOuter = resistanceWireOuter;
	}

	public void setRound(double round) {
		this.round = round;
	}

	public void setTwistedWire(int twistedWire) {
		this.twistedWire = twistedWire;
	}

	public void setTypeCoil(int typeCoil) {
		this.typeCoil = typeCoil;
	}

	public void setTypeWireOuterPosition(int typeWireOuterPosition) {
		this.typeWireOuterPosition = typeWireOuterPosition;
	}

	public void setTypeWirePosition(int typeWirePosition) {
		this.typeWirePosition = typeWirePosition;
	}

	@Override
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVoltage(double voltage) {
		this.voltage = voltage;
	}

	public void setWire(double wire) {
		this.wire = wire;
	}

	/**
	 * Accepts null, which toString then prints as wireInnerType='null'.
	 */
	public void setWireInnerType(String wireInnerType) {
		this.wireInnerType = wireInnerType;
	}

	public void setWireOuterType(String wireOuterType) {
		this.wireOuterType = wireOuterType;
	}
}
