/*
 * Pairs one VapeImageComment with an isLoaded flag; both are set in the constructor and can be
 * replaced later through the setters.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import by.renvidex.coils.vapetools.cloud.dto.resource.VapeImageComment;

public class Comment {
    private VapeImageComment comment;
    private boolean isLoaded;

    public Comment(VapeImageComment comment, boolean isLoaded) {
        this.comment = comment;
        this.isLoaded = isLoaded;
    }

    public VapeImageComment getComment() {
        return comment;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setComment(VapeImageComment comment) {
        this.comment = comment;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }
}
