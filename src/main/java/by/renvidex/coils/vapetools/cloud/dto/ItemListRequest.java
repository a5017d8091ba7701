package by.renvidex.coils.vapetools.cloud.dto;

import java.util.List;

/**
 * Asks for the items with these uuids.
 */
public class ItemListRequest extends BaseRequest {
    private List<String> uuids;

    public void setUuids(List<String> uuids) {
        this.uuids = uuids;
    }
}
