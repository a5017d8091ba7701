package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

import java.util.List;

/**
 * Entities in the order of the requested ids. Read it through a concrete subclass, so the entity
 * type survives erasure.
 */
public class GetResourceResponse<E> extends BaseResponse {
    private List<E> entities;

    public List<E> getEntities() {
        return entities;
    }
}
