package by.renvidex.coils.vapetools.cloud.dto;

/**
 * code 0 means success; any other value is a failure.
 */
public class BaseResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
