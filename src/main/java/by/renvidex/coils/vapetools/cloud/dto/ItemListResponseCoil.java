/*
 * Concrete response type whose items are read as Coil entities.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.Coil;

public class ItemListResponseCoil extends ItemListResponse<Coil> {

}
