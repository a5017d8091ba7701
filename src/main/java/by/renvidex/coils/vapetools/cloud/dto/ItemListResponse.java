package by.renvidex.coils.vapetools.cloud.dto;

import java.util.List;

/**
 * Items of one module. Read it through a concrete subclass, so the item type survives erasure.
 */
public class ItemListResponse<T> extends BaseResponse {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
