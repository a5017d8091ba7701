package by.renvidex.coils.vapetools.cloud.dto;

/**
 * Deletes the resource with this id. Only its owner may.
 */
public class ResourceDeleteRequest extends BaseRequest {
    private long id;

    public void setId(long id) {
        this.id = id;
    }
}
