/*
 * MixPart is one component of a Mix, with its PG/VG/AD parts, amount, strength and place in the
 * order, in the mix_part table. mixId holds the owning mix's id, and orderNum gives its position.
 * These are the id_mix and order_num columns that Mix's @JJoin annotation names.
 */
package by.renvidex.coils.vapetools.entity;

import by.renvidex.db.JColumn;
import by.renvidex.db.JId;
import by.renvidex.db.JTable;

@JTable(name = "mix_part")
public class MixPart {
	@JId
	@JColumn(name = "id")
	private long id;
	/**
	 * A plain id with no object link; it must equal the owning Mix's id for the id_mix join to
	 * find this part.
	 */
	@JColumn(name = "id_mix")
	private long mixId;
	@JColumn(name = "pg")
	private int pg;
	@JColumn(name = "vg")
	private int vg;
	@JColumn(name = "ad")
	private int ad;
	@JColumn(name = "amount")
	private double amount;
	@JColumn(name = "strength")
	private double strength;
	/**
	 * The column that Mix sorts parts by. Two parts with the same number have no tie-break defined
	 * here.
	 */
	@JColumn(name = "order_num")
	private int orderNum;

	@Override
	public String toString() {
		return "MixPart{" +
				"id=" + id +
				", mixId=" + mixId +
				", pg=" + pg +
				", vg=" + vg +
				", ad=" + ad +
				", amount=" + amount +
				", strength=" + strength +
				", orderNum=" + orderNum +
				'}';
	}

	public int getAd() {
		return ad;
	}

	public double getAmount() {
		return amount;
	}

	public long getId() {
		return id;
	}

	public long getMixId() {
		return mixId;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public int getPg() {
		return pg;
	}

	public double getStrength() {
		return strength;
	}

	public int getVg() {
		return vg;
	}

	public void setAd(int ad) {
		this.ad = ad;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Sets the id only; the part is not added to any Mix's parts list.
	 */
	public void setMixId(long mixId) {
		this.mixId = mixId;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public void setPg(int pg) {
		this.pg = pg;
	}

	public void setStrength(double strength) {
		this.strength = strength;
	}

	public void setVg(int vg) {
		this.vg = vg;
	}

}
