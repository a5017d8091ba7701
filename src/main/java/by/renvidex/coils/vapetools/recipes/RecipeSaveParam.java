package by.renvidex.coils.vapetools.recipes;

/**
 * A shared recipe as the cloud sends it. This concrete subclass keeps RecipeCalcParam as the type
 * argument at runtime.
 */
public class RecipeSaveParam extends SaveParam<RecipeCalcParam> {

}
