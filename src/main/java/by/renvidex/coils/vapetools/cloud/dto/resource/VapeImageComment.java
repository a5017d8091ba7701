/*
 * Plain holder of one comment's text and its author's name and icon, with a getter and setter for
 * each field. No field is checked, so any of them may be null.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

/**
 * One comment with its author's name and picture address.
 */
public class VapeImageComment {
    private String userName;
    /**
     * This is the address of the author's picture as text, not a loaded image.
     */
    private String userIcon;
    private String text;

    public String getText() {
        return text;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
