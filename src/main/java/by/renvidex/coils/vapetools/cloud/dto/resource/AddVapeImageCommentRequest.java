/*
 * Request carrying a comment's text and the id of the vape image it belongs to, on top of the
 * BaseRequest fields, with plain accessors and no checks.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseRequest;

public class AddVapeImageCommentRequest extends BaseRequest {

    private long vapeImageId;
    private String text;

    public String getText() {
        return text;
    }

    public long getVapeImageId() {
        return vapeImageId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVapeImageId(long vapeImageId) {
        this.vapeImageId = vapeImageId;
    }
}
