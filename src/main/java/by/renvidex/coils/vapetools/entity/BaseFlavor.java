/*
 * BaseFlavor is a base-liquid record that implements BaseEntity. It stores identity and
 * bookkeeping fields (id, uuid, update time, deleted flag), the base's PG/VG/AD parts, drops per
 * ml, volume, base nicotine, and a list of Flavor entries. Annotations give the table name and a
 * column name for each stored field. The flavor list instead carries join-table names: the
 * base_flavor_flavor table with id_base_flavor and id_flavor columns.
 */
package by.renvidex.coils.vapetools.entity;

import by.renvidex.db.JColumn;
import by.renvidex.db.JId;
import by.renvidex.db.JJoinTable;
import by.renvidex.db.JTable;

import java.util.ArrayList;
import java.util.List;

@JTable(name = "base_flavor")
public class BaseFlavor implements BaseEntity {
	@JId
	@JColumn(name = "id")
	private long id;
	@JColumn(name = "name")
	private String name;
	@JColumn(name = "update_time")
	private long updateTime;
	@JColumn(name = "deleted")
	private boolean deleted;
	@JColumn(name = "uuid")
	private String uuid;

	@JColumn(name = "base_pg")
	private int basePg;
	@JColumn(name = "base_vg")
	private int baseVg;
	@JColumn(name = "base_ad")
	private int baseAd;

	@JColumn(name = "drop_ml")
	private int dropOnml;

	@JColumn(name = "volume")
	private double volume;

	@JColumn(name = "base_nicotine")
	private double baseNicotine;

	@JJoinTable(invRefColumn = "id_flavor", refColumn = "id_base_flavor", refTable = "base_flavor_flavor")
	private List<Flavor> flavoring = new ArrayList<>();

	public int getBaseAd() {
		return baseAd;
	}

	public double getBaseNicotine() {
		return baseNicotine;
	}

	public int getBasePg() {
		return basePg;
	}

	public int getBaseVg() {
		return baseVg;
	}

	public int getDropOnml() {
		return dropOnml;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this entity's
	 * flavors.
	 */
	public List<Flavor> getFlavoring() {
		return flavoring;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	@Override
	public String getUuid() {
		return uuid;
	}

	public double getVolume() {
		return volume;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * Setters store values as given, with no range or sum check; for example, PG 70, VG 70 and AD
	 * 0 are all kept.
	 */
	public void setBaseAd(int baseAd) {
		this.baseAd = baseAd;
	}

	public void setBaseNicotine(double baseNicotine) {
		this.baseNicotine = baseNicotine;
	}

	public void setBasePg(int basePg) {
		this.basePg = basePg;
	}

	public void setBaseVg(int baseVg) {
		this.baseVg = baseVg;
	}

	@Override
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setDropOnml(int dropOnml) {
		this.dropOnml = dropOnml;
	}

	/**
	 * Replaces the list reference; later changes to the passed list show up through getFlavoring.
	 */
	public void setFlavoring(List<Flavor> flavoring) {
		this.flavoring = flavoring;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

}
