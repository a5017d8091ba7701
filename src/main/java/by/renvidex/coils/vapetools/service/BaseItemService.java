package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.cloud.SyncService;
import by.renvidex.coils.vapetools.entity.BaseEntity;
import by.renvidex.db.EntityManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Saved items of one entity class. Deleting only marks the row, so the cloud sync can carry the
 * deletion; every local change asks for a sync.
 */
public abstract class BaseItemService<T extends BaseEntity> {
    private EntityManager entityManager;
    private Class<T> clazz;

    public BaseItemService(Context context, Class<T> clazz) {
        this.entityManager = new EntityManager(context);
        this.clazz = clazz;
    }

    /**
     * A new item gets a uuid; the update time is set to now. Returns the item with its id.
     */
    public T save(T item) {
        if (item.getId() == 0) {
            item.setUuid(UUID.randomUUID().toString());
        }
        item.setUpdateTime(new Date().getTime());
        return justSave(item);
    }

    public T update(T item) {
        item.setUpdateTime(new Date().getTime());
        return justSave(item);
    }

    /**
     * Stores the item as it is, without touching uuid or update time.
     */
    public T justSave(T item) {
        T saved = entityManager.save(item);
        SyncService.needSync = true;
        return saved;
    }

    public void delete(T item) {
        item.setDeleted(true);
        update(item);
    }

    /**
     * Every item, the deleted ones too.
     */
    public List<T> findAll() {
        return entityManager.findAll(clazz);
    }

    public List<T> findAllNotDeleted() {
        return entityManager.findByFieldValue(clazz, "deleted", 0);
    }

    public int countVisible() {
        return entityManager.count(clazz, "deleted", "0");
    }

    public int count() {
        return countVisible();
    }

    public T findById(long id) {
        return entityManager.findOne(clazz, id);
    }

    public T findByUuid(String uuid) {
        List<T> list = entityManager.findByFieldValue(clazz, "uuid", uuid);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Inserts or updates by uuid, keeping the update time and deleted flag that came from the
     * cloud.
     */
    public T saveFromCloud(T item) {
        T local = findByUuid(item.getUuid());
        item.setId(local != null ? local.getId() : 0);
        return entityManager.save(item);
    }
}
