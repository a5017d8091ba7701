/*
 * Recipe parameters: an id, an owner id, share and downloaded flags and a list of flavors, on top
 * of what BaseParam provides. Fields are reached through plain getters and setters.
 */
package by.renvidex.coils.vapetools.recipes;

import java.util.LinkedList;
import java.util.List;

public class RecipeCalcParam extends BaseParam {
    private long id;
    private String ownerId;
    private boolean share;
    private boolean downloaded;
    /**
     * Starts as an empty list, so getFlavors is non-null until setFlavors is called with null.
     */
    private List<Flavor> flavors = new LinkedList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public String getParam() {
        // This type returns null here, so callers of getParam must handle null.
        return null;
    }

    public List<Flavor> getFlavors() {
        return flavors;
    }

    public void setFlavors(List<Flavor> flavors) {
        this.flavors = flavors;
    }

    /**
     * flavors is printed through each Flavor's own toString.
     */
    @Override
    public String toString() {
        return "RecipeCalcParam{" +
                "id=" + id +
                ", ownerId='" + ownerId + '\'' +
                ", share=" + share +
                ", downloaded=" + downloaded +
                ", flavors=" + flavors +
                '}';
    }
}
