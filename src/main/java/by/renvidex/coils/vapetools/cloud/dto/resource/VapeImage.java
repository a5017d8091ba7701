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
}
