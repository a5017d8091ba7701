package by.renvidex.coils.vapetools.db;

import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.recipes.RecipeCalcParam;
import by.renvidex.coils.vapetools.recipes.RecipeSaveParam;

/**
 * Builds a new local recipe from a shared one. The uuid is kept, so a second download finds it;
 * the recipe is not shared again from here.
 */
public class RecipeMapper {

    public static Recipe fromParam(RecipeSaveParam param) {
        RecipeCalcParam calcParam = param.getBaseParam();
        Recipe recipe = new Recipe();
        recipe.setUuid(param.getUuid());
        recipe.setName(calcParam.getName());
        int orderNum = 0;
        for (by.renvidex.coils.vapetools.recipes.Flavor one : calcParam.getFlavors()) {
            Flavor flavor = new Flavor();
            flavor.setName(one.getName());
            flavor.setValue(one.getValue());
            flavor.setOrderNum(orderNum++);
            recipe.getFlavors().add(flavor);
        }
        return recipe;
    }
}
