package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

/**
 * imageId names the stored picture; it is downloaded by this id.
 */
public class UploadImageResponse extends BaseResponse {
    private long imageId;

    public long getImageId() {
        return imageId;
    }
}
