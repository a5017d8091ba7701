package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.BaseEntity;

import java.util.List;

/**
 * Items sent whole, each with its own fields (uuid, updateTime, deleted, ...).
 */
public class ItemListUploadRequest extends BaseRequest {
    private List<BaseEntity> items;

    public void setItems(List<BaseEntity> items) {
        this.items = items;
    }
}
