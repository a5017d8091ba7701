/*
 * Links a recipe to a flavor by their ids and carries its own id; it holds data only.
 */
package by.renvidex.coils.vapetools.recipes;

public class RecipeFlavor {
    private long idRecipe;
    private long idFlavor;
    private long id;

    public long getIdRecipe() {
        return idRecipe;
    }

    public void setIdRecipe(long idRecipe) {
        this.idRecipe = idRecipe;
    }

    public long getIdFlavor() {
        return idFlavor;
    }

    public void setIdFlavor(long idFlavor) {
        this.idFlavor = idFlavor;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
