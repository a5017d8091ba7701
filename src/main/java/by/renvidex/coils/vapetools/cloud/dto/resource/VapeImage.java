package by.renvidex.coils.vapetools.cloud.dto.resource;

/**
 * A shared photo: its own id (likes, comments, deletion), its title, the creation time in
 * milliseconds, and the uploaded picture it shows.
 */
public class VapeImage {

    public static class Image {
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    private long id;
    private String text;
    private long createDate;
    private Image image;

    public long getCreateDate() {
        return createDate;
    }

    public long getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }
}
