package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the entities of one page of ids. The list starts empty and is filled by the caller.
 */
public class GetResourceRequest extends BaseRequest {
    private List<Long> ids = new ArrayList<>();

    public List<Long> getIds() {
        return ids;
    }

    @Override
    public String toString() {
        return "GetResourceRequest{" +
                "ids=" + ids +
                '}';
    }
}
