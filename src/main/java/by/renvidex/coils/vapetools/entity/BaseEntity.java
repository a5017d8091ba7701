package by.renvidex.coils.vapetools.entity;

/**
 * An item the user saves and the cloud syncs: a local id, a uuid shared with the cloud, the time
 * of the last change and a deleted mark (deleted rows are kept, so sync carries the deletion).
 */
public interface BaseEntity {
    long getId();

    void setId(long id);

    String getUuid();

    void setUuid(String uuid);

    long getUpdateTime();

    void setUpdateTime(long updateTime);

    boolean isDeleted();

    void setDeleted(boolean deleted);

    String getName();

    void setName(String name);
}
