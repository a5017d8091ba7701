package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseRequest;

/**
 * Asks for the comments of one vape image, oldest first.
 */
public class VapeImageCommentListRequest extends BaseRequest {
    private long vapeImageId;

    public void setVapeImageId(long vapeImageId) {
        this.vapeImageId = vapeImageId;
    }
}
