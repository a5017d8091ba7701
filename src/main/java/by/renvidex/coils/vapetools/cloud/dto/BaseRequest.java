package by.renvidex.coils.vapetools.cloud.dto;

/**
 * Every request carries the signed-in account's id token. It stays null for a reader who is not
 * signed in.
 */
public class BaseRequest {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
