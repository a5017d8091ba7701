/*
 * Points the generic ResourceLoader at the recipe endpoints: one URL for fetching cloud recipe
 * entities and one for fetching their ids, with the loading flow left to the base class.
 */
package by.renvidex.coils.vapetools.cloud.resource.recipe;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceRecipeResponse;
import by.renvidex.coils.vapetools.cloud.resource.ResourceLoader;

public class RecipeResourceLoader extends ResourceLoader<GetResourceRecipeResponse> {

    public RecipeResourceLoader(FragmentActivity context, ResourceLoaderListener<GetResourceRecipeResponse> resourceLoaderListener) {
        super(context, resourceLoaderListener);
    }

    @Override
    protected String getEntitiesUrl() {
        return Urls.RECIPE_CLOUD_ENTITIES;
    }

    @Override
    protected String getIdsUrl() {
        return Urls.RECIPE_CLOUD_IDS;
    }

}
