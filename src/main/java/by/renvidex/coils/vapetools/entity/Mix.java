/*
 * Mix is a named blend that implements BaseEntity and holds an ordered list of MixPart rows. The
 * @JJoin annotation links parts through the id_mix column and orders them by order_num, and
 * MixPart declares both of these as its own columns, mixId and orderNum.
 */
package by.renvidex.coils.vapetools.entity;

import by.renvidex.db.JColumn;
import by.renvidex.db.JId;
import by.renvidex.db.JJoin;
import by.renvidex.db.JTable;

import java.util.ArrayList;
import java.util.List;

@JTable(name = "mix")
public class Mix implements BaseEntity {
	@JId
	@JColumn(name = "id")
	private long id;
	@JColumn(name = "name")
	private String name;
	@JColumn(name = "uuid")
	private String uuid;
	@JColumn(name = "update_time")
	private long updateTime;
	@JColumn(name = "deleted")
	private boolean deleted;

	@JJoin(refColumn = "id_mix", orderField = "order_num")
	private List<MixPart> parts = new ArrayList<>();

	/**
	 * Prints the parts through MixPart.toString, so one part adds a full MixPart{...} block to the
	 * output.
	 */
	@Override
	public String toString() {
		return "Mix{" +
				"id=" + id +
				", name='" + name + '\'' +
				", uuid='" + uuid + '\'' +
				", updateTime=" + updateTime +
				", deleted=" + deleted +
				", parts=" + parts +
				'}';
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns the stored list; changes made to it change this mix directly.
	 */
	public List<MixPart> getParts() {
		return parts;
	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	@Override
	public String getUuid() {
		return uuid;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	@Override
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Only the reference is stored. No code here sets each part's mixId or orderNum to match this
	 * mix.
	 */
	public void setParts(List<MixPart> parts) {
		this.parts = parts;
	}

	@Override
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
