/*
 * Response that adds a list of uuid and lastUpdate pairs, one per checked item, to whatever
 * BaseResponse carries.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import java.util.List;

public class CheckItemResponse extends BaseResponse {

    /**
     * One entry of the list: an item's uuid with its lastUpdate number, both plain mutable fields.
     */
    public static class OneItemCheck {
        private String uuid;
        private long lastUpdate;

        @Override
        public String toString() {
            return "OneItemCheck{" +
                    "uuid='" + uuid + '\'' +
                    ", lastUpdate=" + lastUpdate +
                    '}';
        }

        public long getLastUpdate() {
            return lastUpdate;
        }

        public String getUuid() {
            return uuid;
        }

        public void setLastUpdate(long lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }


    /**
     * Stays null until setItems is called, so getItems can return null as well as an empty list.
     */
    private List<OneItemCheck> items;

    @Override
    public String toString() {
        return "CheckItemResponse{" +
                "items=" + items +
                '}';
    }

    public List<OneItemCheck> getItems() {
        return items;
    }

    public void setItems(List<OneItemCheck> items) {
        this.items = items;
    }
}
