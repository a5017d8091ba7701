/*
 * Reply holding one image's comments; the list is null until a response fills it.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

import java.util.List;

public class VapeImageCommentListResponse extends BaseResponse {
    private List<VapeImageComment> comments;

    public List<VapeImageComment> getComments() {
        return comments;
    }
}
