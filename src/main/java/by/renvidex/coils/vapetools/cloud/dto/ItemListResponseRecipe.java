/*
 * Concrete response type whose items are read as Recipe entities.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.Recipe;

public class ItemListResponseRecipe extends ItemListResponse<Recipe> {

}
