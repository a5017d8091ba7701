package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.entity.Flavor;

public class RecipeService extends BaseItemService<Recipe> {

    public RecipeService(Context context) {
        super(context, Recipe.class);
    }

    /**
     * The cloud copy carries the ids of the device that uploaded it, so its flavours are stored as new
     * rows here.
     */
    @Override
    public Recipe saveFromCloud(Recipe item) {
        for (Flavor child : item.getFlavors()) {
            child.setId(0);
        }
        return super.saveFromCloud(item);
    }
}
