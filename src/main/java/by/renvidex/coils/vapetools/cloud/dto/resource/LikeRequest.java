package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseRequest;

/**
 * Likes or unlikes the resource with this id; the path chooses which.
 */
public class LikeRequest extends BaseRequest {
    private long id;

    public void setId(long id) {
        this.id = id;
    }
}
