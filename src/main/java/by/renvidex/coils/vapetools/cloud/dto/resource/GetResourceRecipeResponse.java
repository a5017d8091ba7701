/*
 * Concrete response type whose entities are resource items holding RecipeSaveParam recipes.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.recipes.RecipeSaveParam;

public class GetResourceRecipeResponse extends GetResourceResponse<ResourceItem<RecipeSaveParam>> {

}
