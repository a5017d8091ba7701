package by.renvidex.coils.vapetools.recipes;

/**
 * Reads the calculator's input as an item to save, and fills the calculator from a saved item.
 */
public interface RecipeAccess<T> {
    /**
     * Returns null when the input is not valid.
     */
    T getParam();

    void loadParam(T param);
}
