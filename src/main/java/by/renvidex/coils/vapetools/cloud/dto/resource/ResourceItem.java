/*
 * Wraps one shared item of type T with what a list row shows around it: the poster's name and
 * icon, like and comment counts, whether it may be deleted, and a hasLike flag.
 * CloudResourceAdapter.setLike uses hasLike to pick the filled or outline heart.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

public class ResourceItem<T> {
    private T item;
    private String userName;
    private String userIcon;
    /**
     * Defaults to 0, like countComment, until set, and setLike shows it as plain text.
     */
    private int countLike;
    private int countComment;
    private boolean hasLike;
    private boolean canDelete;

    /**
     * Leaves out canDelete, so logged output does not show that flag.
     */
    @Override
    public String toString() {
        return "ResourceItem{" +
                "item=" + item +
                ", userName='" + userName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", countLike=" + countLike +
                ", countComment=" + countComment +
                ", hasLike=" + hasLike +
                '}';
    }

    public int getCountComment() {
        return countComment;
    }

    public int getCountLike() {
        return countLike;
    }

    public T getItem() {
        return item;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCountComment(int countComment) {
        this.countComment = countComment;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
