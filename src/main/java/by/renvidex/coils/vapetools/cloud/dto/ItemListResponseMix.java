/*
 * Concrete response type whose items are read as Mix entities.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.Mix;

public class ItemListResponseMix extends ItemListResponse<Mix> {

}
