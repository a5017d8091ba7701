/*
 * Request pairing an image id with accompanying text, extending BaseRequest; the fields are set
 * through setters and are not validated here.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseRequest;

public class AddVapeImageRequest extends BaseRequest {
    private long imageId;
    private String text;

    public long getImageId() {
        return imageId;
    }

    public String getText() {
        return text;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
