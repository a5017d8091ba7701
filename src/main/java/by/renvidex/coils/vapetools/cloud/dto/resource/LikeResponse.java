package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

/**
 * count is the resource's like count after the change.
 */
public class LikeResponse extends BaseResponse {
    private int count;

    public int getCount() {
        return count;
    }
}
