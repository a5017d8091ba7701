/*
 * Holds the resource ids the server returned; the list is null until a response fills it.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

import java.util.List;

public class ResourceIdsResponse extends BaseResponse {
    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }
}
