/*
 * Concrete response type whose items are read as Liquid entities.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.Liquid;

public class ItemListResponseLiquid extends ItemListResponse<Liquid> {

}
