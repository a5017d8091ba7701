/*
 * Patch holds one row of the patch table: an id, a version string and a comment. The version field
 * is stored in the version_code column, so the field name and column name differ.
 */
package by.renvidex.coils.vapetools.entity;

import by.renvidex.db.JColumn;
import by.renvidex.db.JId;
import by.renvidex.db.JTable;

@JTable(name = "patch")
public class Patch {
	@JId
	@JColumn(name = "id")
	private long id;
	/**
	 * Kept as a String, so any comparison of versions would be done on text, not numbers.
	 */
	@JColumn(name = "version_code")
	private String version;
	@JColumn(name = "comment")
	private String comment;
	@Override
	public String toString() {
		return "Patch{" +
				"id=" + id +
				", version='" + version + '\'' +
				", comment='" + comment + '\'' +
				'}';
	}
	public String getComment() {
		return comment;
	}
	public long getId() {
		return id;
	}
	public String getVersion() {
		return version;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setVersion(String version) {
		this.version = version;
	}

}
