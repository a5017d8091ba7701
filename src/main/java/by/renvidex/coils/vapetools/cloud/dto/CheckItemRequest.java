package by.renvidex.coils.vapetools.cloud.dto;

/**
 * Asks for the uuid and update time of every item of one module.
 */
public class CheckItemRequest extends BaseRequest {
    private String module;

    public CheckItemRequest(String module, String token) {
        this.module = module;
        setToken(token);
    }
}
