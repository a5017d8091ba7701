/*
 * Maps one row of the "recipe" table to a Java object through the annotations. Each @JColumn field
 * binds to the named column, and the @JId field is the key. The flavors list is filled through the
 * recipe_flavor join table, which links id_recipe to id_flavor. Plain getters and setters expose
 * every field, and setDeleted implements the BaseEntity contract.
 */
package by.renvidex.coils.vapetools.entity;

import by.renvidex.db.JColumn;
import by.renvidex.db.JId;
import by.renvidex.db.JJoinTable;
import by.renvidex.db.JTable;

import java.util.LinkedList;
import java.util.List;

@JTable(name = "recipe")
public class Recipe implements BaseEntity {

    /**
     * Lists every mapped field; the flavors part prints each Flavor through its own toString, so a
     * long list gives a long string.
     */
    public String toString() {
        return "Recipe{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", uuid='" + uuid + '\'' +
                ", updateTime=" + updateTime +
                ", share=" + share +
                ", fromCloud=" + fromCloud +
                ", deleted=" + deleted +
                ", flavors=" + flavors +
                '}';
    }

    @JId
    @JColumn(name = "id")
    private long id;

    @JColumn(name = "name")
    private String name;

    @JColumn(name = "uuid")
    private String uuid;

    @JColumn(name = "update_time")
    private long updateTime;

    @JColumn(name = "share")
    private boolean share;

    @JColumn(name = "from_cloud")
    private boolean fromCloud;

    @JColumn(name = "deleted")
    private boolean deleted;

    /**
     * Starts as an empty LinkedList, so getFlavors on a new Recipe returns an empty list that can
     * be appended to, not null.
     */
    @JJoinTable(refTable = "recipe_flavor", refColumn = "id_recipe", invRefColumn = "id_flavor")
    private List<Flavor> flavors = new LinkedList<>();


    public Recipe() {
    }

    public List<Flavor> getFlavors() {
        return flavors;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }

    public boolean isShare() {
        return share;
    }

    @Override
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Keeps the caller's list object itself, so later changes made through that reference show up
     * in this recipe.
     */
    public void setFlavors(List<Flavor> flavors) {
        this.flavors = flavors;
    }

    public void setFromCloud(boolean fromCloud) {
        this.fromCloud = fromCloud;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
