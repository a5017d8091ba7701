/*
 * Liquid is a mixed-liquid recipe that implements BaseEntity. It pairs the base's PG/VG/AD parts
 * and nicotine with target PG/VG/AD and output nicotine, and adds drops per ml, volume, type codes
 * and a list of flavors. The flavor list carries the names of the liquid_flavor join table. Three
 * String fields with a Txt suffix have no column annotation, so they carry no column name and only
 * live in the object.
 */
package by.renvidex.coils.vapetools.entity;

import by.renvidex.db.JColumn;
import by.renvidex.db.JId;
import by.renvidex.db.JJoinTable;
import by.renvidex.db.JTable;

import java.util.ArrayList;
import java.util.List;

@JTable(name = "liquid")
public class Liquid implements BaseEntity {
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
	 * Mapped to column drop_ml while the field is named dropOnml.
	 */
	@JColumn(name = "drop_ml")
	private int dropOnml;
	@JColumn(name = "base_pg")
	private int basePg;
	@JColumn(name = "base_vg")
	private int baseVg;
	@JColumn(name = "base_ad")
	private int baseAd;
	/**
	 * pg, vg and ad are the target parts, separate from the base parts above, and the two sets are
	 * never linked or checked against each other.
	 */
	@JColumn(name = "pg")
	private int pg;
	@JColumn(name = "vg")
	private int vg;
	@JColumn(name = "ad")
	private int ad;

	@JColumn(name = "type")
	private int type;

	@JColumn(name = "volume")
	private double volume;
	private String volumeTxt;

	@JColumn(name = "base_nicotine")
	private double baseNicotine;
	/**
	 * Like volumeTxt, it has no column annotation and is set independently of baseNicotine.
	 */
	private String baseNicotineTxt;
	@JColumn(name = "out_nicotine")
	private double outNicotine;
	/**
	 * Has no column annotation and is kept apart from outNicotine, which setOutNicotine alone
	 * changes.
	 */
	private String outNicotineTxt;

	@JColumn(name = "type_flavoring")
	private int typeFlavoring;

	@JJoinTable(invRefColumn = "id_flavor", refColumn = "id_liquid", refTable = "liquid_flavor")
	private List<Flavor> flavoring = new ArrayList<>();

	/**
	 * Leaves out the three Txt fields. The flavor list prints through its own toString, which
	 * calls Flavor.toString for each entry; for example, flavoring=[Flavor{id=1, name='x',
	 * value=2.0, orderNum=0}].
	 */
	@Override
	public String toString() {
		return "Liquid{" +
				"id=" + id +
				", uuid='" + uuid + '\'' +
				", updateTime=" + updateTime +
				", deleted=" + deleted +
				", name='" + name + '\'' +
				", dropOnml=" + dropOnml +
				", basePg=" + basePg +
				", baseVg=" + baseVg +
				", baseAd=" + baseAd +
				", pg=" + pg +
				", vg=" + vg +
				", ad=" + ad +
				", type=" + type +
				", volume=" + volume +
				", baseNicotine=" + baseNicotine +
				", outNicotine=" + outNicotine +
				", typeFlavoring=" + typeFlavoring +
				", flavoring=" + flavoring +
				'}';
	}

	public int getAd() {
		return ad;
	}

	public int getBaseAd() {
		return baseAd;
	}

	public double getBaseNicotine() {
		return baseNicotine;
	}

	public String getBaseNicotineTxt() {
		return baseNicotineTxt;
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
	 * Returns the stored list, not a copy, so changes made through it alter this liquid.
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

	public double getOutNicotine() {
		return outNicotine;
	}

	public String getOutNicotineTxt() {
		return outNicotineTxt;
	}

	public int getPg() {
		return pg;
	}

	public int getType() {
		return type;
	}

	public int getTypeFlavoring() {
		return typeFlavoring;
	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	@Override
	public String getUuid() {
		return uuid;
	}

	public int getVg() {
		return vg;
	}

	public double getVolume() {
		return volume;
	}

	public String getVolumeTxt() {
		return volumeTxt;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	public void setAd(int ad) {
		this.ad = ad;
	}

	public void setBaseAd(int baseAd) {
		this.baseAd = baseAd;
	}

	public void setBaseNicotine(double baseNicotine) {
		this.baseNicotine = baseNicotine;
	}

	public void setBaseNicotineTxt(String baseNicotineTxt) {
		this.baseNicotineTxt = baseNicotineTxt;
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

	public void setOutNicotine(double outNicotine) {
		this.outNicotine = outNicotine;
	}

	public void setOutNicotineTxt(String outNicotineTxt) {
		this.outNicotineTxt = outNicotineTxt;
	}

	public void setPg(int pg) {
		this.pg = pg;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeFlavoring(int typeFlavoring) {
		this.typeFlavoring = typeFlavoring;
	}

	@Override
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVg(int vg) {
		this.vg = vg;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	/**
	 * Stores the text only; volume keeps its previous number.
	 */
	public void setVolumeTxt(String volumeTxt) {
		this.volumeTxt = volumeTxt;
	}

}
