/*
 * Flavor holds one flavor line: a name, a numeric value and an order number, in the flavor table.
 * It does not implement BaseEntity, so it has no uuid, update time or deleted flag. BaseFlavor and
 * Liquid both hold lists of it.
 */
package by.renvidex.coils.vapetools.entity;

import by.renvidex.db.JColumn;
import by.renvidex.db.JId;
import by.renvidex.db.JTable;

@JTable(name = "flavor")
public class Flavor {
	@JId
	@JColumn(name = "id")
	private long id;
	@JColumn(name = "name")
	private String name;
	@JColumn(name = "value")
	private double value;
	/**
	 * orderNum is a plain int and is not checked for duplicates; two flavors may share the same
	 * number.
	 */
	@JColumn(name = "order_num")
	private int orderNum;

	@Override
	public String toString() {
		return "Flavor{" +
				"id=" + id +
				", name='" + name + '\'' +
				", value=" + value +
				", orderNum=" + orderNum +
				'}';
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public double getValue() {
		return value;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public void setValue(double value) {
		this.value = value;
	}

}
